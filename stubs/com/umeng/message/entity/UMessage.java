package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** Stand-in for the push SDK's message: its JSON, with the "extra" object as a map (null when absent). */
public class UMessage {
	public static final String MESSAGE_BODY = "body";

	public Map<String, String> extra;

	public UMessage(JSONObject json) throws JSONException {
		JSONObject ex = json.optJSONObject("extra");
		if (ex != null) {
			extra = new HashMap<String, String>();
			Iterator<String> keys = ex.keys();
			while (keys.hasNext()) {
				String k = keys.next();
				extra.put(k, ex.getString(k));
			}
		}
	}
}
