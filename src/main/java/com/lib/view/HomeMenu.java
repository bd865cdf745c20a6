/*
 * Builds a drop-down menu from string resources in a popup half the screen wide. init must be
 * called before any other method, because mData, mAdapter and mPop are created there. Clicks are
 * forwarded to the caller's listener; the adapter then marks the clicked row as selected and the
 * popup closes.
 */
package com.lib.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norrirex.R;
import com.norrirex.activity.common.BaseActivity;
import com.lib.adapter.HomeDropDownAdapter;
import com.lib.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeMenu {
	private List<MenuItem<Integer>> mData;
	private BasePopupMenu mPop;
	private HomeDropDownAdapter mAdapter;
	private AdapterView.OnItemClickListener itemClickListener;
	private Activity mCtx;
	private static HomeMenu ins;

	public void setMenuListener(AdapterView.OnItemClickListener menuItemListener) {
		this.itemClickListener = menuItemListener;
	}

	/**
	 * Fails if called before init, since mData is still null.
	 */
	public HomeMenu setMenuData(List<MenuItem<Integer>> data) {
		mData.clear();
		mData.addAll(data);
		return this;
	}

	public void init(BaseActivity ctx, int[] stringids, AdapterView.OnItemClickListener menuItemListener, int defaultSelectedIndex) {
		setMenuListener(menuItemListener);
		mData = new ArrayList<MenuItem<Integer>>();
		for (int res : stringids) {
			mData.add(new MenuItem<Integer>("", ctx.getString(res), -1, 0, 0));
		}
		mAdapter = new HomeDropDownAdapter(mData, ctx);
		mAdapter.setSelectedIndex(defaultSelectedIndex);
		mPop = new BasePopupMenu(ctx, R.layout.home_menu, null, ViewUtils.getScreenWidth(ctx) / 2, ViewGroup.LayoutParams.WRAP_CONTENT) {
			@Override
			public void createView() {
				ListView listMenuRight = (ListView) mLayout.findViewById(R.id.listMenuRight);
				listMenuRight.setAdapter(mAdapter);
				// The delegate is a field initialized at construction, so it is already set when
				// the popup builds its view.
				listMenuRight.setOnItemClickListener(itemClickListenerDelege);
				int pad = (int) mActivity.getResources().getDimension(R.dimen.home_menu_padding);
				listMenuRight.setPadding(pad, pad, pad, pad);
				listMenuRight.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				// Scrolls so the default or last selected row is in view when the list is built.
				listMenuRight.setSelection(mAdapter.getSelectedIndex());
			}
		};
		mPop.setAnimationStyle(R.style.popanim);
	}

	private AdapterView.OnItemClickListener itemClickListenerDelege = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Without an outer listener a click does nothing: the selection is not updated and the
			// popup stays open.
			if (itemClickListener != null) {
				itemClickListener.onItemClick(parent, view, position, id);
				mAdapter.setSelectedIndex(position);
				mPop.dismiss();
			}
		}
	};

	/**
	 * show and showToRight differ only in the vertical offset, -10 versus -20.
	 */
	public void show(View v) {
		mPop.show(v, 0, -10);
	}

	public void showToRight(View v) {
		mPop.show(v, 0, -20);
	}

	public void showToCenter(View v) {
		mPop.showCenter(v);
	}

	public void update() {
		mAdapter.notifyDataSetChanged();
	}

	public boolean isShow() {
		return mPop.isShow();
	}
}
