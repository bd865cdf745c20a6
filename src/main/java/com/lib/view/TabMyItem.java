/*
 * TabItem variant with its own layout whose badge marks only whether a count is non-zero. This
 * setTextCount never sets any text. The badge stays hidden while the tab is selected. On
 * deselection the count is read again from MessageDataFactory, so the badge reappears if replies
 * are pending.
 */
package com.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.norrirex.R;
import com.lib.service.common.MessageDataFactory;

public class TabMyItem extends TabItem {
	
	private Context mContext;

	public TabMyItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	@Override
	public int getLayoutId() {
		return R.layout.c_tab_my_item;
	}

	@Override
	public void setTextCount(int count) {
		if (count == 0) {
			tvCount.setVisibility(View.GONE);
		} else {
			if(isSelected()){
				tvCount.setVisibility(View.GONE);
			}else{
				tvCount.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		if (selected) {
			tvCount.setVisibility(View.GONE);
		} else {
			setTextCount(MessageDataFactory.getInstance().getReplyCount());
		}
	}
}
