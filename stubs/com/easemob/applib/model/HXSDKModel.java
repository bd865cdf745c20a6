package com.easemob.applib.model;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;

/** Stand-in for the chat SDK helper's settings model: the two switches, kept with the chat options. */
public class HXSDKModel {
	public void setSettingMsgSound(boolean on) {
		EMChatOptions options = EMChatManager.getInstance().getChatOptions();
		options.setNoticeBySound(on);
		EMChatManager.getInstance().setChatOptions(options);
	}

	public void setSettingMsgNotification(boolean on) {
		EMChatOptions options = EMChatManager.getInstance().getChatOptions();
		options.setNotificationEnable(on);
		EMChatManager.getInstance().setChatOptions(options);
	}
}
