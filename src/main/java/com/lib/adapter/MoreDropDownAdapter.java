/*
 * The same menu adapter as MenuAdapter, sub menu cascade included, drawn with the
 * menu_drop_item_right row layout instead.
 */
package com.lib.adapter;

import android.app.Activity;

import com.norrirex.R;
import com.lib.view.MenuItem;

import java.util.List;

public class MoreDropDownAdapter<T> extends MenuAdapter<T> {

	public MoreDropDownAdapter(List<MenuItem<T>> mData, Activity mCtx,
			MenuAdapter child, boolean flag) {
		super(mData, mCtx, child, flag);
	}

	@Override
	public int getLayoutId() {
		return R.layout.menu_drop_item_right;
	}
}
