package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** Stand-in for the push SDK's registrar: a registration id made once and kept in the app's prefs. */
public class UmengRegistrar {
	public static synchronized String getRegistrationId(Context ctx) {
		SharedPreferences sp = ctx.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
		String id = sp.getString("registration_id", null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "");
			sp.edit().putString("registration_id", id).commit();
		}
		return id;
	}
}
