package com.norrirex;

import static com.norrirex.AppRun.*;

import com.norrirex.activity.HomeActivity;
import com.norrirex.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Once logged in, the launcher goes straight to the home screen. */
@RunWith(RobolectricTestRunner.class)
public class SessionRouteJobTest {
	@Test
	public void loggedInUserStartsAtHome() {
		newUser();
		next(open(SplashActivity.class, null), HomeActivity.class);
	}
}
