package com.test;

import android.test.AndroidTestCase;

import com.norrirex.ECApplication;
import com.lib.service.http.HttpConfig;
import com.lib.util.L;
import com.lib.util.ViewUtils;

public class testConfig extends AndroidTestCase {
	ECApplication mApp = null;

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		mApp = ViewUtils.getApp(getContext());
		mApp.startProgram();
	}

	public void testConfig() {
		// HttpConfig is built from the application and started through load(), so no Request or
		// result type is given here.
		HttpConfig httpInit = new HttpConfig(mApp) {

			protected void asyncFail() {
				L.w("获取配置信息失败 :" + this.getResult().getErrorCode());
				assertEquals(true, false);
			}

			protected void asyncSuccess() {
				super.asyncSuccess();
				L.w("获取配置信息成功 :" + this.getResult().getData());
				assertEquals(true, true);

			}
		};
		httpInit.load();
	}
}
