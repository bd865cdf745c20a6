/*
 * Sends the given user to user3/updateUser. load attaches that object to the request before
 * starting, and the returned user is saved.
 */
package com.lib.service.http;

import com.norrirex.Constant;
import com.norrirex.ECApplication;
import com.lib.bean.data.UserInfo;

public class HttpUpdateUser extends HttpDBObject<UserInfo> {
	protected UserInfo userInfo;
	
	public HttpUpdateUser(UserInfo user, ECApplication app) {
		super(app, Constant.TYPE_USERINFO, UserInfo.class, "user3/updateUser");
		this.userInfo = user;
	}
	
	@Override
	public void load() {
		mRequest.addObject(userInfo);
		super.load();
	}
}
