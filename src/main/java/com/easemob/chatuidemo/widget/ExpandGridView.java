package com.easemob.chatuidemo.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.lib.view.ScrollGridView;

/** A grid as tall as all its rows: a page of the emoticon panel. */
public class ExpandGridView extends ScrollGridView {
	public ExpandGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
