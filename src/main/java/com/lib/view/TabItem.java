/*
 * Compound tab view that inflates the layout returned by getLayoutId, keeps handles to its
 * container, icon, count badge and title, then applies the styleable attributes. The title text
 * and the count badge hide themselves when they have nothing to show. Subclasses change the look
 * by overriding getLayoutId and setTextCount.
 */
package com.lib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrirex.R;

public class TabItem extends LinearLayout {
	public TabItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		// getLayoutId is called from this constructor, before any subclass constructor body runs,
		// so overrides must not read their own fields.
		View view= inflate(context, getLayoutId(), null);
		addView(view);
		lnTabCon = (LinearLayout) view.findViewById(R.id.lnTabCon);
		imgIcon = (ImageView) view.findViewById(R.id.imgIcon);
		tvCount = (TextView) view.findViewById(R.id.tvCount);
		tvText = (TextView) view.findViewById(R.id.tvText);
		setGravity(Gravity.CENTER);
		init(attrs);
	}
	
	public int getLayoutId() {
		return R.layout.c_tab_item;
	}

	protected LinearLayout lnTabCon;
	protected ImageView imgIcon;
	protected TextView tvCount;
	protected TextView tvText;

	public void init(AttributeSet attrs) {
		TypedArray t = getContext().obtainStyledAttributes(attrs,
				R.styleable.TabItem);
		// indices into the TabItem styleable: text, show pop, clear selector, image
		String textValue = t.getString(4);

		boolean showPop = t.getBoolean(5, false);

		boolean selecterDisable = t.getBoolean(6, false);
		Drawable imagResId = t.getDrawable(7);
		setTitle(textValue);
		imgIcon.setImageDrawable(imagResId);
		LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		lnTabCon.setLayoutParams(para);
		tvCount.setVisibility( showPop ? View.VISIBLE : View.GONE);
		// With the attribute at index 6 false (the default), the container's background from the
		// layout is removed; true keeps it.
		if (!selecterDisable) {
			lnTabCon.setBackground(null);
		}
	}
	
	/**
	 * Zero hides the badge and any other value shows it. A count above 100 shows the string
	 * resource instead of the number: 5 gives "5", 100 gives "100", 101 gives the label.
	 */
	public void setTextCount(int count) {
		String msg = count + "";
		if (count == 0) {
			tvCount.setVisibility(View.GONE);
		} else {
			tvCount.setVisibility(View.VISIBLE);
		}
		if (count > 100) {
			msg = getContext().getString(R.string.msg_label_max_message_count);
		}
		tvCount.setText(msg);
	}
	
	protected String mTitle;
	
	public String getTitle() {
		return mTitle;
	}

	/**
	 * Null or empty hides the title view; mTitle still stores the value, so getTitle returns it.
	 */
	public void setTitle(String mTitle) {
		this.mTitle = mTitle;
		if(TextUtils.isEmpty(mTitle)){
			tvText.setVisibility(View.GONE);
		}else{
			tvText.setVisibility(View.VISIBLE);
			tvText.setText(mTitle);
		}
	}
}
