/*
 * Drives a pushed reply through the app and checks both its effects: the newest notification's tap
 * intent names the replies screen, and the count badge on the my tab becomes visible.
 */
package com.norrirex;

import static com.norrirex.AppRun.*;
import static org.junit.Assert.assertEquals;

import android.app.Notification;
import android.view.View;

import com.lib.fragment.TabMyFragment;
import com.norrirex.activity.HomeActivity;
import com.norrirex.activity.MyReplyMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A pushed reply raises a notification to the replies screen and the my tab's badge. */
@RunWith(RobolectricTestRunner.class)
public class PushMessagesJobTest {
	@Test
	public void pushedReplyNotifiesAndCounts() {
		final HomeActivity home = newUser();
		// The my tab is created first and the home tab then put back in front, so the badge must
		// update on a tab that is not showing.
		tab(home, R.id.tabMy, TabMyFragment.class);
		tab(home, R.id.tabHome, com.lib.fragment.TabHomeFragment.class);
		push("{'result':8000,'data':[{'articleId':5,'contentId':7,'userId':3,'content':'re','notifyid':1}]}");
		Notification n = notifications().get(notifications().size() - 1);
		assertEquals(MyReplyMessageActivity.class.getName(), opens(n).getComponent().getClassName());
		waitUntil("badge", () -> root(home).findViewById(R.id.tabMy).findViewById(R.id.tvCount).getVisibility() == View.VISIBLE);
	}
}
