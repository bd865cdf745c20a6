package com.easemob.chat;

/** Stand-in for the chat SDK's text body; toString is the SDK's txt:"..." form. */
public class TextMessageBody {
	private final String message;

	public TextMessageBody(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	@Override
	public String toString() {
		return "txt:\"" + message + "\"";
	}
}
