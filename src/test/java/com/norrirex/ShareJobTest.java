/*
 * Seeds one post, taps the share control on its feed row and the first service in the share
 * dialog, and expects the failure toast because no account is authorised.
 */
package com.norrirex;

import static com.norrirex.AppRun.*;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.lib.fragment.TabAllFragment;
import com.norrirex.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Share a post from the feed to Sina; without an authorised account the app says it failed. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobTest {
	@Test
	public void shareSheetReportsTheShareServicesAnswer() {
		serverPost(serverUser(newPhone()), "share me", 0);
		final HomeActivity home = newUser();
		ListView feed = rows(fragment(home, TabAllFragment.class).getView(), R.id.lvResult, 1);
		// The row view is built from the adapter at the first position after the headers, since
		// the click needs that row's own share control.
		View row = feed.getAdapter().getView(feed.getHeaderViewsCount(), null, feed);
		click(row, R.id.lnShare);
		tapCell((GridView) dialog().findViewById(R.id.gvDialogItems), 0);
		waitUntil("share answer", () -> home.getString(R.string.msg_toast_share_fail).equals(toast()));
	}
}
