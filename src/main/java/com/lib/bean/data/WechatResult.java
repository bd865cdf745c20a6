package com.lib.bean.data;

/** WeChat's answer to the sign-in code: the token and the user's openid. */
public class WechatResult {
	private String access_token;
	private long expires_in;
	private String refresh_token;
	private String openid;
	private String scope;
	private String unionid;

	public String getAccess_token() {
		return access_token;
	}

	public String getOpenid() {
		return openid;
	}
}
