package com.norrirex;

import static com.norrirex.AppRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.norrirex.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Log in with WeChat, on a device without WeChat: the app says so and stays. */
@RunWith(RobolectricTestRunner.class)
public class WechatLoginJobTest {
	@Test
	public void withoutWechatTheAppSaysItIsNotInstalled() {
		LoginActivity login = startToLogin();
		click(root(login), R.id.loginWechat);
		settle();
		assertEquals(login.getString(R.string.msg_toast_uninstall_wechat), toast());
		assertNull(Shadows.shadowOf(login).getNextStartedActivity());
	}
}
