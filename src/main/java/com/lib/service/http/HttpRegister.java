/*
 * Registers at user3/register, saves the returned user and logs that user in on the main thread.
 */
package com.lib.service.http;

import com.norrirex.Constant;
import com.norrirex.ECApplication;
import com.lib.bean.data.UserInfo;

public class HttpRegister extends HttpDBObject<UserInfo> {
	public HttpRegister(ECApplication app) {
		super(app, Constant.TYPE_USERINFO, UserInfo.class, "user3/register");
	}
	
	@Override
	protected void success() {
		super.success();
		mApp.getUserManager().onLogin(result.getData());
	}
}
