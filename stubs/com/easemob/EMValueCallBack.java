package com.easemob;

/** Stand-in for the chat SDK's value callback. */
public interface EMValueCallBack<T> {
	void onSuccess(T value);

	void onError(int code, String message);
}
