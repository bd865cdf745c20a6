/*
 * Lists the app's own rows and every chat conversation in one list, and opens the matching screen
 * on a tap. refresh rebuilds the shared conversations list on each resume:
 * ViewUtils.initMyMessageItem adds its rows first, then the real conversations follow, sorted by
 * last message time. The adapter and the click handler both index into that same list, so a tapped
 * position is the row drawn there. A conversation whose user name fails ViewUtils.isMessageItem is
 * handled as an app row keyed by a number.
 */
package com.easemob.chatuidemo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.lib.bean.data.ChatMessage;
import com.lib.bean.data.HXMessageItem;
import com.lib.bean.data.UserInfo;
import com.lib.util.ImageLoaderManager;
import com.lib.util.StringUtils;
import com.lib.util.ViewUtils;
import com.norrirex.R;
import com.norrirex.activity.common.BaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;

/**
 * The chats tab: the app's own rows (such as the system messages) first, then the conversations,
 * latest first, each with its unread count. A tap opens the chat or the app row's screen.
 */
public class ChatAllHistoryFragment extends BaseFragment {
	private final List<EMConversation> conversations = new ArrayList<EMConversation>();
	private ListView listView;
	private TextView errorText;
	private ConversationAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_conversation_history, container, false);
		errorText = (TextView) root.findViewById(R.id.tvConnectErrorMsg);
		listView = (ListView) root.findViewById(R.id.list);
		adapter = new ConversationAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes the same list the adapter draws from.
				open(conversations.get(position));
			}
		});
		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}

	private void open(EMConversation conversation) {
		String name = conversation.getUserName();
		// A name that fails isMessageItem is taken as the number of an app row, so it must parse
		// as an int; that row's class is the screen opened.
		if (!ViewUtils.isMessageItem(name)) {
			HXMessageItem item = ViewUtils.getMessageItems(Integer.parseInt(name));
			startActivity(new Intent(getActivity(), item.getCls()));
		} else if (conversation.isGroup()) {
			// Group chats open with no profile; one-to-one chats pass the locally stored member.
			ViewUtils.openChatActivity(getActivity(), name, null, true, false);
		} else {
			ViewUtils.openChatActivity(getActivity(), name, mApp.getUserDao().getMemeber(name), false, false);
		}
	}

	/** Reads the conversations again. */
	public void refresh() {
		// Called before onCreateView has built the views, it does nothing.
		if (adapter == null) {
			return;
		}
		Hashtable<String, EMConversation> all = EMChatManager.getInstance().getAllConversations();
		List<EMConversation> chats = new ArrayList<EMConversation>(all.values());
		// Descending by last message time: for a=200 and b=100, Long.compare(100, 200) is
		// negative, so the conversation last active at 200 comes first.
		Collections.sort(chats, new Comparator<EMConversation>() {
			@Override
			public int compare(EMConversation a, EMConversation b) {
				return Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime());
			}
		});
		// Clearing first, then letting initMyMessageItem fill in, then adding the chats keeps the
		// app rows on top.
		conversations.clear();
		ViewUtils.initMyMessageItem(all, conversations);
		conversations.addAll(chats);
		adapter.notifyDataSetChanged();
		// A successful reload hides any connection error shown by showError.
		errorText.setVisibility(View.GONE);
	}

	/**
	 * This and the two methods below do nothing before onCreateView, while the views are still
	 * null.
	 */
	public void scrollToHeader() {
		if (listView != null) {
			listView.setSelection(0);
		}
	}

	public void updateErrorText(String text) {
		if (errorText != null) {
			errorText.setText(text);
		}
	}

	public void showError() {
		if (errorText != null) {
			errorText.setVisibility(View.VISIBLE);
		}
	}

	private class ConversationAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return conversations.size();
		}

		@Override
		public Object getItem(int position) {
			return conversations.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView != null ? convertView
					: LayoutInflater.from(getActivity()).inflate(R.layout.row_chat_history, parent, false);
			EMConversation c = conversations.get(position);
			TextView name = (TextView) v.findViewById(R.id.name);
			TextView message = (TextView) v.findViewById(R.id.message);
			ImageView avatar = (ImageView) v.findViewById(R.id.avatar);
			TextView unread = (TextView) v.findViewById(R.id.unread_msg_number);
			EMMessage last = c.getLastMessage();
			// Cleared first because an app row without content sets no text, and a recycled view
			// would otherwise keep the previous row's message.
			message.setText("");
			// App rows take title, icon and preview from their item; a last message, when present,
			// then replaces that preview.
			if (!ViewUtils.isMessageItem(c.getUserName())) {
				HXMessageItem item = ViewUtils.getMessageItems(Integer.parseInt(c.getUserName()));
				name.setText(item.getTitle());
				avatar.setImageResource(item.getIcon());
				if (item.getContent() != null) {
					ViewUtils.addSupportEmo(getActivity(), item.getContent().getContent(), message);
				}
			} else if (c.isGroup()) {
				EMGroup group = EMGroupManager.getInstance().getGroup(c.getUserName());
				// A group not known locally shows its raw id.
				name.setText(group == null ? c.getUserName() : group.getGroupName());
				avatar.setImageResource(R.drawable.ic_defaulthead_square);
			} else {
				UserInfo user = mApp.getUserDao().getMemeber(c.getUserName());
				// The peer's nick is taken only from a message the peer sent, since this user's
				// own messages carry this user's nick; the name is the stored profile, then that
				// nick, then the raw id.
				String nick = last == null || last.getFrom().equals(EMChatManager.getInstance().getCurrentUser())
						? null : last.getStringAttribute("nickName", null);
				name.setText(user != null ? StringUtils.getUserName(user) : nick != null ? nick : c.getUserName());
				ImageLoaderManager.displayHead(user == null ? null : user.getImageUrl(), avatar);
			}
			if (last != null) {
				ViewUtils.addSupportEmo(getActivity(), new ChatMessage(last).getContent(), message);
			}
			int count = c.getUnreadMsgCount();
			unread.setText(String.valueOf(count));
			// The badge is hidden when the count is zero.
			unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
			return v;
		}
	}
}
