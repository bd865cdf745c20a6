/*
 * Hosts the messaging tab: a top-bar dropdown switches a child container between chat history,
 * contacts and groups, and the right button opens contact search or public groups depending on the
 * tab. While resumed it listens to chat events for new messages, offline messages and
 * conversation-list changes; each posts MSG_REFRESH to a handler, which on the UI thread pushes an
 * unread-count update to HomeActivity and refreshes the chat history. receiveMsg creates the chat
 * history fragment and registers a local broadcast receiver for contact, group and disconnect
 * actions, and unReceiveMsg removes that receiver, so the two calls must come in that order.
 */
package com.lib.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chatuidemo.activity.ChatAllHistoryFragment;
import com.easemob.chatuidemo.activity.PublicGroupsActivity;
import com.easemob.util.NetUtils;
import com.norrirex.ECApplication;
import com.norrirex.R;
import com.norrirex.UIHandler;
import com.norrirex.activity.HomeActivity;
import com.norrirex.activity.SearchAllActivity;
import com.norrirex.activity.common.HXPlus;
import com.norrirex.activity.common.TabFragment;

public class TabMessageFragment extends TabFragment implements EMEventListener {

	private LocalBroadcastManager broadcastManager;

	private BroadcastReceiver broadcastReceiver;

	/**
	 * Assigned only in receiveMsg, yet tab 0, scrollToHeader at 0, each refresh and the broadcast
	 * receiver all use it, so receiveMsg must run before any of them.
	 */
	private ChatAllHistoryFragment mChatHistory;

	private int[] menuItems = { R.string.msg_label_tab_message,
			R.string.msg_label_message_contact,
			R.string.msg_label_message_group, };
	private int currentSelect = 0;
	private ContactFragment mFriendFragment;
	private FriendGroupFragment mFgroupFragment;

	@Override
	public void initBody(View view) {
		super.initBody(view);
		topBar.showRightButton(R.drawable.icon_add_group, mListener);
		topBar.showMenuArrow(menuItems, menuItemListener, 0);
		mFriendFragment = new ContactFragment();
		mFgroupFragment = new FriendGroupFragment();
	}

	public void receiveMsg() {
		mChatHistory = new ChatAllHistoryFragment();
		registerBroadcastReceiver();
	}
	public void unReceiveMsg(){
		unregisterBroadcastReceiver();
	}

	@Override
	public void update(int code, Object object) {
		super.update(code, object);
	}

	/**
	 * Each message the handler takes first checks through its ref that the fragment and a live
	 * activity still exist.
	 */
	private MyHandler mHandler = new MyHandler(this);

	@Override
	public void scrollToHeader() {
		switch (currentSelect) {
		case 0:
			mChatHistory.scrollToHeader();
			break;
		case 1:
			mFriendFragment.scrollToHeader();
			break;
		case 2:
			mFgroupFragment.scrollToHeader();
			break;
		}
	}

	@Override
	protected int getBodyRes() {
		return R.layout.a_tab_message1;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registered on resume and removed on stop, with the HXPlus context pushed and popped on
		// the same pairing.
		EMChatManager.getInstance().registerEventListener(
				this,
				new EMNotifierEvent.Event[] {
						EMNotifierEvent.Event.EventNewMessage,
						EMNotifierEvent.Event.EventOfflineMessage,
						EMNotifierEvent.Event.EventConversationListChanged });
		HXPlus.getInstance(getActivity()).pushContext(getActivity());
	}

	@Override
	public void onStop() {
		super.onStop();
		EMChatManager.getInstance().unregisterEventListener(this);
		HXPlus.getInstance(getActivity()).popContext(getActivity());
	}

	/**
	 * 接受到消息
	 */
	@Override
	public void onEvent(EMNotifierEvent event) {
		// All three events post the same refresh; only a new message with non-null data is also
		// passed to the application's notifyNewMessage first.
		switch (event.getEvent()) {
		case EventNewMessage: {
			EMMessage message = (EMMessage) event.getData();
			if (message != null) {
				mApp.notifyNewMessage(message);
				mHandler.obtainMessage(0).sendToTarget();
			}
			break;
		}
		case EventOfflineMessage: {
			mHandler.obtainMessage(0).sendToTarget();
			break;
		}

		case EventConversationListChanged:
			mHandler.obtainMessage(0).sendToTarget();
			break;

		default:
			break;
		}
	}

	private void refreshUIWithMessage() {
		// The view work is posted to the activity's UI thread, whatever thread delivered the
		// handler message.
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				updateUnreadLabel();
				mChatHistory.refresh();
			}
		});
	}

	/**
	 * 刷新未读消息数的显示
	 */
	public void updateUnreadLabel() {
		// Sends a fixed payload with result 8004 and empty data to HomeActivity; the count itself
		// is not carried here.
		mApp.getPageManager().pushMessage(8004,
				"{'result':8004,'data':[]}", HomeActivity.class);

	}

	private static class MyHandler extends UIHandler<TabMessageFragment> {

		public MyHandler(TabMessageFragment ref) {
			super(ref);
		}

		@Override
		public void handleMessage(Message msg) {
			TabMessageFragment fragment = ref.get();
			// Messages that arrive after the fragment is gone or its activity is missing or
			// finishing are dropped, so no views are touched.
			if (fragment == null || fragment.getActivity() == null
					|| fragment.getActivity().isFinishing()) {
				return;
			}
			switch (msg.what) {
			case MSG_REFRESH: {
				fragment.refreshUIWithMessage();
				break;
			}
			}
		}
	}

	private View.OnClickListener mListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Index 0 does nothing, since the chat tab hides this button.
			switch (topBar.getMenuSelectedIndex()) {
			case 1:// 联系人
				Intent addIntent = new Intent(getBaseActivity(),
						SearchAllActivity.class);
				addIntent.putExtra("detail", 1);
				startActivity(addIntent);
				break;
			case 2:// 群组
				startActivity((new Intent(getBaseActivity(), PublicGroupsActivity.class)));
				break;
			}
		}
	};
	private AdapterView.OnItemClickListener menuItemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			currentSelect = position;
			switch (position) {
			case 0:
				// 聊天布局中没有这些
				topBar.showRightButton(View.GONE);
				// The child fragment manager is used, so the three tabs nest inside this
				// fragment's own container.
				replaceFragment(getChildFragmentManager(),
						R.id.fContainerMessage, mChatHistory, false);
				break;
			case 1:// 联系人
				topBar.showRightButton(View.VISIBLE);
				replaceFragment(getChildFragmentManager(),
						R.id.fContainerMessage, mFriendFragment, false);
				break;
			case 2:// 群组
				topBar.showRightButton(View.VISIBLE);
				replaceFragment(getChildFragmentManager(),
						R.id.fContainerMessage, mFgroupFragment, false);
				break;
			}
		}
	};

	/**
	 * onEvent posts the literal 0, which equals this constant, so every event reaches the
	 * handler's refresh case.
	 */
	private static final int MSG_REFRESH = 0;
	private static final String ACTION_CONTACT_CHANAGED = "action_contact_changed";
	private static final String ACTION_GROUP_CHANAGED = "action_group_changed";
	private static final String DISCONNECT = "disconnect";

	private void registerBroadcastReceiver() {
		// The manager comes from the application context and delivers only in-process broadcasts.
		broadcastManager = LocalBroadcastManager.getInstance(ECApplication
				.getInstance());
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ACTION_CONTACT_CHANAGED);
		intentFilter.addAction(ACTION_GROUP_CHANAGED);
		intentFilter.addAction(DISCONNECT);
		broadcastReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent != null) {
					// A disconnect shows the no-network text when the device has no network and
					// the server-connection text otherwise, then shows the error.
					if (DISCONNECT.equals(intent.getAction())) {
						String st1 = context
								.getResources()
								.getString(
										R.string.Less_than_chat_server_connection);
						String st2 = context.getResources().getString(
								R.string.the_current_network);
						if (!NetUtils.hasNetwork(context)) {
							mChatHistory.updateErrorText(st2);
						} else {
							mChatHistory.updateErrorText(st1);
						}
						mChatHistory.showError();
					} else {
						// Contact and group change actions trigger the same refresh as chat
						// events.
						refreshUIWithMessage();
					}
				}
			}
		};
		broadcastManager.registerReceiver(broadcastReceiver, intentFilter);

	}

	private void unregisterBroadcastReceiver() {
		// Depends on registerBroadcastReceiver having set broadcastManager and broadcastReceiver,
		// so call only after receiveMsg.
		broadcastManager.unregisterReceiver(broadcastReceiver);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
	}
}
