/*
 * Text-based request: execute may deliver a cached result first, then posts the request and parses
 * the body with Gson into the request's type. The raw body is kept per full URL in a Cache row,
 * written from the worker thread on both the success and failure paths.
 */
package com.lib.service.http;

import com.google.gson.stream.JsonReader;
import com.norrirex.Constant;
import com.norrirex.ECApplication;
import com.lib.bean.common.Result;
import com.lib.bean.data.Cache;
import com.lib.bean.data.Request;
import com.lib.dao.CacheDao;
import com.lib.util.L;

import java.io.StringReader;

public class HttpString<T> extends HttpBase<T> {
	/**
	 * Shared by all instances and looked up lazily on the first execute.
	 */
	private static CacheDao mDao;
	protected String urlKey;
	private Cache cache;
	private String urlValue;
	protected Result<T> cacheResult;
	
	private static boolean isThirdRequest(Request request) {
		boolean result = false;
		// Bodies from these two third-party endpoints that fail to parse are wrapped with code 0,
		// so they count as success. Any other unparsable body gets RESULT_FAIL, with the raw text
		// as data.
		if("https://api.weixin.qq.com/sns/oauth2/access_token".equals(request.getBaseUrl()) ||
					"https://api.weixin.qq.com/sns/userinfo".equals(request.getBaseUrl())) {
			result = true;
		}
		return result;
	}

	@Override
	public void execute() {
		initDao();
		if (url.isWithCache()) {
			cacheResult = getCacheData();
			if (cacheResult != null) {
				// The cached result is posted before the network call, so loadCacheData may run
				// while the request is still pending.
				handler.sendEmptyMessage(http_load_cache_success);
			}
		}
		urlValue = accesser.post(url, null);
		L.count("加载新数据 " + url.getName() + url.getParams());
		L.count(urlValue);
		JsonReader reader = new JsonReader(new StringReader(urlValue));
		// Lenient parsing accepts slightly malformed JSON, and a body Gson still cannot read falls
		// to the catch.
		reader.setLenient(true);
		try {
			result = Constant.gson.fromJson(reader, url.getType());
		} catch (Exception e) {
			Result<String> t = new Result<String>();
			t.setData(urlValue);
			if(!isThirdRequest(url)) {
				t.setResult(Result.RESULT_FAIL);
			} else {
				t.setResult(0);
			}
			result =  (Result<T>) t;
		}
	}
	
	private void initDao() {
		urlKey = url.getFullUrl();
		if (mDao == null) {
			mDao = (CacheDao) ECApplication.getInstance().getDao(Cache.class);
		}
	}
	
	@Override
	protected void asyncSuccess() {
		super.asyncSuccess();
		saveCacheData();
	}

	protected Result<T> getCacheData() {
		Result<T> result = null;
			
		if(mDao != null) {
			cache = mDao.findCacheByUrl(urlKey);
		}
		// A cached failure body that is not JSON gives no cached result.
		try {
			if (cache != null) {
				result = Constant.gson.fromJson(cache.getContent(), url.getType());
			}
		} catch (Exception e) {
		}
		return result;
	}
	
	/**
	 * The row, new or found by getCacheData, takes the raw body and current time. A failure
	 * replaces no earlier body.
	 */
	protected void saveCacheData() {
		if(result != null) {
			if (cache == null) {
				cache = new Cache();
				cache.setUrl(urlKey);
			}
			if (cache.getContent() == null || result.getResult() != Result.RESULT_FAIL) {
				cache.setTm(System.currentTimeMillis());
				cache.setContent(urlValue);
			}
			if (mDao != null) {
				mDao.saveOrUpdate(cache);
			}
		}
	}

	@Override
	protected void asyncFail() {
		super.asyncFail();
		saveCacheData();
	}
}
