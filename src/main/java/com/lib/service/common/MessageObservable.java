/*
 * Lazily created singleton that holds listeners in a list and calls each one's update, in the
 * order they were added, for every notified message.
 */
package com.lib.service.common;

import java.util.ArrayList;
import java.util.List;

public class MessageObservable {
	private List<MessageListener> observale;
	private static MessageObservable instance;

	private MessageObservable() {
		observale = new ArrayList<MessageListener>();
	}

	/**
	 * Creation happens under the class lock, so only one instance is made even if several threads
	 * call this first.
	 */
	public static MessageObservable getInstance() {
		synchronized (MessageObservable.class) {
			if (instance == null) {
				instance = new MessageObservable();
			}
		}

		return instance;
	}

	// add Observer .
	public void addObserver(MessageListener activity) {
		observale.add(activity);

	}

	// remove Observer.
	public void deleteObserver(MessageListener activity) {

		observale.remove(activity);
	}

	// notify Activity.
	public void notifyMessage(int msg, Object args) {
		for (MessageListener listener : observale) {
			listener.update(msg, args);
		}
	}
}
