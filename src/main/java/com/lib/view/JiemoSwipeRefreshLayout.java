/*
 * A pull-to-refresh layout whose spinner uses the primary colour. The one-argument constructor
 * goes through the two-argument one, so both set the colour.
 */
package com.lib.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/** The app's pull-to-refresh layout, in its colour. */
public class JiemoSwipeRefreshLayout extends SwipeRefreshLayout {
	public JiemoSwipeRefreshLayout(Context context) {
		this(context, null);
	}

	public JiemoSwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setColorSchemeResources(com.norrirex.R.color.colorPrimary);
	}
}
