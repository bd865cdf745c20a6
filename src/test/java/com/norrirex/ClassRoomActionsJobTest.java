/*
 * Uses class group 0 for a room that has not started and group 1 for a live one. The top room's
 * remind button signs up in the first and opens the video in the second. Its chat button opens the
 * class's group chat.
 */
package com.norrirex;

import static com.norrirex.AppRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.norrirex.activity.HomeActivity;
import com.norrirex.activity.VideoActivity;
import com.norrirex.activity.VideoListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sign up for a coming class, enter a live one, and open the class's group chat. */
@RunWith(RobolectricTestRunner.class)
public class ClassRoomActionsJobTest {
	@Test
	public void signUpWatchAndJoinTheClassChat() {
		HomeActivity home = newUser();
		final VideoListActivity coming = openClassGroup(home, 0);
		click(topRoom(coming), R.id.btnRemind);
		waitUntil("signed up", () -> "您已成功报名!".equals(toast()));
		// Reads the server's room list for group 1 to confirm that the sign-up was recorded on its
		// first record, not only shown as a toast.
		assertTrue(call("Wwajax/getDuobeRoomList", "{\"userId\":" + me() + ",\"roomGroupId\":1}").getAsJsonObject("data")
				.getAsJsonArray("records").get(0).getAsJsonObject().get("signUp").getAsBoolean());
		coming.finish();

		VideoListActivity live = openClassGroup(home, 1);
		View top = topRoom(live);
		// On a live room the same btnRemind button enters the room instead of signing up, and the
		// video URL carries room id r21.
		click(top, R.id.btnRemind);
		VideoActivity video = next(live, VideoActivity.class);
		assertTrue(video.getIntent().getStringExtra("url").contains("roomId=r21"));
		video.finish();

		// The row view kept from before the video is reused to tap its chat button, which opens
		// the chat for group 9002.
		click(top, R.id.btnChat);
		ChatActivity chat = next(live, ChatActivity.class);
		assertEquals("9002", chat.getIntent().getStringExtra("groupId"));
	}
}
