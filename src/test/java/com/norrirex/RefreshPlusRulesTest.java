/*
 * Seeds 23 posts, checks the feed shows a first page of 20, scrolls to the last row so the next
 * page loads, and then expects the end-of-list footer.
 */
package com.norrirex;

import static com.norrirex.AppRun.*;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.lib.fragment.TabAllFragment;
import com.norrirex.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A list's paging: the first page, the next one when scrolled to the end, and the end of the list. */
@RunWith(RobolectricTestRunner.class)
public class RefreshPlusRulesTest {
	@Test
	public void nextPageOnScrollThenTheEnd() {
		long other = serverUser(newPhone());
		for (int i = 0; i < 23; i++) {
			serverPost(other, "post " + i, 0);
		}
		HomeActivity home = newUser();
		final ListView feed = rows(fragment(home, TabAllFragment.class).getView(), R.id.lvResult, 20);
		// The count excludes header and footer views, so only post rows are compared.
		assertEquals(20, feed.getCount() - feed.getHeaderViewsCount() - feed.getFooterViewsCount());
		feed.setSelection(feed.getCount() - 1);
		// The layout pass applies the selection, so the list is actually scrolled to its end
		// before the wait for the second page.
		feed.layout(0, 0, 480, 800);
		waitUntil("second page", () -> feed.getCount() - feed.getHeaderViewsCount() - feed.getFooterViewsCount() == 25);
		View footer = feed.getAdapter().getView(feed.getCount() - 1, null, feed);
		assertEquals(home.getString(R.string.msg_label_not_more), text(footer, R.id.tvFooterEmpty));
	}
}
