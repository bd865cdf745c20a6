/*
 * Runs on a device as JUnit 3 tests: setUp starts the application, and each test sends a request
 * through an HttpString subclass whose callbacks turn the asynchronous reply into a pass or fail.
 * testAdvert asks for the advert list and waits on a latch that either callback counts down, but
 * only the success path sets the flag. The static session helpers take a parameter, so the runner
 * does not call them; testSession1 starts testSession2 from its success callback, so the two
 * requests go out in order.
 */
package com.test;

import android.test.AndroidTestCase;

import com.google.gson.reflect.TypeToken;
import com.norrirex.Constant;
import com.norrirex.ECApplication;
import com.lib.bean.common.Result;
import com.lib.bean.data.Advert;
import com.lib.bean.data.Request;
import com.lib.service.http.HttpString;
import com.lib.util.ViewUtils;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class testAdvert extends AndroidTestCase {
	ECApplication mApp = null;

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		mApp = ViewUtils.getApp(getContext());
		mApp.startProgram();
	}

	public void testAdvert() throws InterruptedException {
		// The callbacks run on the request's worker, so the test waits for one of them and
		// asserts here.
		final boolean[] ok = new boolean[1];
		final CountDownLatch done = new CountDownLatch(1);
		HttpString<List<Advert>> runnableAdvert = new HttpString<List<Advert>>() {
			protected void asyncFail() {
				done.countDown();
			}

			protected void asyncSuccess() {
				super.asyncSuccess();
				// The flag is written before countDown, and a latch count-down happens-before the
				// return of await, so the test thread sees the new value.
				ok[0] = true;
				done.countDown();
			}
		};
		Request mRequestAdv = new Request("forum3/advert",
				Constant.TYPE_LIST_ADVERT);
		runnableAdvert.startHttp(mApp, mRequestAdv, Constant.TYPE_LIST_ADVERT);
		// await returns false after 30 seconds with no callback, so a request that never answers
		// fails here instead of hanging; a failed request fails on the next line.
		assertTrue(done.await(30, TimeUnit.SECONDS));
		assertTrue(ok[0]);
	}

	public static void testSession1(final ECApplication mApp) {
		HttpString<String> runnableAdvert = new HttpString<String>() {
			protected void asyncFail() {
			}

			protected void asyncSuccess() {
				super.asyncSuccess();
			}

			protected void success() {
				super.success();
				// chain the second session request once the first succeeds
				testSession2(mApp);
			}
		};
		Request mRequestAdv = new Request("Wwajax/stest1",
				new TypeToken<Result<String>>() {
				}.getType());
		mRequestAdv.addParam("ss", "1");
		// The same Gson TypeToken is built for the Request and for startHttp; the anonymous
		// subclass keeps Result<String> from being erased.
		runnableAdvert.startHttp(mApp, mRequestAdv,
				new TypeToken<Result<String>>() {
				}.getType());

	}

	public static void testSession2(final ECApplication mApp) {
		HttpString<String> runnableAdvert = new HttpString<String>() {
			protected void asyncFail() {
			}

			protected void asyncSuccess() {
				super.asyncSuccess();
			}


		};
		Request mRequestAdv = new Request("Wwajax/stest2",
				new TypeToken<Result<String>>() {
				}.getType());
		runnableAdvert.startHttp(mApp, mRequestAdv,
				new TypeToken<Result<String>>() {
				}.getType());

	}

}
