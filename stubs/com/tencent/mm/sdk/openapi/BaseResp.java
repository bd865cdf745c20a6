package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

/** Stand-in for the WeChat SDK's response. */
public abstract class BaseResp {
	/**
	 * Fewer codes than the real SDK, which also defines ERR_COMM.
	 */
	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -2;
		int ERR_AUTH_DENIED = -4;
	}

	public int errCode;
	public String transaction;

	public void toBundle(Bundle bundle) {
		bundle.putInt("_wxapi_baseresp_errcode", errCode);
		bundle.putString("_wxapi_baseresp_transaction", transaction);
	}

	public void fromBundle(Bundle bundle) {
		errCode = bundle.getInt("_wxapi_baseresp_errcode");
		transaction = bundle.getString("_wxapi_baseresp_transaction");
	}
}
