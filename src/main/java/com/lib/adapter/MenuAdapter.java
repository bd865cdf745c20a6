/*
 * Menu list adapter whose rows each show a MenuItem's name, an icon when its value is an Integer
 * resource id, a badge driven by its type, and an arrow when its length is non-zero. Selecting a
 * row records mIndex and tells the optional PopupMenuListener. When a sub menu adapter is linked,
 * selecting also refills that adapter with the selected item's value as its list, giving a
 * two-level cascade. Subclasses change only the row layout, through getLayoutId.
 */
package com.lib.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrirex.R;
import com.lib.adapter.base.BaseAdapter;
import com.lib.view.MenuItem;
import com.lib.view.MoreMenu;

import java.util.List;

public class MenuAdapter<T> extends BaseAdapter<MenuItem<T>, Activity> {

	public MenuAdapter(List<MenuItem<T>> mData, Activity mCtx,
			MenuAdapter child, boolean flag) {
		super(mData, mCtx);
		this.mData = mData;
		this.mCtx = mCtx;
		mSubMenu = child;
	}

	/**
	 * Linked sub menu; it is null for a single-level menu.
	 */
	protected MenuAdapter mSubMenu;

	@Override
	public List<MenuItem<T>> getData() {
		return mData;
	}

	protected int mIndex = 0;

	public void setSelectedIndex(int index) {
		mIndex = index;
		notifyDataSetInvalidated();
		// With a sub menu linked, the selected item's value must be a List, since it is cast and
		// copied into the sub menu's data. The sub menu's list is cleared first, so it must be
		// modifiable.
		if (mSubMenu != null && mData.size() > 0) {
			mSubMenu.getData().clear();
			mSubMenu.getData().addAll((List) mData.get(mIndex).getValue());
			mSubMenu.notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public MenuItem<T> getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public int getLayoutId() {
		return R.layout.menu_item;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final MenuItem<T> bean = mData.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Any layout returned by getLayoutId needs a chkBox view, since it is hidden right
			// after inflation.
			int layoutId = getLayoutId();
			convertView = mCtx.getLayoutInflater().inflate(layoutId, null);
			holder.name = (TextView) convertView
					.findViewById(R.id.tvSimpleName);
			holder.imgArrow = (ImageView) convertView
					.findViewById(R.id.imgArrow);
			holder.imgIcon = (ImageView) convertView.findViewById(R.id.imgIcon);
			holder.imgNews = (ImageView) convertView.findViewById(R.id.imgNews);
			holder.imgLeft = convertView.findViewById(R.id.imgLeft);
			holder.chk = (CheckBox) convertView.findViewById(R.id.chkBox);
			holder.chk.setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(bean.getName());
		if (bean.getValue() instanceof Integer) {
			int imgRes = (Integer) bean.getValue();
			holder.imgIcon.setImageResource(imgRes);
			holder.imgIcon.setVisibility(View.VISIBLE);
		} else {
			holder.imgIcon.setVisibility(View.GONE);
		}
		// Types other than 0 and 1 leave the badge as the recycled row had it.
		switch (bean.getType()) {
		case 0:
			holder.imgNews.setVisibility(View.GONE);
			break;
		case 1:
			holder.imgNews.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		if (bean.getLength() == 0) {
			holder.imgArrow.setVisibility(View.GONE);
		} else {
			holder.imgArrow.setVisibility(View.VISIBLE);
		}
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The selection is stored before the listener runs, so onMenuClick reports the
				// clicked position.
				setSelectedIndex(position);
				onMenuClick();
			}
		});
		return convertView;
	}

	public void onMenuClick() {
		if (mMenuItemListener != null) {
			mMenuItemListener.onMenuClick(mIndex);
		}
	}

	private MoreMenu.PopupMenuListener mMenuItemListener;

	public MoreMenu.PopupMenuListener getmMenuItemListener() {
		return mMenuItemListener;
	}

	public void setmMenuItemListener(MoreMenu.PopupMenuListener mMenuItemListener) {
		this.mMenuItemListener = mMenuItemListener;
	}

	private boolean isOnleyme = true;

	class ViewHolder {
		TextView name;
		ImageView imgArrow;
		ImageView imgNews;
		ImageView imgIcon;
		View imgLeft;
		CheckBox chk;
	}
}
