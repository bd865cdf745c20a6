package com.umeng.socialize.sso;

/** Stand-in for the Sina sign-in handler (a sign-in service, not rebuilt). */
public class SinaSsoHandler extends UMSsoHandler {
	@Override
	public int getRequestCode() {
		return 5668;
	}
}
