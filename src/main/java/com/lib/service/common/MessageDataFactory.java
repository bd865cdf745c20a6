/*
 * Caches one BaseMessageData per class in a single shared instance, creating each by reflection on
 * first request and returning the same object afterwards. Counts come either from the chat SDK or
 * from a cached processor's own count.
 */
package com.lib.service.common;

import com.easemob.chat.EMChatManager;
import com.lib.service.process.ReplyProcessor;
import com.lib.util.SharePrefUtils;

import java.util.HashMap;
import java.util.Iterator;

public class MessageDataFactory {
	private HashMap<String, BaseMessageData> map;
	private final static MessageDataFactory instance = new MessageDataFactory();
	
	private MessageDataFactory() {
		super();
		map = new HashMap<String, BaseMessageData>();
	}

	/**
	 * Entries are keyed by simple class name. If newInstance fails, the exception is printed,
	 * nothing is stored and null is returned, so the next call tries again.
	 */
	public BaseMessageData get(Class cls) {
		BaseMessageData process = null;
		if (!map.containsKey(cls.getSimpleName())) {
			try {
				process = (BaseMessageData) cls.newInstance();
				map.put(cls.getSimpleName(), process);
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		} else {
			process = map.get(cls.getSimpleName());
		}
		return process;
	}
	
	/**
	 * Empties each cached item's data but keeps the items, so later get calls return the same
	 * objects.
	 */
	public void clear() {
		Iterator<String> ite = map.keySet().iterator();
		while (ite.hasNext()){
			BaseMessageData item = map.get(ite.next());
			item.getData().clear();
		}
	}
	
	public BaseMessageData getMessageData(Class cls) {
		return get(cls);
	}
	
	public static MessageDataFactory getInstance() {
		return instance;
	}
	
	public int getTotalCount() {
		int unread = 0;
		
		if(SharePrefUtils.getInstance().isLogin()) {
			unread = EMChatManager.getInstance().getUnreadMsgsCount();
		}
		return unread;
	}
	
	public int getReplyCount() {
		return getMessageData(ReplyProcessor.class).getCount();
	}
}
