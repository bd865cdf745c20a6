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

/** Job 28: the groups tab lists the user's chat groups; "+" lists all groups, and a tap joins and opens one. */
@RunWith(RobolectricTestRunner.class)
public class ChatGroupsJobTest {
	@Test
	public void publicGroupIsJoinedFromTheList() {
		HomeActivity home = newUser();
		EMGroupManager.getInstance().joinGroup("9001", "留学讲堂");
		TabMessageFragment messages = tab(home, R.id.tabMessage, TabMessageFragment.class);
		click(messages.getView(), R.id.tvTitle);
		popupRow(R.id.listMenuRight, 2);
		rows(fragment(home, FriendGroupFragment.class).getView(), R.id.lvResult, 1);

		EMGroupManager.getInstance().getGroup("9001").getMembers().clear();
		click(messages.getView(), R.id.btnSearch);
		PublicGroupsActivity all = next(home, PublicGroupsActivity.class);
		ListView groups = rows(root(all), R.id.list, 1);
		groups.getAdapter().getView(0, null, groups).performClick();
		next(all, ChatActivity.class);
		assertEquals(1, EMGroupManager.getInstance().getAllGroups().size());
	}
}
