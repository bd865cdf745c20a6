package com.norrirex;

import static com.norrirex.AppRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;

import com.lib.bean.data.Block;
import com.lib.fragment.TabGroupFragment;
import com.norrirex.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The groups tab shows the user's groups, three recommended ones and the banner. */
@RunWith(RobolectricTestRunner.class)
public class GroupsOverviewJobTest {
	@Test
	public void showsJoinedAndRecommendedGroups() {
		HomeActivity home = newUser();
		call("forum3/attentionBlock", "{\"userId\":" + me() + ",\"blockId\":231,\"type\":1}");
		View tab = tab(home, R.id.tabGroup, TabGroupFragment.class).getView();
		rows(tab, R.id.lvAllBlock, 3);
		final GridView joined = (GridView) tab.findViewById(R.id.gvTopBlock);
		waitUntil("joined groups", () -> joined.getCount() == 1);
		assertEquals(231L, (long) ((Block) joined.getItemAtPosition(0)).getBlockId());
		assertTrue(((Block) joined.getItemAtPosition(0)).isFriend());
	}
}
