package com.easemob.chat;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the chat SDK's message (a text message; the chat server can't be had, EMChatManager
 * keeps the messages on the device).
 */
public class EMMessage {
	public enum ChatType {
		Chat, GroupChat
	}

	public enum Type {
		TXT
	}

	String msgId = UUID.randomUUID().toString();
	String from;
	String to;
	ChatType chatType = ChatType.Chat;
	Type type = Type.TXT;
	String text = "";
	long msgTime = System.currentTimeMillis();
	Map<String, String> attributes = new HashMap<String, String>();
	/** the users who have not read it yet */
	Set<String> unreadBy = new HashSet<String>();

	public static EMMessage createSendMessage(Type type) {
		EMMessage msg = new EMMessage();
		msg.type = type;
		return msg;
	}

	public static EMMessage createReceiveMessage(Type type) {
		return createSendMessage(type);
	}

	public void addBody(TextMessageBody body) {
		text = body.getMessage();
	}

	public TextMessageBody getBody() {
		return new TextMessageBody(text);
	}

	public void setReceipt(String to) {
		this.to = to;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getFrom() {
		return from;
	}

	public String getTo() {
		return to;
	}

	public ChatType getChatType() {
		return chatType;
	}

	public void setChatType(ChatType chatType) {
		this.chatType = chatType;
	}

	public Type getType() {
		return type;
	}

	public long getMsgTime() {
		return msgTime;
	}

	public void setAttribute(String key, String value) {
		attributes.put(key, value);
	}

	public String getStringAttribute(String key, String def) {
		String v = attributes.get(key);
		return v == null ? def : v;
	}

	/** The peer of the conversation: the group for a group message, else the other user. */
	public String getUserName() {
		if (chatType == ChatType.GroupChat) {
			return to;
		}
		String me = EMChatManager.getInstance().getCurrentUser();
		return from != null && from.equals(me) ? to : from;
	}
}
