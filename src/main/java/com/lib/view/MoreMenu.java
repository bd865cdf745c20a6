/*
 * Shows a menu popup one third of the screen wide, backed by MoreDropDownAdapter. The same mData
 * list instance is shared with the adapter, so setMenuData followed by update() refreshes the
 * rows. The adapter's click hook closes the popup after its default handling.
 */
package com.lib.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.norrirex.R;
import com.norrirex.activity.common.BaseActivity;
import com.lib.adapter.MoreDropDownAdapter;
import com.lib.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class MoreMenu {
	private List<MenuItem<Integer>> mData = new ArrayList<MenuItem<Integer>>();
	private BasePopupMenu mPop;
	private MoreDropDownAdapter<Integer> mAdapter;
	private BaseActivity mCtx;


	public MoreMenu setMenuListener(PopupMenuListener menuItemListener) {
		mAdapter.setmMenuItemListener(menuItemListener);
		return this;
	}

	public MoreMenu setMenuData(List<MenuItem<Integer>> data) {
		mData.clear();
		mData.addAll(data);
		return this;
	}

	public MoreMenu(BaseActivity ctx) {
		mAdapter = new MoreDropDownAdapter<Integer>(mData, ctx, null, false) {
			@Override
			public void onMenuClick() {
				super.onMenuClick();
				// mPop is assigned later in this constructor, and clicks only arrive after
				// construction, so it is set by then.
				mPop.dismiss();
			};
		};
		mPop = new BasePopupMenu(ctx, R.layout.menu_right, null, ViewUtils.getScreenWidth(ctx) / 3, ViewGroup.LayoutParams.WRAP_CONTENT) {
			@Override
			public void createView() {
				ListView listMenuRight = (ListView) mLayout.findViewById(R.id.listMenuRight);
				listMenuRight.setAdapter(mAdapter);
			}
		};
	}

	public void showToRight(View v) {
		// The light background is applied only on the right-anchored path, not by showToCenter.
		mPop.setLightBg();
		mPop.show(v, 0, -20);
	}

	public void showToCenter(View v) {
		mPop.showCenter(v);
	}

	public void update() {
		mAdapter.notifyDataSetChanged();
	}

	public interface PopupMenuListener {
		void onMenuClick(int position);
	}
}
