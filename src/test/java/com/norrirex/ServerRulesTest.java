package com.norrirex;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.lib.bean.data.Request;
import com.lib.bean.data.UserInfo;

import org.junit.Test;

/** The replacement server's rules that the jobs rest on, called with the app's own Request. */
public class ServerRulesTest {
	private static JsonObject send(Request r) {
		return AppRun.call(r.getUrl().substring(r.getUrl().indexOf("/api/") + 5), r.getParams());
	}

	private static Request captcha(String phone, int type) {
		Request r = new Request("user3/getCaptcha", Constant.TYPE_STRING);
		r.addPhoneNumParam(phone);
		r.addTypeParam(type);
		return r;
	}

	@Test
	public void captchaIsForANewPhoneToRegisterAndAKnownOneToReset() {
		String phone = AppRun.newPhone();
		assertEquals("该手机号未注册", send(captcha(phone, 2)).get("message").getAsString());
		AppRun.serverUser(phone);
		assertEquals("该手机号已注册", send(captcha(phone, 1)).get("message").getAsString());
		Request register = new Request("user3/register", Constant.TYPE_USERINFO);
		register.addObject(new UserInfo(phone, "other1", "dev"));
		assertEquals(-1, send(register).get("result").getAsInt());
	}

	@Test
	public void loginRefusesAnUnknownUser() {
		Request login = new Request("user3/login", Constant.TYPE_USERINFO);
		login.addObject(new UserInfo("10000000000", "secret1", "dev"));
		JsonObject answer = send(login);
		assertEquals(-1, answer.get("result").getAsInt());
		assertEquals("用户不存在", answer.get("message").getAsString());
	}

	@Test
	public void followingMakesAFanAndUnfollowingTakesItBack() {
		long a = AppRun.serverUser(AppRun.newPhone()), b = AppRun.serverUser(AppRun.newPhone());
		Request follow = new Request("user3/attention", Constant.TYPE_INTEGER);
		follow.addUserIdParam(a);
		follow.addFriendIdParam(b);
		follow.addTypeParam(1);
		assertEquals(1, send(follow).get("data").getAsInt());
		Request fans = new Request("user3/getUserinfoByAttent", Constant.TYPE_PHONE_ATTENT);
		fans.addPersonIdParam(b);
		fans.addTypeParam(2);
		JsonObject fan = send(fans).getAsJsonObject("data").getAsJsonArray("records").get(0).getAsJsonObject();
		assertEquals(a, fan.get("userId").getAsLong());
		assertEquals(false, fan.get("friend").getAsBoolean());
		follow.addTypeParam(2);
		assertEquals(0, send(follow).get("data").getAsInt());
	}

	@Test
	public void pagesStartAtTheIndexAndHoldAtMostThePageSize() {
		long a = AppRun.serverUser(AppRun.newPhone());
		for (int i = 0; i < 5; i++) {
			AppRun.serverPost(a, "paged " + i, 0);
		}
		Request r = new Request(4, "forum3/getArticles", Constant.TYPE_PHONE_ARTICLE);
		r.addAuthorIdParam(a);
		r.getPager().setPageSize(2);
		r.getPager().setStart(3);
		r.updatePager();
		JsonObject page = send(r).getAsJsonObject("data");
		assertEquals(2, page.getAsJsonArray("records").size());
		assertEquals(5, page.get("total").getAsInt());
		assertEquals("paged 1", page.getAsJsonArray("records").get(0).getAsJsonObject().get("title").getAsString());
	}
}
