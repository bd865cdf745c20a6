package com.norrirex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lib.bean.data.Block;
import com.lib.bean.data.Cache;
import com.lib.bean.data.Request;
import com.lib.bean.data.UserInfo;
import com.lib.dao.CacheDao;
import com.lib.dao.CommonDao;
import com.lib.dao.ListCacheDao;
import com.lib.dao.UserDao;
import com.lib.service.http.HttpString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored-data rules the lists and screens rest on: a new row is inserted and a known one
 * merged, rows belong to the logged-in user, a cached list pages back in order, and each answer is
 * kept by its full URL.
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
		assertEquals("b3", ((Block) list.getLocalData().get(1)).getTitle());

		final Request config = new Request("login/getConfig", Constant.TYPE_CONFIG);
		config.addVersionCodeParam("1");
		HttpString<Object> http = new HttpString<Object>();
		http.startHttp(app, config, null);
		AppRun.waitUntil("cached answer", () -> caches.findCacheByUrl(config.getFullUrl()) != null);
		assertEquals(0, Constant.gson.fromJson(caches.findCacheByUrl(config.getFullUrl()).getContent(),
				com.lib.bean.common.Result.class).getResult());
	}
}
