/*
 * Turns a pushed JSON message into processing and possibly a notification. The integer result
 * field picks a processor class and a target activity, and the shared MessageDataFactory supplies
 * the processor. If that processor accepts the data, a notification is shown that opens the
 * activity.
 */
package com.lib.service.common;

import android.content.Context;
import android.content.Intent;

import com.norrirex.activity.MasterArticleActivity;
import com.norrirex.activity.MyAnswerActivity;
import com.norrirex.activity.MyFansActivity;
import com.norrirex.activity.MyReplyMessageActivity;
import com.norrirex.activity.SplashActivity;
import com.lib.bean.common.JSONResponseData;
import com.lib.service.process.AnswerProcessor;
import com.lib.service.process.ArticleMessageProcessor;
import com.lib.service.process.FansProcessor;
import com.lib.service.process.HXMessageProcessor;
import com.lib.service.process.LoginProcessor;
import com.lib.service.process.LogoutProcessor;
import com.lib.service.process.ReplyProcessor;
import com.lib.service.process.VersionUpdateProcessor;
import com.lib.util.SharePrefUtils;
import com.lib.util.ViewUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageProcessFactory {

	public static void dispatchMessage(Context ctx, String data) {
		// TODO 如果新增一个消息类型，则需要再下面新增代码，否则该消息不会进入处理流程
		int result = 0;
		try {
			JSONObject obj = new JSONObject(data);
			// If the body is not JSON or lacks result, the code stays 0. That matches no case and
			// falls back to ReplyProcessor with MyFansActivity.
			result = obj.getInt("result");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		Class<?> classProcess = ReplyProcessor.class;
		Class<?> cls = MyFansActivity.class;
		boolean custome = false;
		Intent intent = new Intent();
		
		// Codes without their own activity keep MyFansActivity. 8011 and 8012 share the article
		// processor.
		switch (result) {
			case 8000: {
				cls = MyReplyMessageActivity.class;//回复
				classProcess = ReplyProcessor.class;
				custome = false;
				break;
			}
			case 8001: {
				classProcess = FansProcessor.class;
				break;
			}
			case 8002: {
				classProcess = LoginProcessor.class;
				break;
			}
			case 8003: {
				classProcess = LogoutProcessor.class;
				break;
			}
			case 8004: {
				classProcess = HXMessageProcessor.class;
				break;
			}
			case 8007: {
				classProcess = VersionUpdateProcessor.class;
				cls = SplashActivity.class;
				break;
			}
			case 8010: {
				cls = MyAnswerActivity.class;
				classProcess = AnswerProcessor.class;
				custome = false;
				break;
			}
			case 8011:
			case 8012: {
				cls = MasterArticleActivity.class;
				classProcess = ArticleMessageProcessor.class;
				custome = false;
				break;
			}

		}
		BaseMessageData processer = MessageDataFactory
				.getInstance().get(classProcess);
		intent.setClass(ctx, cls);
		if (processer != null && processer.process(data)) {
			JSONResponseData lastMessage = processer.getLastMessage();

			// The current time truncated to int serves as a distinct notification id. An 8012
			// message instead supplies its own id, and that message also rides along in the intent
			// as detail.
			int lastNotifyId = (int) System.currentTimeMillis();
			if(lastMessage != null) {

				switch (result) {
					case 8012: {
						lastNotifyId = lastMessage.getNotifyid();
						intent.putExtra("detail", lastMessage);
						break;
					}
					default: {
						break;
					}
				}
			}

			// 8004 is processed but never shown. Other codes show only when notifications are
			// enabled and the user is logged in.
			if (result != 8004 && SharePrefUtils.getInstance().getShowNotification() && SharePrefUtils.getInstance().isLogin()) {
				ViewUtils.showNoticationMessage(ctx, lastNotifyId, processer.getTitle(), processer.getContent(), intent, custome);
			}
		}
	}
}
