/*
 * Tests HttpConfig, which the test builds with the application and sends through load() without
 * building any Request itself, unlike the HttpString tests. Both callbacks are overridden to log
 * and count down a latch, and the test waits up to 30 seconds and passes only if the success
 * branch ran.
 */
package com.test;

import android.test.AndroidTestCase;

import com.norrirex.ECApplication;
import com.lib.service.http.HttpConfig;
import com.lib.util.L;
import com.lib.util.ViewUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class testConfig extends AndroidTestCase {
	ECApplication mApp = null;

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		mApp = ViewUtils.getApp(getContext());
		mApp.startProgram();
	}

	public void testConfig() throws InterruptedException {
		// The callbacks run on the request's worker, so the test waits for one of them and
		// asserts here.
		final boolean[] ok = new boolean[1];
		final CountDownLatch done = new CountDownLatch(1);
		HttpConfig httpInit = new HttpConfig(mApp) {

			protected void asyncFail() {
				L.w("获取配置信息失败 :" + this.getResult().getErrorCode());
				done.countDown();
			}

			protected void asyncSuccess() {
				super.asyncSuccess();
				L.w("获取配置信息成功 :" + this.getResult().getData());
				ok[0] = true;
				done.countDown();

			}
		};
		httpInit.load();
		assertTrue(done.await(30, TimeUnit.SECONDS));
		assertTrue(ok[0]);
	}
}
