/*
 * Binds an account, by default at login/bind, expecting a UserInfo that the parent saves. On the
 * main thread it then logs that user in through the user manager.
 */
package com.lib.service.http;

import com.norrirex.Constant;
import com.norrirex.ECApplication;
import com.lib.bean.data.UserInfo;

public class HttpBind extends HttpDBObject<UserInfo> {
	public HttpBind(ECApplication app) {
		super(app, Constant.TYPE_USERINFO, UserInfo.class, "login/bind");
	}
	
	public HttpBind(ECApplication app, String url) {
		super(app, Constant.TYPE_USERINFO, UserInfo.class, url);
	}
	
	@Override
	protected void success() {
		super.success();
		mApp.getUserManager().onLogin(result.getData());
	}
}
