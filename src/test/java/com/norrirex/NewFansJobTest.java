/*
 * Another user follows the new user on the server, then a push with result 8001 names that
 * follower. The intent of the newest notification opens the fans screen. Its first data row must
 * be the follower, identified by phone.
 */
package com.norrirex;

import static com.norrirex.AppRun.*;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.lib.bean.data.UserInfo;
import com.norrirex.activity.MyFansActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A new-fan push opens the fans list, which shows who follows the user. */
@RunWith(RobolectricTestRunner.class)
public class NewFansJobTest {
	@Test
	public void newFanNotificationOpensTheFans() {
		String phone = newPhone();
		long fan = serverUser(phone);
		newUser();
		call("user3/attention", "{\"userId\":" + fan + ",\"friendId\":" + me() + ",\"type\":1}");
		// The push body quotes its keys with single quotes, and its username is the follower's
		// phone.
		push("{'result':8001,'data':[{'userId':" + fan + ",'username':'" + phone + "','notifyid':2}]}");
		// The newest notification is taken, since the push just added it.
		MyFansActivity fans = open(MyFansActivity.class, opens(notifications().get(notifications().size() - 1)));
		ListView list = rows(root(fans), R.id.lvResult, 1);
		assertEquals(phone, ((UserInfo) list.getItemAtPosition(list.getHeaderViewsCount())).getUsername());
	}
}
