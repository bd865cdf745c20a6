package com.umeng.socialize.sso;

import android.content.Intent;

/** Stand-in for the share SDK's single-sign-on handler. */
public abstract class UMSsoHandler {
	public abstract int getRequestCode();

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
