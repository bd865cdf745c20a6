/*
 * From the groups tab, the btnMore button inside the groupParise section opens the full group
 * list, which shows seven rows here. Tapping the follow icon of the first data row must show the
 * follow-success toast and leave the new user with exactly one group on the server.
 */
package com.norrirex;

import static com.norrirex.AppRun.*;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.lib.fragment.TabGroupFragment;
import com.norrirex.activity.AddGroupActivity;
import com.norrirex.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** "more" lists every group, each with its follow button. */
@RunWith(RobolectricTestRunner.class)
public class FindGroupsJobTest {
	@Test
	public void moreListsAllGroupsAndFollowsOne() {
		HomeActivity home = newUser();
		View tab = tab(home, R.id.tabGroup, TabGroupFragment.class).getView();
		click(tab.findViewById(R.id.groupParise), R.id.btnMore);
		final AddGroupActivity more = next(home, AddGroupActivity.class);
		ListView groups = rows(root(more), R.id.lvDetail, 7);
		// The row view is built straight from the adapter at the first index after the headers,
		// and its imgAdd icon is clicked.
		click(groups.getAdapter().getView(groups.getHeaderViewsCount(), null, groups), R.id.imgAdd);
		waitUntil("followed", () -> more.getString(R.string.msg_toast_add_attent_success).equals(toast()));
		// One record is expected because a new user follows no group before this tap.
		assertEquals(1, call("forum3/getUserBlocks", "{\"userId\":" + me() + "}").getAsJsonObject("data")
				.getAsJsonArray("records").size());
	}
}
