package com.easemob;

/** Stand-in for the chat SDK's callback (the chat server can't be had; see chat/EMChatManager). */
public interface EMCallBack {
	void onSuccess();

	void onError(int code, String message);

	void onProgress(int progress, String status);
}
