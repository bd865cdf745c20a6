/*
 * Follows group 231 with a direct server call before the groups tab opens. The joined grid must
 * then show exactly that group, marked isFriend, while the all-groups list shows three rows. A
 * press is then held on the joined cell for one second of main-looper time and released. A dialog
 * must appear, and no activity may start.
 */
package com.norrirex;

import static com.norrirex.AppRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.lib.bean.data.Block;
import com.lib.fragment.TabGroupFragment;
import com.norrirex.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The groups tab shows the user's groups, three recommended ones and the banner; a held press offers removal. */
@RunWith(RobolectricTestRunner.class)
public class GroupsOverviewJobTest {
	@Test
	public void showsJoinedAndRecommendedGroups() {
		HomeActivity home = newUser();
		// The follow is sent before the tab is opened, so it is already on the server when the tab
		// loads its groups.
		call("forum3/attentionBlock", "{\"userId\":" + me() + ",\"blockId\":231,\"type\":1}");
		View tab = tab(home, R.id.tabGroup, TabGroupFragment.class).getView();
		rows(tab, R.id.lvAllBlock, 3);
		final GridView joined = (GridView) tab.findViewById(R.id.gvTopBlock);
		waitUntil("joined groups", () -> joined.getCount() == 1);
		assertEquals(231L, (long) ((Block) joined.getItemAtPosition(0)).getBlockId());
		assertTrue(((Block) joined.getItemAtPosition(0)).isFriend());

		// A held press on the joined group offers its removal and opens nothing when let go.
		waitUntil("the group's cell", () -> joined.getChildCount() == 1);
		View cell = joined.getChildAt(0);
		// Both events share the same down time, so they form one gesture; the point (5, 5) lies
		// inside the cell.
		long down = SystemClock.uptimeMillis();
		cell.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
		// idleFor moves the paused main looper one second ahead, past the platform's long-press
		// timeout, so the long press fires before ACTION_UP.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		cell.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
		dialog();
		settle();
		// A null next activity shows that releasing the press did not open the group.
		assertNull(shadowOf(home).getNextStartedActivity());
	}
}
