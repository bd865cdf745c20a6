/*
 * Turns an incoming chat message into a system notification whose title is the sender's nickname
 * when the user DAO knows the sender, and otherwise the message's from field. notifyActivity
 * records the message as the latest one and posts it unless the startup flag is set. The runnable
 * posts the recorded message and then clears that flag.
 */
package com.lib.service.manager;

import android.content.Intent;

import com.norrirex.ECApplication;
import com.lib.bean.data.ChatMessage;
import com.lib.bean.data.UserInfo;
import com.lib.service.common.BaseRunnable;
import com.lib.util.ViewUtils;

public class NewMessageManager {
	private ECApplication mApp;
	private boolean firstStartup = true;
	private ChatMessage lastMessage = null;
	
	public NewMessageManager(ECApplication mApp) {
		this.mApp = mApp;
		this.firstStartup = false;
	}

	public void notifyActivity(ChatMessage msg){
		lastMessage = msg;
		if (!firstStartup) {
			sendMessage(lastMessage);
		}
	}
	
	private void sendMessage(ChatMessage message) {
		// The guard tests the stored latest message rather than the argument; both callers pass
		// that same stored message.
		if (lastMessage != null) {
			Intent intent = ViewUtils.getChatActivityIntent(mApp, message.getMessage(), false);
			UserInfo userinfo = mApp.getUserDao().getMemeber(message.getMessage());
			int userid = 1;
			try{
				// The notification id comes from the sender's user name when it parses as an
				// integer; otherwise it stays 1, so all such messages share one id.
				userid = Integer.parseInt(message.getMessage().getUserName());
			}catch(Exception e){}
			if (userinfo != null) {
				ViewUtils.showNoticationMessage(mApp, userid, userinfo.getNickName(), message.getContent(), intent, false);
			}else{
				ViewUtils.showNoticationMessage(mApp, userid, message.getMessage().getFrom(), message.getContent(), intent, false);
			}
		}
	}
	
	private BaseRunnable runnable = new BaseRunnable() {
		@Override
		public void run() {
			sendMessage(lastMessage);
			firstStartup = false;
		}
	};
}
