package com.tencent.mm.sdk.openapi;

/** Stand-in for the WeChat SDK's media object. */
public interface IMediaObject {
}
