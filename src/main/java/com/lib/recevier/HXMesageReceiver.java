/*
 * Handles a chat message broadcast while the app is in the background. It stops the broadcast from
 * reaching further receivers and looks the message up by its msgid extra. If the notification
 * preference is on, it passes the message to the app's new-message manager.
 */
package com.lib.recevier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.lib.bean.data.ChatMessage;
import com.lib.util.SharePrefUtils;
import com.lib.util.SystemUtils;
import com.lib.util.ViewUtils;

public class HXMesageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, final Intent intent) {
		boolean isforeground = SystemUtils.isApplicationShowing(context);

		// When the app is showing, nothing is done and the broadcast goes on to other receivers.
		if (!isforeground) {
			// 如果不需要回执广播则如下判断
			abortBroadcast();
			String msgFrom = intent.getStringExtra("from");
			String msgId = intent.getStringExtra("msgid");

			EMMessage message = EMChatManager.getInstance().getMessage(
					msgId);
			if (message == null) {
				return; // 空消息广播时不处理
			}
			if (message.getChatType() == EMMessage.ChatType.GroupChat) { // 群聊消息，生成不一样的id
				msgFrom = message.getTo();
			}
			// With the preference off, the message is dropped without any notice.
			if(SharePrefUtils.getInstance().getShowNotification()) {
			   ChatMessage msg = new ChatMessage(message);
			   ViewUtils.getApp(context).getNewMsgManager().notifyActivity(msg);
			}
		}
	}
}
