package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the chat SDK's group: id, name and members, kept by EMChatManager. */
public class EMGroup {
	String groupId;
	String groupName;
	List<String> members = new ArrayList<String>();

	public String getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}
}
