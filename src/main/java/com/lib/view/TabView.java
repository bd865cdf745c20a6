/*
 * Text tab built in code: a label on top that fills the height with weight 1, and a cursor strip
 * below it. setSelected paints the label and the strip with the selected color. When deselected,
 * the strip turns transparent and the label takes the unselected color. setmName changes only the
 * stored name, not the label text.
 */
package com.lib.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrirex.R;

public class TabView extends LinearLayout{
	protected TextView tvName;
	protected View cursor;
	private String mName;
	
	public TabView(Context context,String name) {
		super(context);
		mName = name;
		tvName = new TextView(context);
		cursor = new TextView(context);
		tvName.setText(mName);
		tvName.setGravity(Gravity.CENTER);
		tvName.setTextSize(14);
		setOrientation(LinearLayout.VERTICAL);
		addView(tvName, paraTvName);
		// Layout sizes are raw pixels: an 8 px strip with a 3 px top margin.
		LinearLayout.LayoutParams paraVCursor = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,8);
		paraVCursor.topMargin = 3;
		addView(cursor, paraVCursor);
		setSelected(false);
	}
	
	/**
	 * One LayoutParams object shared by the label of every TabView.
	 */
	public static final LinearLayout.LayoutParams paraTvName =  new  LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,1);
	
	public String getmName() {
		return mName;
	}

	public void setmName(String mName) {
		this.mName = mName;
	}

	@Override
	public void setSelected(boolean flag) {
		super.setSelected(flag);
		int sColor = getContext().getResources().getColor(R.color.tab_selected_font_and_text_color);
		int uColor = getContext().getResources().getColor(R.color.tab_unselected_font_and_text_color);
		
		if(flag){
			cursor.setBackgroundColor(sColor);
			tvName.setTextColor(sColor);
		}else{
			cursor.setBackgroundColor(0x00000000);
			tvName.setTextColor(uColor);
		}
	}
}
