package com.norrirex.activity.common;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** The chat screens in front, newest last: a screen is pushed when it shows and popped when it goes. */
public class HXPlus {
	private static HXPlus ins;
	private final List<Activity> contexts = new ArrayList<Activity>();

	public static synchronized HXPlus getInstance(Context ctx) {
		if (ins == null) {
			ins = new HXPlus();
		}
		return ins;
	}

	public void pushContext(Activity act) {
		if (!contexts.contains(act)) {
			contexts.add(act);
		}
	}

	public void popContext(Activity act) {
		contexts.remove(act);
	}
}
