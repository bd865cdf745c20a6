/*
 * This screen has no route to it, so it is opened directly. Before that, the new user follows
 * another user through user3/attention with type 1. The screen's first data row must carry that
 * user's phone as its user name.
 */
package com.norrirex;

import static com.norrirex.AppRun.*;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.lib.bean.data.UserInfo;
import com.norrirex.activity.MyAttionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Screen with no route: the people the user follows. */
@RunWith(RobolectricTestRunner.class)
public class MyAttionScreenTest {
	@Test
	public void listsTheFollowedPeople() {
		String phone = newPhone();
		long other = serverUser(phone);
		newUser();
		// The follow is stored on the server before the screen opens, so the screen's first load
		// already includes it.
		call("user3/attention", "{\"userId\":" + me() + ",\"friendId\":" + other + ",\"type\":1}");
		MyAttionActivity screen = open(MyAttionActivity.class, null);
		ListView list = rows(root(screen), R.id.lvResult, 1);
		assertEquals(phone, ((UserInfo) list.getItemAtPosition(list.getHeaderViewsCount())).getUsername());
	}
}
