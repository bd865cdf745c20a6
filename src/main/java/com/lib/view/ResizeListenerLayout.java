/*
 * Forwards each size change, after LinearLayout has handled it, to at most one listener; with no
 * listener set, nothing else happens.
 */
package com.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A layout that reports its size changes (the keyboard opening and closing). */
public class ResizeListenerLayout extends LinearLayout {
	public interface OnResizeListener {
		void OnResize(int w, int h, int oldw, int oldh);
	}

	private OnResizeListener listener;

	public ResizeListenerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnResizeListener(OnResizeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Setting the listener to null stops the reports.
		if (listener != null) {
			listener.OnResize(w, h, oldw, oldh);
		}
	}
}
