package com.easemob.chatuidemo.activity;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;

import java.util.List;

/** Every chat group; a tap joins it (ChatActivity joins on opening) and opens the group chat. */
public class PublicGroupsActivity extends GroupsActivity {
	@Override
	protected List<EMGroup> loadGroups() {
		return EMGroupManager.getInstance().getAllPublicGroups();
	}
}
