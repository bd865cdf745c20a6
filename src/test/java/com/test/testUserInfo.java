/*
 * Exercises two request styles. Dedicated Http subclasses are built with the application, and
 * where input is needed their load() is overridden to add parameters or a UserInfo to the
 * inherited mRequest before calling super.load(); HttpString is sent with a Request that the test
 * builds. Each test blocks on a latch until a callback fires and passes only if the success
 * callback ran. Phone numbers, captcha codes and user ids are fixed values.
 */
package com.test;

import android.test.AndroidTestCase;

import com.norrirex.Constant;
import com.norrirex.ECApplication;
import com.lib.bean.common.PhonePageList;
import com.lib.bean.data.Request;
import com.lib.bean.data.UserInfo;
import com.lib.service.http.HttpLogin;
import com.lib.service.http.HttpModifyPass;
import com.lib.service.http.HttpRegister;
import com.lib.service.http.HttpString;
import com.lib.service.http.HttpUpdateUser;
import com.lib.util.L;
import com.lib.util.SystemUtils;
import com.lib.util.ViewUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class testUserInfo extends AndroidTestCase {
	ECApplication mApp = null;

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		mApp = ViewUtils.getApp(getContext());
		mApp.startProgram();
	}

	public void testLogin() throws InterruptedException {
		// The callbacks run on the request's worker, so the test waits for one of them and
		// asserts here.
		final boolean[] ok = new boolean[1];
		final CountDownLatch done = new CountDownLatch(1);
		final String username = "10000000001";
		final String password = "PASSWORD_PLACEHOLDER";
		// The device id from SystemUtils goes along with the credentials inside the same UserInfo.
		final UserInfo userInfo = new UserInfo(username, password,
				SystemUtils.getDeviceId());
		HttpLogin httpLogin = new HttpLogin(mApp) {
			protected void asyncFail() {
				L.w("登录失败 :" + this.getResult().getErrorCode());
				done.countDown();
			}

			protected void asyncSuccess() {
				super.asyncSuccess();
				L.w("登录成功 :" + this.getResult().getErrorCode());
				ok[0] = true;
				done.countDown();

			}

			// mRequest is inherited from HttpLogin, so the UserInfo is attached in this override
			// just before super.load(), the call this test relies on to send the request.
			public void load() {
				mRequest.addObject(userInfo);
				super.load();
			}

		};
		httpLogin.load();
		assertTrue(done.await(30, TimeUnit.SECONDS));
		assertTrue(ok[0]);
	}

	public void testRegister() throws InterruptedException {
		// The callbacks run on the request's worker, so the test waits for one of them and
		// asserts here.
		final boolean[] ok = new boolean[1];
		final CountDownLatch done = new CountDownLatch(1);
		final String phoneNum = "10000000002";
		final String password = "111111";
		final UserInfo userInfo = new UserInfo(phoneNum, password,
				SystemUtils.getDeviceId());
		HttpRegister httpRegister = new HttpRegister(mApp) {
			public void load() {
				// The captcha parameter and the UserInfo are both added before super.load(); the
				// captcha is a fixed value, not one taken from a captcha request.
				mRequest.addCaptchaParam("123");
				mRequest.addObject(userInfo);
				super.load();
			}

			protected void asyncFail() {
				L.w("注册失败 :" + this.getResult().getErrorCode());
				done.countDown();
			}

			protected void asyncSuccess() {
				super.asyncSuccess();
				L.w("注册成功 :" + this.getResult().getErrorCode());
				ok[0] = true;
				done.countDown();
			}

		};
		httpRegister.load();
		assertTrue(done.await(30, TimeUnit.SECONDS));
		assertTrue(ok[0]);
	}
	public void testFindPass() throws InterruptedException {
		// The callbacks run on the request's worker, so the test waits for one of them and
		// asserts here.
		final boolean[] ok = new boolean[1];
		final CountDownLatch done = new CountDownLatch(1);
		final String phoneNum = "10000000001";
		final String password = "111111";
		final UserInfo userInfo = new UserInfo(phoneNum, password,
				SystemUtils.getDeviceId());
		HttpModifyPass httpRegister = new HttpModifyPass(mApp) {
			public void load() {
				// HttpModifyPass gets the same input as registration, a captcha parameter plus the
				// UserInfo, both added before super.load().
				mRequest.addCaptchaParam("9737");
				mRequest.addObject(userInfo);
				super.load();
			}

			protected void asyncFail() {
				L.w("找回密码失败 :" + this.getResult().getErrorCode());
				done.countDown();
			}

			protected void asyncSuccess() {
				super.asyncSuccess();
				L.w("找回密码成功 :" + this.getResult().getErrorCode());
				ok[0] = true;
				done.countDown();
			}

		};
		httpRegister.load();
		assertTrue(done.await(30, TimeUnit.SECONDS));
		assertTrue(ok[0]);
	}

	public void testUpdateUserInfo() throws InterruptedException {
		// The callbacks run on the request's worker, so the test waits for one of them and
		// asserts here.
		final boolean[] ok = new boolean[1];
		final CountDownLatch done = new CountDownLatch(1);
		UserInfo userinfo = new UserInfo();
		userinfo.setUserId(15172L);
		userinfo.setUsername("10000000001");
		userinfo.setEducation("1,1,1,1");
		// HttpUpdateUser receives the UserInfo through its constructor, so nothing is added in
		// load(); only the user id, username and education are set on it.
		HttpUpdateUser httpRegister = new HttpUpdateUser(userinfo, mApp) {

			protected void asyncFail() {
				L.w("更新用户信息失败 :" + this.getResult().getErrorCode());
				done.countDown();
			}

			protected void asyncSuccess() {
				super.asyncSuccess();
				L.w("更新用户信息成功 :" + this.getResult().getErrorCode());
				ok[0] = true;
				done.countDown();
			}

		};
		httpRegister.load();
		assertTrue(done.await(30, TimeUnit.SECONDS));
		assertTrue(ok[0]);
	}

	/**
	 * Takes a parameter, so the JUnit 3 runner does not call it directly; testGetAttion calls it
	 * with type 1 and testGetFans with type 2, and every other parameter is the same for both.
	 */
	public void testGetAttion(int type) throws InterruptedException {
		// The callbacks run on the request's worker, so the test waits for one of them and
		// asserts here.
		final boolean[] ok = new boolean[1];
		final CountDownLatch done = new CountDownLatch(1);
		Request mRequest = new Request("user3/getUserinfoByAttent",
				Constant.TYPE_PHONE_ATTENT);
		HttpString<PhonePageList<UserInfo>> post = new HttpString<PhonePageList<UserInfo>>() {
			protected void asyncFail() {
				L.w("获取关注好友失败 :" + this.getResult().getErrorCode());
				done.countDown();
			}

			protected void asyncSuccess() {
				super.asyncSuccess();
				L.w("获取关注好友成功 :" + this.getResult().getData());
				ok[0] = true;
				done.countDown();
			}
		};
		mRequest.addPersonIdParam(15172L);
		mRequest.addStartIndexParam(0);
		// The person id, start index 0, type and page size 20 go out as separate parameters; only
		// the type differs between the two callers.
		mRequest.addTypeParam(type);
		mRequest.addPageSizeParam(20);
		post.startHttp(mApp, mRequest, Constant.TYPE_PHONE_ATTENT);
		assertTrue(done.await(30, TimeUnit.SECONDS));
		assertTrue(ok[0]);
	}

	public void testGetAttion() throws InterruptedException {

		testGetAttion(1);
	}

	public void testGetFans() throws InterruptedException {
		testGetAttion(2);
	}

	public void testGetUserDetail() throws InterruptedException {
		// The callbacks run on the request's worker, so the test waits for one of them and
		// asserts here.
		final boolean[] ok = new boolean[1];
		final CountDownLatch done = new CountDownLatch(1);

		Request mRequest = new Request("user3/getUserDetail",
				Constant.TYPE_USERINFO);
		// Two fixed ids go out, the user id and the friend id, and the reply is decoded into a
		// single UserInfo through TYPE_USERINFO.
		mRequest.addUserIdParamNotLogin(15172L);
		mRequest.addFriendIdParamNotLogin(14762L);
		HttpString<UserInfo> http = new HttpString<UserInfo>() {

			protected void asyncFail() {
				L.w("获取用户基本信息失败 :" + this.getResult().getErrorCode());
				done.countDown();
			}

			protected void asyncSuccess() {
				super.asyncSuccess();
				L.w("获取用户基本信息成功:" + this.getResult().getData());
				ok[0] = true;
				done.countDown();
			}
		};
		http.startHttp(mApp, mRequest, Constant.TYPE_USERINFO);
		assertTrue(done.await(30, TimeUnit.SECONDS));
		assertTrue(ok[0]);
	}

}
