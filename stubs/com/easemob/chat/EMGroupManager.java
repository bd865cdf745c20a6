package com.easemob.chat;

import com.easemob.EMValueCallBack;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the chat SDK's group manager, on the groups that EMChatManager keeps on the device. */
public class EMGroupManager {
	private static final EMGroupManager ins = new EMGroupManager();

	public static EMGroupManager getInstance() {
		return ins;
	}

	public void loadAllGroups() {
		EMChatManager.getInstance().load();
	}

	/** The groups the logged-in user belongs to. */
	public List<EMGroup> getAllGroups() {
		String me = EMChatManager.getInstance().getCurrentUser();
		List<EMGroup> mine = new ArrayList<EMGroup>();
		for (EMGroup g : EMChatManager.getInstance().store().groups) {
			if (g.members.contains(me)) {
				mine.add(g);
			}
		}
		return mine;
	}

	/** Every group known here: the public list. */
	public List<EMGroup> getAllPublicGroups() {
		return new ArrayList<EMGroup>(EMChatManager.getInstance().store().groups);
	}

	public EMGroup getGroup(String groupId) {
		for (EMGroup g : EMChatManager.getInstance().store().groups) {
			if (g.groupId.equals(groupId)) {
				return g;
			}
		}
		return null;
	}

	/** Joins the group, creating it under the given name when it is not known yet. */
	public EMGroup joinGroup(String groupId, String groupName) {
		EMChatManager cm = EMChatManager.getInstance();
		synchronized (cm) {
			EMGroup g = getGroup(groupId);
			if (g == null) {
				g = new EMGroup();
				g.groupId = groupId;
				g.groupName = groupName == null ? groupId : groupName;
				cm.store().groups.add(g);
			}
			String me = cm.getCurrentUser();
			if (me != null && !g.members.contains(me)) {
				g.members.add(me);
			}
			cm.save();
			return g;
		}
	}

	public void asyncGetGroupsFromServer(final EMValueCallBack<List<EMGroup>> callBack) {
		new Thread() {
			@Override
			public void run() {
				callBack.onSuccess(getAllGroups());
			}
		}.start();
	}
}
