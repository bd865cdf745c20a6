/*
 * WeChat's profile answer, read by gson; UserInfo(WechatUserDetail) copies its nickname, head
 * image address, openid and unionid.
 */
package com.lib.bean.data;

/** WeChat's profile of the signed-in user. */
public class WechatUserDetail {
	private String openid;
	private String nickname;
	private int sex;
	private String headimgurl;
	private String unionid;

	public String getOpenid() {
		return openid;
	}

	public String getNickname() {
		return nickname;
	}

	public String getHeadimgurl() {
		return headimgurl;
	}

	public String getUnionid() {
		return unionid;
	}
}
