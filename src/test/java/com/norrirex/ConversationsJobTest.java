/*
 * Drives the chats tab end to end: a second user is created on the server, the new app user opens
 * the message tab, and a message from the second user must add a conversation row and set the
 * tab's unread count. Before the message arrives the list holds a single row whose user name is
 * "-5".
 */
package com.norrirex;

import static com.norrirex.AppRun.*;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.easemob.chat.EMConversation;
import com.easemob.chatuidemo.activity.ChatAllHistoryFragment;
import com.lib.fragment.TabMessageFragment;
import com.norrirex.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The chats tab shows the system messages row and each conversation; a new message raises the badge. */
@RunWith(RobolectricTestRunner.class)
public class ConversationsJobTest {
	@Test
	public void arrivingMessageAddsItsConversationAndTheUnreadBadge() {
		long other = serverUser(newPhone());
		final HomeActivity home = newUser();
		tab(home, R.id.tabMessage, TabMessageFragment.class);
		final ListView list = rows(fragment(home, ChatAllHistoryFragment.class).getView(), R.id.list, 1);
		assertEquals("-5", ((EMConversation) list.getItemAtPosition(0)).getUserName());
		// The sender is the user created first, so the new row's user name must be that numeric id
		// written as a string.
		arrive(other, "hi there");
		waitUntil("conversation", () -> list.getCount() == 2);
		EMConversation c = (EMConversation) list.getItemAtPosition(1);
		assertEquals(String.valueOf(other), c.getUserName());
		assertEquals(1, c.getUnreadMsgCount());
		// The badge is the tvCount text inside the tab view itself, and "1" matches the one unread
		// message.
		waitUntil("badge", () -> "1".equals(text(root(home).findViewById(R.id.tabMessage), R.id.tvCount)));
	}
}
