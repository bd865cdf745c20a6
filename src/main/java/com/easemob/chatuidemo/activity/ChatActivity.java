/*
 * Opens a chat from intent extras, shows the conversation's messages in a list and sends typed
 * text. onCreate picks the peer id and title by chat type, joins the group when it is one, and
 * wires the emoticon panel and send button. refresh runs from onCreate, onResume, after each send
 * and on each new-message event; it reloads the whole conversation into the shared messages list
 * and clears the conversation's unread count. The activity listens for new messages from onResume
 * until onStop.
 */
package com.easemob.chatuidemo.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chatuidemo.DemoApplication;
import com.lib.bean.data.ChatMessage;
import com.lib.bean.data.UserInfo;
import com.lib.bean.data.Video;
import com.lib.util.StringUtils;
import com.lib.util.ViewUtils;
import com.lib.view.EmoView;
import com.norrirex.R;
import com.norrirex.activity.common.HXPlus;

import java.util.ArrayList;
import java.util.List;

/**
 * A chat with one user ("userId", chatType 1) or a group ("groupId", chatType 2, joined on
 * opening): the conversation, read as it shows, and a box to send text and emoticons.
 */
public class ChatActivity extends HXBaseActivity implements EMEventListener {
	public static final int CHATTYPE_SINGLE = 1;
	public static final int CHATTYPE_GROUP = 2;

	private String toChatUsername;
	private int chatType;
	private ListView listView;
	private EditText etContent;
	private final List<EMMessage> messages = new ArrayList<EMMessage>();
	private MessageAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		// Without a chatType extra the chat is one-to-one.
		chatType = getIntent().getIntExtra("chatType", CHATTYPE_SINGLE);
		TextView name = (TextView) findViewById(R.id.name);
		if (chatType == CHATTYPE_SINGLE) {
			toChatUsername = getIntent().getStringExtra("userId");
			// A profile passed in the intent wins; without one it is read from the local user
			// store, and with neither the title falls back to the raw id.
			UserInfo user = (UserInfo) getIntent().getSerializableExtra("detail");
			if (user == null) {
				user = mApp.getUserDao().getMemeber(toChatUsername);
			}
			name.setText(user != null ? StringUtils.getUserName(user) : toChatUsername);
		} else {
			toChatUsername = getIntent().getStringExtra("groupId");
			Video video = mApp.getConfigManager().getVideo(toChatUsername);
			// Membership is checked before joinGroup runs, so it reflects the state before this
			// chat was opened.
			boolean member = EMGroupManager.getInstance().getAllGroups().contains(EMGroupManager.getInstance().getGroup(toChatUsername));
			// The group name from the matching video config is passed when there is one, otherwise
			// null; the returned group supplies the title.
			EMGroup group = EMGroupManager.getInstance().joinGroup(toChatUsername,
					video != null ? video.getGroupName() : null);
			if (!member) {
				// A new group: the groups list reloads.
				mApp.getPageManager().pushAllMessage(9016, group);
			}
			name.setText(group.getGroupName());
		}
		listView = (ListView) findViewById(R.id.list);
		adapter = new MessageAdapter();
		listView.setAdapter(adapter);
		etContent = (EditText) findViewById(R.id.etContent);
		((EmoView) findViewById(R.id.emoView)).setUp(etContent, (ImageView) findViewById(R.id.imgEmo));
		findViewById(R.id.imgEmo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((EmoView) findViewById(R.id.emoView)).clickEmo();
			}
		});
		findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendText(etContent.getText().toString());
			}
		});
		// The adapter is set before this first refresh, which notifies it.
		refresh();
	}

	@Override
	protected void onResume() {
		super.onResume();
		HXPlus.getInstance(this).pushContext(this);
		// Registered on each resume and removed in onStop; only new-message events are asked for.
		EMChatManager.getInstance().registerEventListener(this,
				new EMNotifierEvent.Event[] { EMNotifierEvent.Event.EventNewMessage });
		// Reloads so messages that arrived while the screen was stopped show.
		refresh();
	}

	@Override
	protected void onStop() {
		super.onStop();
		EMChatManager.getInstance().unregisterEventListener(this);
		HXPlus.getInstance(this).popContext(this);
	}

	/** Sends the text, with the sender's nick and head, and empties the box. */
	private void sendText(String content) {
		// Whitespace-only text is dropped, but the text is sent untrimmed: "  " sends nothing,
		// while " hi " is sent as " hi ".
		if (TextUtils.isEmpty(content.trim())) {
			return;
		}
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		// A message is one-to-one unless its type is set here; the receipt is the user id or the
		// group id.
		if (chatType == CHATTYPE_GROUP) {
			message.setChatType(EMMessage.ChatType.GroupChat);
		}
		message.addBody(new TextMessageBody(content));
		message.setReceipt(toChatUsername);
		UserInfo me = mApp.getUserManager().getUserInfo();
		// The nickName attribute is the global nick when set, else the name built from the stored
		// profile; receivers show it instead of the sender id.
		message.setAttribute("nickName", TextUtils.isEmpty(DemoApplication.currentUserNick)
				? StringUtils.getUserName(me) : DemoApplication.currentUserNick);
		message.setAttribute("imageUrl", me == null ? "" : me.getImageUrl());
		// No callback is passed, so a failed send is not reported here.
		EMChatManager.getInstance().sendMessage(message, null);
		etContent.setText("");
		// Reloads so the sent message appears at the bottom.
		refresh();
	}

	/** Shows the conversation and marks it read. */
	private void refresh() {
		EMConversation conversation = EMChatManager.getInstance().getConversation(toChatUsername);
		// Showing the chat counts as reading it, so the unread count shown in the chats tab is
		// reset on every refresh.
		conversation.resetUnreadMsgCount();
		// The list is rebuilt in full each time rather than appended to.
		messages.clear();
		messages.addAll(conversation.getAllMessages());
		adapter.notifyDataSetChanged();
		// Scrolls to the newest message, which is the last one.
		listView.setSelection(adapter.getCount() - 1);
	}

	@Override
	public void onEvent(EMNotifierEvent event) {
		// The event may arrive on a thread other than the UI one; the list and adapter are changed
		// only on the UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				refresh();
			}
		});
	}

	private class MessageAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return messages.size();
		}

		@Override
		public Object getItem(int position) {
			return messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused and both of its text views are overwritten, so nothing from
			// the earlier message remains.
			View v = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.row_chat_message, parent, false);
			// The title is the sender's nickName attribute, or the sender id when it is absent,
			// then two spaces and the formatted send time; the body text goes to
			// ViewUtils.addSupportEmo with the message view.
			EMMessage msg = messages.get(position);
			((TextView) v.findViewById(R.id.name)).setText(msg.getStringAttribute("nickName", msg.getFrom()) + "  "
					+ StringUtils.getTimeForChar(msg.getMsgTime()));
			ViewUtils.addSupportEmo(ChatActivity.this, new ChatMessage(msg).getContent(),
					(TextView) v.findViewById(R.id.message));
			return v;
		}
	}
}
