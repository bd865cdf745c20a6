/*
 * Registers a new user through the app's screens, opens About from the my tab's fourth row, then
 * the user protocol from About's second row. It then checks the URL and title the protocol screen
 * receives.
 */
package com.norrirex;

import static com.norrirex.AppRun.*;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.lib.fragment.TabMyFragment;
import com.norrirex.activity.AboutActivity;
import com.norrirex.activity.HomeActivity;
import com.norrirex.activity.ProtocolActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** About, and the user protocol page from it. */
@RunWith(RobolectricTestRunner.class)
public class AboutJobTest {
	@Test
	public void aboutOpensTheUserProtocol() {
		HomeActivity home = newUser();
		// Row indexes count from the first row below the list's headers, so 3 is the fourth item.
		tapRow((ListView) tab(home, R.id.tabMy, TabMyFragment.class).getView().findViewById(R.id.lvMoney), 3);
		AboutActivity about = next(home, AboutActivity.class);
		tapRow((ListView) root(about).findViewById(R.id.lvSetting), 1);
		ProtocolActivity protocol = next(about, ProtocolActivity.class);
		assertEquals("file:///android_asset/user_protocol.html", protocol.getIntent().getStringExtra("url"));
		assertEquals(about.getString(R.string.msg_title_user_protocol), text(root(protocol), R.id.tvTitle));
	}
}
