/*
 * Builds a title row with a name, an optional count in parentheses and a more button that
 * setMoreListener makes visible. Every constructor inflates the same layout and adds it as a
 * child.
 */
package com.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrirex.R;

public class GroupTitleView extends LinearLayout {
	protected TextView tvName;
	protected TextView tvCount;
	private View btnMore;

	public GroupTitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public GroupTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public GroupTitleView(Context context) {
		super(context);
		init(context);
	}

	public void init(Context context) {
		LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.c_group_title_layout, null);
		tvName = (TextView) layout.findViewById(R.id.tvTitle);
		tvCount = (TextView) layout.findViewById(R.id.tvCount);
		btnMore = layout.findViewById(R.id.btnMore);
		addView(layout);
	}

	public void setMoreListener(OnClickListener listener) {
		btnMore.setVisibility(View.VISIBLE);
		btnMore.setOnClickListener(listener);
	}

	public void setTitle(String title) {
		tvName.setText(title);
	}

	/**
	 * A count of 0 clears the text; 5 shows "(5)".
	 */
	public void setCount(int count) {
		if (count == 0) {
			tvCount.setText("");
		} else {
			tvCount.setText("(" + count + ")");
			tvCount.setText("(" + count + ")");
		}
	}
}
