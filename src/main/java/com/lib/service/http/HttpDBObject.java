/*
 * Request whose result is a single bean, saved on the worker thread through the DAO the
 * application returns for the bean class.
 */
package com.lib.service.http;

import com.norrirex.ECApplication;
import com.lib.bean.common.JSONResponseData;
import com.lib.bean.data.Request;
import com.lib.dao.CommonDao;

import java.lang.reflect.Type;
import java.util.List;

public class HttpDBObject<T extends JSONResponseData> extends HttpString<T> {
	protected Request mRequest;
	protected ECApplication mApp;
	private CommonDao<T> mDao;
	
	public HttpDBObject(ECApplication app, Type t, Class cls, String urlCmd) {
		super();
		mApp = app;
		mRequest = new Request(urlCmd, t);
		mRequest.setCls(cls);
		mDao = app.getDao(mRequest.getCls());
	}
	
	public void load() {
		startHttp(mApp, mRequest, mRequest.getType());
	}
	
	/**
	 * Does not call the parent, so the raw response is not written to the URL cache. If the result
	 * data is null, it matches neither branch and nothing is saved.
	 */
	@Override
	protected void asyncSuccess() {
		T data = result.getData();
		if (data instanceof JSONResponseData) {
			mDao.saveOrUpdate(data);
		} else if (data instanceof List){
			mDao.saveOrUpdateAllSync((List) data);
		}
	}
}
