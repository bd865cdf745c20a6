/*
 * Resets the password via user3/findPass, saves the returned user and then logs that user in on
 * the main thread.
 */
package com.lib.service.http;

import com.norrirex.Constant;
import com.norrirex.ECApplication;
import com.lib.bean.data.UserInfo;

public class HttpModifyPass extends HttpDBObject<UserInfo> {
	public HttpModifyPass(ECApplication app) {
		super(app, Constant.TYPE_USERINFO, UserInfo.class, "user3/findPass");
	}
	
	@Override
	protected void success() {
		super.success();
		mApp.getUserManager().onLogin(result.getData());
	}
}
