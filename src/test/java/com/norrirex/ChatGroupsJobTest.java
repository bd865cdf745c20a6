package com.norrirex;

import static com.norrirex.AppRun.*;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.easemob.chat.EMGroupManager;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.easemob.chatuidemo.activity.PublicGroupsActivity;
import com.lib.fragment.FriendGroupFragment;
import com.lib.fragment.TabMessageFragment;
import com.norrirex.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The groups tab lists the user's chat groups; "+" lists all groups, and a tap joins one, which the groups tab then lists. */
@RunWith(RobolectricTestRunner.class)
public class ChatGroupsJobTest {
	@Test
	public void publicGroupIsJoinedFromTheList() {
		// A group known on this device before this user logs in: public, and not this user's.
		EMGroupManager.getInstance().joinGroup("9001", "留学讲堂");
		HomeActivity home = newUser();
		TabMessageFragment messages = tab(home, R.id.tabMessage, TabMessageFragment.class);
		click(messages.getView(), R.id.tvTitle);
		popupRow(R.id.listMenuRight, 2);
		ListView mine = (ListView) fragment(home, FriendGroupFragment.class).getView().findViewById(R.id.lvResult);
		assertEquals(0, mine.getCount() - mine.getFooterViewsCount());

		click(messages.getView(), R.id.btnSearch);
		PublicGroupsActivity all = next(home, PublicGroupsActivity.class);
		ListView groups = rows(root(all), R.id.list, 1);
		groups.getAdapter().getView(0, null, groups).performClick();
		next(all, ChatActivity.class).finish();
		all.finish();
		rows(fragment(home, FriendGroupFragment.class).getView(), R.id.lvResult, 1);
	}
}
