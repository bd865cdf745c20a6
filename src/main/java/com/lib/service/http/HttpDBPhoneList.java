/*
 * Request whose result is a paged list wrapper. After the parent stores the raw body in the URL
 * cache, only the page's records are saved into the bean class's DAO on the worker thread.
 */
package com.lib.service.http;

import com.norrirex.ECApplication;
import com.lib.bean.common.JSONResponseData;
import com.lib.bean.common.PhonePageList;
import com.lib.bean.data.Request;
import com.lib.dao.CommonDao;

import java.lang.reflect.Type;
import java.util.List;

public class HttpDBPhoneList<T extends JSONResponseData> extends HttpString<PhonePageList<T>> {
	protected Request mRequest;
	protected ECApplication mApp;
	private CommonDao<T> mDao;
	
	public HttpDBPhoneList(ECApplication app, Type t, Class cls, String urlCmd) {
		super();
		this.mApp = app;
		mRequest = new Request(urlCmd, t);
		mRequest.setCls(cls);
		mDao = app.getDao(mRequest.getCls());
	}
	
	public void load() {
		// Adds the current user id before starting, as the plain list request does.
		mRequest.addUserIdParam(mApp.getUserManager().getUserId());
		startHttp(mApp, mRequest, mRequest.getType());
	}
	
	@Override
	protected void asyncSuccess() {
		super.asyncSuccess();
		// A null page, a null records list or a save error is swallowed.
		try {
			PhonePageList<T> data = result.getData();
			List<T> list = data.getRecords();
			mDao.saveOrUpdateAllSync(list);
		} catch (Exception e) {
		}
	}
}
