package com.easemob.applib.controller;

import com.easemob.applib.model.HXSDKModel;
import com.easemob.chat.EMChatManager;

/** Stand-in for the chat SDK's helper: the app's subclass registers itself on creation. */
public abstract class HXSDKHelper {
	private static HXSDKHelper me;
	private final HXSDKModel model = new HXSDKModel();

	protected HXSDKHelper() {
		me = this;
	}

	public static HXSDKHelper getInstance() {
		return me;
	}

	public boolean isLogined() {
		return EMChatManager.getInstance().getCurrentUser() != null;
	}

	public HXSDKModel getModel() {
		return model;
	}
}
