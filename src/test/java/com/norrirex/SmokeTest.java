package com.norrirex;

import static org.junit.Assert.assertNotNull;

import com.norrirex.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
	@Test
	public void starts() {
		assertNotNull(ECApplication.getInstance());
		assertNotNull(Robolectric.buildActivity(SplashActivity.class).setup().get());
	}
}
