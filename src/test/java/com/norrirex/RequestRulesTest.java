/*
 * Checks Request without an Android runtime: how object fields and single params merge into one
 * JSON params string, how getName keys list caches, how blocks and search types are encoded, and
 * how the plain and full URLs are built.
 */
package com.norrirex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lib.bean.common.PageRequest;
import com.lib.bean.data.Block;
import com.lib.bean.data.Request;
import com.lib.bean.data.UserInfo;

import org.junit.Test;

/** The wire format every job rests on: one jsonParams object, the list-cache name and the URLs. */
public class RequestRulesTest {
	/**
	 * Parses the params string again so each test reads fields instead of comparing raw JSON text.
	 */
	private static JsonObject params(Request r) {
		return JsonParser.parseString(r.getParams()).getAsJsonObject();
	}

	@Test
	public void objectFieldsAndParamsGoOutAsOneJsonObjectTheLaterWinning() {
		Request r = new Request("user3/login", Constant.TYPE_USERINFO);
		r.addObject(new UserInfo("13900000000", "secret1", "dev"));
		r.addCaptchaParam("123456");
		// The PageRequest is added after the UserInfo, and addStartIndexParam(60) after that, so
		// startIndex reads 60 while pageSize 20 comes from the PageRequest.
		r.addObject(new PageRequest(40, 20));
		r.addStartIndexParam(60);
		JsonObject p = params(r);
		assertEquals("13900000000", p.get("username").getAsString());
		assertEquals("secret1", p.get("password").getAsString());
		assertEquals("123456", p.get("captcha").getAsString());
		assertEquals(60, p.get("startIndex").getAsInt());
		assertEquals(20, p.get("pageSize").getAsInt());
		// removeUserIdParam must leave no userId key at all, not merely a null value.
		r.removeUserIdParam();
		assertTrue(!params(r).has("userId"));
	}

	@Test
	public void nameIsCommandIndexIdTypeAndAuthorSoListCachesStayApart() {
		// The name is the command followed by the index, 0 with the two-argument constructor, then
		// the id once set: index 6 and id 197 give forum3/getArticles6197.
		assertEquals("forum3/getUserBlocks0", new Request(URLSetting.URL_BLOCK_ATTENT_USERID, Constant.TYPE_PHONE_BLOCK).getName());
		Request block = new Request(6, "forum3/getArticles", Constant.TYPE_PHONE_ARTICLE);
		block.setId(197L);
		assertEquals("forum3/getArticles6197", block.getName());
		// Indexes 4 and 1 give different names for the same command, and the search type and
		// author id also enter the name, so posts, questions and one author's posts cache apart.
		assertNotEquals(new Request(4, "forum3/getArticles", null).getName(), new Request(1, "forum3/getArticles", null).getName());
		Request posts = new Request(4, "forum3/getArticles", null);
		posts.addSearchArticleTypeParam();
		Request questions = new Request(4, "forum3/getArticles", null);
		questions.addSearchAnswerTypeParam();
		assertNotEquals(posts.getName(), questions.getName());
		Request other = new Request(4, "forum3/getArticles", null);
		other.addSearchArticleTypeParam();
		other.addAuthorIdParam(7L);
		assertNotEquals(posts.getName(), other.getName());
	}

	@Test
	public void blockGoesOutAsItsIdAndSearchTypesAsNumbers() {
		Request r = new Request("forum3/addArticle", Constant.TYPE_ARTICLE);
		// A Block object goes out only as its blockId, 230 here.
		r.addBlockIdParam(Constant.gson.fromJson("{\"blockId\":230}", Block.class));
		r.addSearchAnswerTypeParam();
		assertEquals(230, params(r).get("blockId").getAsLong());
		assertEquals(2, params(r).get("searchType").getAsInt());
		// Each search-type call replaces the previous one: answers go out as 2, all as -1.
		r.addSearchAllTypeParam();
		assertEquals(-1, params(r).get("searchType").getAsInt());
	}

	@Test
	public void urlIsTheCommandUnderTheBaseOrTheBaseUrlWithItsQuery() {
		Request r = new Request("forum3/addPraise", Constant.TYPE_ARTICLE);
		assertEquals(URLSetting.URL_REQUEST + "forum3/addPraise", r.getUrl());
		r.addUserIdParam(5L);
		Request other = new Request("forum3/addPraise", Constant.TYPE_ARTICLE);
		other.addUserIdParam(6L);
		// getFullUrl includes the params, so the same command with user 5 and with user 6 yields
		// two different full URLs.
		assertNotEquals(r.getFullUrl(), other.getFullUrl());
		Request wx = new Request("");
		wx.setBaseUrl("https://api.weixin.qq.com/sns/userinfo");
		wx.addWechatUserInfoParam("tok en", "oid");
		// getRowGetPara(true) appends the params as a query to the base URL, form-encoding the
		// space in the token as a plus.
		wx.getRowGetPara(true);
		assertEquals("https://api.weixin.qq.com/sns/userinfo?access_token=tok+en&openid=oid", wx.getUrl());
	}
}
