package com.tencent.mm.sdk.openapi;

/** Stand-in for the WeChat SDK's request (a sign-in and share service, not rebuilt). */
public abstract class BaseReq {
	public String transaction;
}
