package com.norrirex;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/** A Handler on the main looper that holds its owner weakly, so it can't keep a closed screen alive. */
public abstract class UIHandler<T> extends Handler {
	protected WeakReference<T> ref;

	public UIHandler(T owner) {
		super(Looper.getMainLooper());
		ref = new WeakReference<T>(owner);
	}
}
