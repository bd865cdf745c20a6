package com.norrirex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lib.bean.data.Article;
import com.lib.bean.data.Block;
import com.lib.bean.data.Cache;
import com.lib.bean.data.Request;
import com.lib.bean.data.UserInfo;
import com.lib.dao.ArticleDao;
import com.lib.dao.CacheDao;
import com.lib.dao.CommonDao;
import com.lib.dao.ListCacheDao;
import com.lib.dao.UserDao;
import com.lib.service.http.HttpString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The stored-data rules the lists and screens rest on: a new row is inserted and a known one
 * merged, rows belong to the logged-in user, each article keeps its own row and images, a cached
 * list pages back in order, and each answer is kept, and renewed, by its full URL.
 */
@RunWith(RobolectricTestRunner.class)
public class StoredDataRulesTest {
	@Test
	public void rowsAreInsertedMergedPagedAndAnswersCached() {
		AppRun.newUser();
		final ECApplication app = ECApplication.getInstance();
		UserDao users = app.getUserDao();
		UserInfo u = Constant.gson.fromJson("{\"userId\":77,\"username\":\"p77\",\"nickName\":\"first\"}", UserInfo.class);
		users.saveOrUpdate(u);
		UserInfo partial = Constant.gson.fromJson("{\"userId\":77,\"imageUrl\":\"x.jpg\"}", UserInfo.class);
		users.saveOrUpdate(partial);
		UserInfo stored = users.getMemeber("77");
		assertEquals("first", stored.getNickName());
		assertEquals("x.jpg", stored.getImageUrl());
		assertEquals(app.getUserManager().getUserId(), (long) stored.getLoginUserId());

		// Articles 1 and 2 with contents 3 and 2 are two rows, and the images come back as saved.
		ArticleDao articles = (ArticleDao) (CommonDao) app.getDao(Article.class);
		Article a = Constant.gson.fromJson("{\"articleId\":1,\"contentId\":3,\"title\":\"a\",\"images\":[\"x.jpg\",\"y.jpg\"]}", Article.class);
		Article b = Constant.gson.fromJson("{\"articleId\":2,\"contentId\":2,\"title\":\"b\"}", Article.class);
		articles.saveOrUpdate(a);
		articles.saveOrUpdate(b);
		assertEquals("b", articles.getArticleByBean(b).getTitle());
		Article kept = articles.getArticleByBean(a);
		assertEquals("a", kept.getTitle());
		assertEquals(Arrays.asList("x.jpg", "y.jpg"), kept.getImages());

		CacheDao caches = (CacheDao) (CommonDao) app.getDao(Cache.class);
		Cache c = new Cache();
		c.setUrl("u1");
		c.setContent("one");
		caches.saveOrUpdate(c);
		assertEquals("one", caches.findCacheByUrl("u1").getContent());
		assertNull(caches.findCacheByUrl("u2"));

		Request request = new Request(9, "forum3/searchBlock", Constant.TYPE_PHONE_BLOCK);
		request.getPager().setPageSize(2);
		ListCacheDao list = app.getListCacheDao(request);
		List<Block> blocks = new ArrayList<Block>();
		for (long id = 1; id <= 3; id++) {
			blocks.add(Constant.gson.fromJson("{\"blockId\":" + id + ",\"title\":\"b" + id + "\"}", Block.class));
		}
		list.saveData(blocks);
		list.initCursor();
		List first = list.getLocalData();
		assertEquals(2, first.size());
		assertEquals("b1", ((Block) first.get(0)).getTitle());
		List second = list.getLocalData();
		assertEquals(1, second.size());
		assertEquals("b3", ((Block) second.get(0)).getTitle());

		final Request config = new Request("login/getConfig", Constant.TYPE_CONFIG);
		config.addVersionCodeParam("1");
		HttpString<Object> http = new HttpString<Object>();
		http.startHttp(app, config, null);
		AppRun.waitUntil("cached answer", () -> caches.findCacheByUrl(config.getFullUrl()) != null);
		assertEquals(0, Constant.gson.fromJson(caches.findCacheByUrl(config.getFullUrl()).getContent(),
				com.lib.bean.common.Result.class).getResult());

		// A cached request run again keeps the new answer, even over a stored body that is not JSON.
		config.setWithCache(true);
		Cache old = caches.findCacheByUrl(config.getFullUrl());
		old.setContent("old");
		caches.saveOrUpdate(old);
		new HttpString<Object>().startHttp(app, config, null);
		AppRun.waitUntil("new answer cached", () -> caches.findCacheByUrl(config.getFullUrl()).getContent().startsWith("{"));
	}
}
