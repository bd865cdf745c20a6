/*
 * Shows the result of loadGroups in a FriendGroupAdapter that is built in onCreate and refilled on
 * each resume; a subclass changes which groups show by overriding loadGroups.
 */
package com.easemob.chatuidemo.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.lib.adapter.FriendGroupAdapter;
import com.norrirex.R;

import java.util.List;

/** The chat groups the user is in; a tap opens the group chat. */
public class GroupsActivity extends HXBaseActivity {
	private FriendGroupAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_groups);
		adapter = new FriendGroupAdapter(loadGroups(), this);
		((ListView) findViewById(R.id.list)).setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads so groups joined or left since the screen was built are shown.
		adapter.setData(loadGroups());
	}

	protected List<EMGroup> loadGroups() {
		return EMGroupManager.getInstance().getAllGroups();
	}
}
