package com.norrirex;

import static org.junit.Assert.assertEquals;

import com.norrirex.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start: the launcher under Robolectric against the replacement server, to the login
 * screen, then registered through the register page and on to the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
	@Test
	public void launcherLeadsToLoginThenRegisteredUserReachesHome() {
		String phone = AppRun.newPhone();
		HomeActivity home = AppRun.register(AppRun.startToLogin(), phone);
		assertEquals(phone, ECApplication.getInstance().getUserManager().getUserInfo().getUsername());
		System.out.println("screen: HomeActivity as " + phone);
		home.finish();
	}
}
