/*
 * Request whose result is a list of beans, saved on the worker thread into the DAO the application
 * returns for the bean class.
 */
package com.lib.service.http;

import com.norrirex.ECApplication;
import com.lib.bean.common.JSONResponseData;
import com.lib.bean.data.Request;
import com.lib.dao.CommonDao;

import java.lang.reflect.Type;
import java.util.List;

public class HttpDBList<T extends JSONResponseData> extends HttpString<List<T>> {
	protected Request mRequest;
	protected ECApplication mApp;
	private CommonDao<T> mDao;
	
	public HttpDBList(ECApplication app, Type t, Class cls, String urlCmd) {
		super();
		mApp = app;
		mRequest = new Request(urlCmd, t);
		mRequest.setCls(cls);
		mDao = app.getDao(mRequest.getCls());
	}
	
	public void load() {
		// Adds the current user id to the request before every start.
		mRequest.addUserIdParam(mApp.getUserManager().getUserId());
		startHttp(mApp, mRequest, mRequest.getType());
	}
	
	public Request getRequest() {
		return mRequest;
	}
	
	@Override
	protected void asyncSuccess() {
		super.asyncSuccess();
		// Any failure while saving, including a null list, is swallowed so the success status is
		// still posted.
		try {
			List<T> data = result.getData();
			mDao.saveOrUpdateAllSync(data);
		} catch (Exception e) {
		}
	}
}
