/*
 * Plain request task that builds a Request from the command and result type and records the bean
 * class. load then starts it through the application context with no extra parameters.
 */
package com.lib.service.http;

import com.norrirex.ECApplication;
import com.lib.bean.data.Request;

import java.lang.reflect.Type;

public class HttpCommon<T> extends HttpString<T> {
	protected Request mRequest;
	protected ECApplication mApp;
	
	public HttpCommon(ECApplication app, Type t, Class cls, String urlCmd) {
		super();
		mApp = app;
		mRequest = new Request(urlCmd, t);
		mRequest.setCls(cls);
	}
	
	public void load() {
		startHttp(mApp, mRequest, mRequest.getType());
	}
}
