package com.lib.view;

import android.app.Activity;

/** The status bar tint, from the systembartint library. */
public class SystemBarTintManager extends com.readystatesoftware.systembartint.SystemBarTintManager {
	public SystemBarTintManager(Activity activity) {
		super(activity);
	}
}
