/*
 * Taps cells in the quick menu grid of the group tab: cell 0 must open the web screen on the
 * calculator page, and cell 3 must only show the not-open toast.
 */
package com.norrirex;

import static com.norrirex.AppRun.*;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import com.lib.fragment.TabGroupFragment;
import com.norrirex.activity.HomeActivity;
import com.norrirex.activity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A quick tool opens its page; the tool without a page says it is not open yet. */
@RunWith(RobolectricTestRunner.class)
public class QuickToolsJobTest {
	@Test
	public void toolOpensItsPageAndAnUnfinishedOneSaysSo() {
		final HomeActivity home = newUser();
		GridView tools = (GridView) tab(home, R.id.tabGroup, TabGroupFragment.class).getView().findViewById(R.id.gvQuickMenu);
		// Cell 0 carries a page, so the next activity started from home is expected to be the web
		// screen.
		tapCell(tools, 0);
		WebActivity web = next(home, WebActivity.class);
		assertTrue(web.getIntent().getStringExtra("url").endsWith("gpaCalculator.html"));
		// Cell 3 has no page, so instead of a new screen the test waits for the toast.
		tapCell(tools, 3);
		waitUntil("not open", () -> home.getString(R.string.msg_toast_unopen_function).equals(toast()));
	}
}
