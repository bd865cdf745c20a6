/*
 * Creates a second server user and has the new user follow them through the server. It switches
 * the messages tab to contacts through the title popup, then checks that the first data row is
 * that user.
 */
package com.norrirex;

import static com.norrirex.AppRun.*;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.lib.bean.data.UserInfo;
import com.lib.fragment.ContactFragment;
import com.lib.fragment.TabMessageFragment;
import com.norrirex.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The contacts tab lists the people the user follows. */
@RunWith(RobolectricTestRunner.class)
public class ContactsJobTest {
	@Test
	public void contactsAreTheFollowedUsers() {
		String phone = newPhone();
		long other = serverUser(phone);
		HomeActivity home = newUser();
		call("user3/attention", "{\"userId\":" + me() + ",\"friendId\":" + other + ",\"type\":1}");
		TabMessageFragment messages = tab(home, R.id.tabMessage, TabMessageFragment.class);
		click(messages.getView(), R.id.tvTitle);
		// Row 1 of the title popup switches the messages tab to the contacts list.
		popupRow(R.id.listMenuRight, 1);
		ListView contacts = rows(fragment(home, ContactFragment.class).getView(), R.id.lvResult, 1);
		// Header views come first, so the first user row sits at getHeaderViewsCount().
		assertEquals(phone, ((UserInfo) contacts.getItemAtPosition(contacts.getHeaderViewsCount())).getUsername());
	}
}
