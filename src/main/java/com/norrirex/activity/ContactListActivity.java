/*
 * Switches between a contacts fragment and a groups fragment through the top-bar menu, which
 * starts at index 0. The right button acts on the selected tab. On the first tab it opens
 * SearchAllActivity with "detail" set to 1, and on the second it opens the public groups screen.
 */
package com.norrirex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.easemob.chatuidemo.activity.PublicGroupsActivity;
import com.norrirex.R;
import com.norrirex.activity.common.TopActivity;
import com.lib.fragment.ContactFragment;
import com.lib.fragment.FriendGroupFragment;

public class ContactListActivity extends TopActivity {

	private ContactFragment mFriendFragment;
	private FriendGroupFragment mFgroupFragment;
	/**
	 * The label order must match the positions handled by menuItemListener and the indices checked
	 * in mListener.
	 */
	private int[] stringids = new int[] {
			R.string.msg_label_message_contact,
			R.string.msg_label_message_group };

	private View.OnClickListener mListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (topBar.getMenuSelectedIndex()) {
			case 0:
				Intent intent = new Intent(ContactListActivity.this,
						SearchAllActivity.class);
				intent.putExtra("detail", 1);
				startActivity(intent);
				break;
			case 1:
				startActivity(new Intent(ContactListActivity.this,
						PublicGroupsActivity.class));
				break;

			default:
				break;
			}
		}
	};
	private AdapterView.OnItemClickListener menuItemListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			switch (position) {
			case 0:
				// Both fragments are created once in onCreate and reused on every switch, so each
				// keeps the same instance across tab changes.
				replaceFragment(R.id.fContainer, mFriendFragment, false);
				break;
			case 1:
				replaceFragment(R.id.fContainer, mFgroupFragment, false);
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_contactlist);
		topBar.showRightButton(R.drawable.icon_add_group, mListener);
		mFriendFragment = new ContactFragment();
		mFgroupFragment = new FriendGroupFragment();
		// The fragments are created before the menu is shown because the menu listener places them
		// in the container.
		topBar.showMenuArrow(stringids, menuItemListener, 0);
	}
}
