package com.test;

import android.test.AndroidTestCase;

import com.norrirex.ECApplication;
import com.lib.service.http.HttpCapcha;
import com.lib.util.L;
import com.lib.util.ViewUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class testUtil extends AndroidTestCase {
	ECApplication mApp = null;

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		mApp = ViewUtils.getApp(getContext());
		mApp.startProgram();
	}

	/* 获取验证码 */
	public void testGetCaptcha() throws InterruptedException {
		// Asks for a captcha for the same phone number used in testLogin. The callbacks run on the
		// request's worker, so the test waits for one of them and asserts here.
		final boolean[] ok = new boolean[1];
		final CountDownLatch done = new CountDownLatch(1);
		HttpCapcha httpCapcha = new HttpCapcha(mApp) {

			protected void asyncFail() {
				L.w("获取验证码失败 :" + this.getResult().getErrorCode());
				done.countDown();
			}

			protected void asyncSuccess() {
				super.asyncSuccess();
				L.w("获取验证码成功 :" + this.getResult().getData());
				ok[0] = true;
				done.countDown();
			}

			// Phone number and type 2 are added before super.load() so they are on mRequest when
			// it runs.
			public void load() {
				String userName = "10000000001";
				mRequest.addPhoneNumParam(userName);
				mRequest.addTypeParam(2);
				super.load();
			}

		};
		httpCapcha.load();
		assertTrue(done.await(30, TimeUnit.SECONDS));
		assertTrue(ok[0]);
	}
}
