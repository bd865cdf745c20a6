/*
 * Joins the parts of a received SMS, pulls out the first standalone run of 4 to 8 digits, and
 * passes it to the listener that was set.
 */
package com.lib.recevier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Reads a verification code (the first run of 4 to 8 digits) out of a received SMS for its listener. */
public class SMSBroadcastReceiver extends BroadcastReceiver {
	public interface MessageListener {
		void onReceived(String message);
	}

	/**
	 * The lookarounds reject digits next to the match: "code 123456" gives "123456", but
	 * "12345678901" matches nothing.
	 */
	private static final Pattern CODE = Pattern.compile("(?<!\\d)\\d{4,8}(?!\\d)");
	private MessageListener listener;

	public void setOnReceivedMessageListener(MessageListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Object[] pdus = intent.getExtras() == null ? null : (Object[]) intent.getExtras().get("pdus");
		// Stops early when there are no PDUs or no listener.
		if (pdus == null || listener == null) {
			return;
		}
		StringBuilder body = new StringBuilder();
		// A long SMS arrives as several PDUs, so the bodies are joined in order before matching.
		for (Object pdu : pdus) {
			SmsMessage sms = SmsMessage.createFromPdu((byte[]) pdu, intent.getStringExtra("format"));
			if (sms != null && sms.getMessageBody() != null) {
				body.append(sms.getMessageBody());
			}
		}
		Matcher m = CODE.matcher(body);
		if (m.find()) {
			listener.onReceived(m.group());
		}
	}
}
