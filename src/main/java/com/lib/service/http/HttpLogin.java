/*
 * Logs in at user3/login. Before the parent saves the returned user, its login id is set from its
 * user id, and on the main thread the user manager logs that user in.
 */
package com.lib.service.http;

import com.norrirex.Constant;
import com.norrirex.ECApplication;
import com.lib.bean.data.UserInfo;

public class HttpLogin extends HttpDBObject<UserInfo> {
	public HttpLogin(ECApplication app) {
		super(app, Constant.TYPE_USERINFO, UserInfo.class, "user3/login");
	}
	
	@Override
	protected void asyncSuccess() {
		UserInfo user = result.getData();
		user.setLoginUserId(user.getUserId());
		super.asyncSuccess();
	}

	@Override
	protected void success() {
		super.success();
		mApp.getUserManager().onLogin(result.getData());
	}
}
