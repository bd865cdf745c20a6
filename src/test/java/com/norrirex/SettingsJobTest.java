/*
 * Opens settings from the second row of the my tab's list, toggles the message sound switch twice
 * with a push after each toggle, then clears the cache through the confirm dialog.
 */
package com.norrirex;

import static com.norrirex.AppRun.*;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.lib.fragment.TabMyFragment;
import com.lib.util.SharePrefUtils;
import com.norrirex.activity.HomeActivity;
import com.norrirex.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The message sound switch (a pushed message's notification follows it) and clearing the cache. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {
	@Test
	public void soundSwitchAndCacheClearing() {
		HomeActivity home = newUser();
		tapRow((ListView) tab(home, R.id.tabMy, TabMyFragment.class).getView().findViewById(R.id.lvMoney), 1);
		SettingActivity settings = next(home, SettingActivity.class);
		ListView rows = (ListView) root(settings).findViewById(R.id.lv1);
		// The starting value is read from preferences so the test holds for either default: after
		// one toggle, a pushed notification has a sound exactly when before was false.
		boolean before = SharePrefUtils.getInstance().getShowSound();
		click(rows.getAdapter().getView(0, null, rows), R.id.togArrow);
		push("{'result':8000,'data':[{'articleId':5,'contentId':7,'userId':3,'content':'re','notifyid':1}]}");
		assertEquals(!before, notifications().get(notifications().size() - 1).sound != null);
		click(rows.getAdapter().getView(0, null, rows), R.id.togArrow);
		// This push uses a different contentId and notifyid from the first, and the last
		// notification posted must now match the original setting.
		push("{'result':8000,'data':[{'articleId':5,'contentId':8,'userId':3,'content':'re','notifyid':2}]}");
		assertEquals(before, notifications().get(notifications().size() - 1).sound != null);
		tapRow(rows, 2);
		click(dialog(), R.id.btnPositive);
		waitUntil("cleared", () -> settings.getString(R.string.msg_toast_cache_was_remove).equals(toast()));
	}
}
