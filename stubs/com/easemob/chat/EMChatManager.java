package com.easemob.chat;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Replacement for the chat SDK's chat manager. The chat server can't be had, so this keeps the
 * chat on the device: the accounts, the logged-in user, the groups and every message live in one
 * JSON file in the app's files folder. A sent message lands in its conversation; a message that
 * arrives for the logged-in user (receiveMessage) counts as unread until read, goes to the
 * registered listeners and raises the ordered new-message broadcast.
 */
public class EMChatManager {
	private static final EMChatManager ins = new EMChatManager();
	private static final Gson gson = new Gson();

	static class Store {
		Map<String, String> accounts = new HashMap<String, String>();
		String currentUser;
		String nick;
		EMChatOptions options = new EMChatOptions();
		List<EMGroup> groups = new ArrayList<EMGroup>();
		List<EMMessage> messages = new ArrayList<EMMessage>();
	}

	private Context context;
	private Store store = new Store();
	private final Map<EMEventListener, List<EMNotifierEvent.Event>> listeners = new LinkedHashMap<EMEventListener, List<EMNotifierEvent.Event>>();

	public static EMChatManager getInstance() {
		return ins;
	}

	/** Called once by the app at start: reads the store back. */
	public synchronized void init(Context ctx) {
		context = ctx.getApplicationContext();
		load();
	}

	Store store() {
		return store;
	}

	private File file() {
		return new File(context.getFilesDir(), "easemob.json");
	}

	synchronized void load() {
		if (context == null) {
			return;
		}
		File f = file();
		if (!f.exists()) {
			return;
		}
		try {
			Reader r = new InputStreamReader(new FileInputStream(f), "UTF-8");
			Store s = gson.fromJson(r, Store.class);
			r.close();
			if (s != null) {
				store = s;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	synchronized void save() {
		if (context == null) {
			return;
		}
		try {
			Writer w = new OutputStreamWriter(new FileOutputStream(file()), "UTF-8");
			gson.toJson(store, w);
			w.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Logs in off the calling thread. An empty name or password fails, so does a known name with
	 * another password; a new name becomes an account.
	 */
	public void login(final String user, final String password, final EMCallBack callBack) {
		new Thread() {
			@Override
			public void run() {
				String error = null;
				synchronized (EMChatManager.this) {
					if (TextUtils.isEmpty(user) || TextUtils.isEmpty(password)) {
						error = "user name or password is empty";
					} else if (store.accounts.containsKey(user) && !store.accounts.get(user).equals(password)) {
						error = "invalid password";
					} else {
						store.accounts.put(user, password);
						store.currentUser = user;
						save();
					}
				}
				if (callBack == null) {
					return;
				}
				if (error == null) {
					callBack.onSuccess();
				} else {
					callBack.onError(-1, error);
				}
			}
		}.start();
	}

	public synchronized void logout() {
		store.currentUser = null;
		save();
	}

	public synchronized String getCurrentUser() {
		return store.currentUser;
	}

	public synchronized void updateCurrentUserNick(String nick) {
		store.nick = nick;
		save();
	}

	public synchronized EMChatOptions getChatOptions() {
		return store.options;
	}

	public synchronized void setChatOptions(EMChatOptions options) {
		store.options = options;
		save();
	}

	public String getNewMessageBroadcastAction() {
		return "easemob.newmsg." + (context == null ? "" : context.getPackageName());
	}

	public void loadAllConversations() {
		load();
	}

	public void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
		synchronized (listeners) {
			listeners.put(listener, Arrays.asList(events));
		}
	}

	public void unregisterEventListener(EMEventListener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	public synchronized EMMessage getMessage(String msgId) {
		for (EMMessage m : store.messages) {
			if (m.msgId.equals(msgId)) {
				return m;
			}
		}
		return null;
	}

	private boolean belongs(EMMessage m, String me) {
		if (m.chatType == EMMessage.ChatType.GroupChat) {
			EMGroup g = EMGroupManager.getInstance().getGroup(m.to);
			return me.equals(m.from) || (g != null && g.members.contains(me));
		}
		return me.equals(m.from) || me.equals(m.to);
	}

	/** The logged-in user's conversations, keyed by peer (user id or group id). */
	public synchronized Hashtable<String, EMConversation> getAllConversations() {
		Hashtable<String, EMConversation> all = new Hashtable<String, EMConversation>();
		String me = store.currentUser;
		if (me == null) {
			return all;
		}
		for (EMMessage m : store.messages) {
			if (!belongs(m, me)) {
				continue;
			}
			String peer = m.getUserName();
			EMConversation c = all.get(peer);
			if (c == null) {
				c = new EMConversation(peer, m.chatType == EMMessage.ChatType.GroupChat);
				all.put(peer, c);
			}
			c.add(m);
		}
		return all;
	}

	public synchronized EMConversation getConversation(String peer) {
		EMConversation c = getAllConversations().get(peer);
		return c == null ? new EMConversation(peer) : c;
	}

	public synchronized int getUnreadMsgsCount() {
		int n = 0;
		for (EMMessage m : store.messages) {
			if (store.currentUser != null && m.unreadBy.contains(store.currentUser)) {
				n++;
			}
		}
		return n;
	}

	synchronized void markRead(EMConversation c) {
		for (EMMessage m : c.getAllMessages()) {
			m.unreadBy.remove(store.currentUser);
		}
		save();
	}

	/** Sends as the logged-in user: the message lands in its conversation, unread for its receivers. */
	public void sendMessage(EMMessage msg, EMCallBack callBack) {
		synchronized (this) {
			if (store.currentUser == null) {
				if (callBack != null) {
					callBack.onError(-1, "not logged in");
				}
				return;
			}
			msg.from = store.currentUser;
			msg.msgTime = System.currentTimeMillis();
			msg.unreadBy.clear();
			if (msg.chatType == EMMessage.ChatType.GroupChat) {
				EMGroup g = EMGroupManager.getInstance().getGroup(msg.to);
				if (g != null) {
					msg.unreadBy.addAll(g.members);
				}
			} else {
				msg.unreadBy.add(msg.to);
			}
			msg.unreadBy.remove(store.currentUser);
			store.messages.add(msg);
			save();
		}
		if (callBack != null) {
			callBack.onSuccess();
		}
	}

	/**
	 * A message arriving from another user: stored unread for the logged-in user, handed to the
	 * listeners and announced by the ordered new-message broadcast.
	 */
	public void receiveMessage(EMMessage msg) {
		synchronized (this) {
			if (store.currentUser != null) {
				msg.unreadBy.add(store.currentUser);
			}
			store.messages.add(msg);
			save();
		}
		List<EMEventListener> targets = new ArrayList<EMEventListener>();
		synchronized (listeners) {
			for (Map.Entry<EMEventListener, List<EMNotifierEvent.Event>> e : listeners.entrySet()) {
				if (e.getValue().contains(EMNotifierEvent.Event.EventNewMessage)) {
					targets.add(e.getKey());
				}
			}
		}
		for (EMEventListener l : targets) {
			l.onEvent(new EMNotifierEvent(EMNotifierEvent.Event.EventNewMessage, msg));
		}
		if (context != null) {
			Intent intent = new Intent(getNewMessageBroadcastAction());
			intent.setPackage(context.getPackageName());
			intent.putExtra("msgid", msg.msgId);
			intent.putExtra("from", msg.from);
			context.sendOrderedBroadcast(intent, null);
		}
	}
}
