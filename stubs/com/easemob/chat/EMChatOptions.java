package com.easemob.chat;

/**
 * Stand-in for the chat SDK's options: the two notice switches. The stand-in posts no notices of
 * its own (the app's push service does, under its own sound setting), so the switches are taken
 * and not kept.
 */
public class EMChatOptions {
	public void setNoticeBySound(boolean on) {
	}

	public void setNotificationEnable(boolean on) {
	}
}
