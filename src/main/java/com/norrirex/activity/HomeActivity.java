/*
 * Creates the five tab fragments once, wraps each in a TabEnitiy that calls back onTabClick, and
 * selects home first. A switch hides the current fragment, adds the chosen one on its first
 * selection, then shows it. Both badges reread their counts from MessageDataFactory on each
 * switch, on resume and on four update codes. The message fragment receives from onCreate until
 * onDestroy.
 */
package com.norrirex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.lib.fragment.TabGroupFragment;
import com.lib.fragment.TabHomeFragment;
import com.lib.fragment.TabMessageFragment;
import com.lib.fragment.TabMyFragment;
import com.lib.fragment.TabVideoFragment;
import com.lib.service.common.MessageDataFactory;
import com.lib.view.TabEnitiy;
import com.lib.view.TabListener;
import com.lib.view.UpdateDialog;
import com.norrirex.R;
import com.norrirex.activity.common.BaseActivity;

/**
 * The main screen: five tabs (home, groups, class rooms, messages, my), shown and hidden in one
 * container, with the message and my badges kept up to date.
 */
public class HomeActivity extends BaseActivity implements TabListener {

	private TabMessageFragment tabMessage;
	private TabEnitiy tabMessageEnitiy;
	private TabEnitiy tabMyEnitiy;
	private TabEnitiy current;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_home);
		// Kept in a field so onDestroy can pair unReceiveMsg with this receiveMsg call.
		tabMessage = new TabMessageFragment();
		tabMessage.receiveMsg();
		TabEnitiy home = tab(R.id.tabHome, new TabHomeFragment());
		tab(R.id.tabGroup, new TabGroupFragment());
		tab(R.id.tabVideo, new TabVideoFragment());
		// These two entities are kept because updateBadges writes to their tab items.
		tabMessageEnitiy = tab(R.id.tabMessage, tabMessage);
		tabMyEnitiy = tab(R.id.tabMy, new TabMyFragment());
		onTabClick(home);
		findViewById(R.id.btnAsk).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(HomeActivity.this, PublicArticleActivity.class).putExtra("activity_action", 1));
			}
		});
	}

	private TabEnitiy tab(int id, com.norrirex.activity.common.BaseFragment fragment) {
		TabEnitiy tab = new TabEnitiy(id, fragment.getClass(), fragment, this);
		tab.setListener(this);
		return tab;
	}

	@Override
	public void onTabClick(TabEnitiy tab) {
		// current is null only on the first call from onCreate, when nothing is shown yet.
		if (current != null) {
			hideFragmentTab(current.mFragment);
			current.setSelected(false);
		}
		// Fragments are added once and then only hidden and shown, so each keeps its views across
		// switches.
		if (!tab.mFragment.isAdded()) {
			addFragment(R.id.fTabContainer, tab.mFragment, false);
		}
		showFragmentTab(tab.mFragment);
		tab.setSelected(true);
		current = tab;
		updateBadges();
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateBadges();
	}

	@Override
	public void update(int msg, Object args) {
		super.update(msg, args);
		switch (msg) {
		// Any of these codes refreshes both badges; other codes only reach the base class.
		case 8000:
		case 8001:
		case 8004:
		case 9012:
			updateBadges();
			break;
		}
	}

	private void updateBadges() {
		tabMessageEnitiy.mTabItem.setTextCount(MessageDataFactory.getInstance().getTotalCount());
		tabMyEnitiy.mTabItem.setTextCount(MessageDataFactory.getInstance().getReplyCount());
	}

	/** The update dialog when the server offers a newer version, else (when asked) the "latest" toast. */
	public void showUpdateDialog(boolean showToast) {
		if (mApp.getConfigManager().hasNewVersion()) {
			new UpdateDialog(this, mApp.getConfigManager().getVersion()).show();
		} else if (showToast) {
			showMsg(R.string.msg_toast_latest_version);
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The plugin gets the key first; the base class sees it only if the plugin does not
		// consume it.
		return mPlugin.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		tabMessage.unReceiveMsg();
		super.onDestroy();
	}
}
