package com.norrirex;

import static com.norrirex.AppRun.*;
import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;

import com.norrirex.activity.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Screen with no route: the first-run guide opens with its (empty) page list. */
@RunWith(RobolectricTestRunner.class)
public class GuideScreenTest {
	@Test
	public void guideOpens() {
		newUser();
		GuideActivity guide = open(GuideActivity.class, null);
		ViewPager pager = (ViewPager) root(guide).findViewById(R.id.home_ad);
		assertEquals(0, pager.getAdapter().getCount());
	}
}
