package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the chat SDK's conversation: the stored messages between this user and one peer or group. */
public class EMConversation {
	private final String userName;
	private final boolean group;
	private final List<EMMessage> messages = new ArrayList<EMMessage>();

	public EMConversation(String userName) {
		this(userName, false);
	}

	EMConversation(String userName, boolean group) {
		this.userName = userName;
		this.group = group;
	}

	void add(EMMessage msg) {
		messages.add(msg);
	}

	public String getUserName() {
		return userName;
	}

	public boolean isGroup() {
		return group;
	}

	public List<EMMessage> getAllMessages() {
		return messages;
	}

	public EMMessage getLastMessage() {
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}

	public int getUnreadMsgCount() {
		String me = EMChatManager.getInstance().getCurrentUser();
		int n = 0;
		for (EMMessage m : messages) {
			if (m.unreadBy.contains(me)) {
				n++;
			}
		}
		return n;
	}

	/** Marks every message of this conversation read for the logged-in user. */
	public void resetUnreadMsgCount() {
		EMChatManager.getInstance().markRead(this);
	}
}
