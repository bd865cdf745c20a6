/*
 * Marks the app's process as cached so the app counts as in the background. It then delivers a
 * message from another server user. It checks that a new notification appears whose intent opens
 * ChatActivity with that user's id.
 */
package com.norrirex;

import static com.norrirex.AppRun.*;
import static org.junit.Assert.assertEquals;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.easemob.chatuidemo.activity.ChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Collections;

/** A chat message arriving while the app is in the background raises a notification to the chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatNotificationJobTest {
	@Test
	public void backgroundMessageNotifiesAndOpensTheChat() {
		long other = serverUser(newPhone());
		newUser();
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
		process.processName = "com.norrirex";
		// The package's process name paired with IMPORTANCE_CACHED is what makes the process list
		// read as not in the foreground.
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
		Shadows.shadowOf(am).setProcesses(Collections.singletonList(process));
		// Keeping the count before arrival makes the wait look for an added notification, not one
		// left over from login.
		int before = notifications().size();
		arrive(other, "are you awake");
		waitUntil("notification", () -> notifications().size() > before);
		// The last notification in the list is taken as the one just raised.
		Intent chat = opens(notifications().get(notifications().size() - 1));
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(String.valueOf(other), chat.getStringExtra("userId"));
	}
}
