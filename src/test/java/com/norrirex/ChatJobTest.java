/*
 * Creates a second server user with one post so that an author shows up for the new user, then
 * opens that author's profile. It sends two messages from the chat screen and checks the chat
 * rows, the cleared input and the conversation list.
 */
package com.norrirex;

import static com.norrirex.AppRun.*;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.easemob.chat.EMConversation;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.easemob.chatuidemo.activity.ChatAllHistoryFragment;
import com.lib.fragment.TabMessageFragment;
import com.norrirex.activity.HomeActivity;
import com.norrirex.activity.UserDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Open a chat from someone's profile and send messages; the chat and the conversation list show them. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobTest {
	@Test
	public void messagesSentFromAProfileLandInTheConversation() {
		long other = serverUser(newPhone());
		// The post is what lets openFirstAuthor reach the other user's profile.
		serverPost(other, "talk to me", 0);
		HomeActivity home = newUser();
		UserDetailActivity profile = openFirstAuthor(home);
		click(root(profile), R.id.btnSendMsg);
		ChatActivity chat = next(profile, ChatActivity.class);
		type(root(chat), R.id.etContent, "hello");
		click(root(chat), R.id.btn_send);
		type(root(chat), R.id.etContent, "are you there");
		click(root(chat), R.id.btn_send);
		ListView sent = rows(root(chat), R.id.list, 2);
		// Two sends give exactly two rows, and row 1 holds the later text, so rows follow send
		// order.
		assertEquals(2, sent.getCount());
		assertEquals("are you there", text(sent.getAdapter().getView(1, null, sent), R.id.message));
		// The input box is emptied after each send.
		assertEquals("", text(root(chat), R.id.etContent));
		chat.finish();
		tab(home, R.id.tabMessage, TabMessageFragment.class);
		ListView list = rows(fragment(home, ChatAllHistoryFragment.class).getView(), R.id.list, 2);
		// Index 1 of the conversation list is the chat with the other user, whose name is that
		// user's numeric id as a string.
		assertEquals(String.valueOf(other), ((EMConversation) list.getItemAtPosition(1)).getUserName());
	}
}
