package com.easemob.chat;

/** Stand-in for the chat SDK's options: the two notice switches, kept by EMChatManager. */
public class EMChatOptions {
	boolean noticeBySound = true;
	boolean notificationEnable = true;

	public void setNoticeBySound(boolean on) {
		noticeBySound = on;
	}

	public void setNotificationEnable(boolean on) {
		notificationEnable = on;
	}
}
