/*
 * Each row shows a MenuItem name, and the two update overrides supply the backgrounds for selected
 * and unselected rows.
 */
package com.lib.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrirex.R;
import com.norrirex.activity.common.BaseActivity;
import com.lib.adapter.base.BaseRadioAdapter;
import com.lib.view.MenuItem;

import java.util.List;

/**
 * 顶部下拉菜单适配器(单选).
 */
public class HomeDropDownAdapter extends
		BaseRadioAdapter<MenuItem<Integer>> {

	public HomeDropDownAdapter(List<MenuItem<Integer>> mData, BaseActivity mCtx) {
		super(mData, mCtx);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final MenuItem<Integer> bean = mData.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mCtx.getLayoutInflater().inflate(
					R.layout.menu_home_drop_item, null);
			holder.tvSimpleName = (TextView) convertView
					.findViewById(R.id.tvSimpleName);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvSimpleName.setText(bean.getName());
		// The base getView runs on the row after its text is bound. Its return value is ignored,
		// and the row inflated here is returned.
		super.getView(position, convertView, parent);
		return convertView;
	}

	@Override
	protected void updateSelectedItem(View convertView, int pos) {
		convertView.setBackgroundResource(R.drawable.round_center_popup_item_selected);
	}

	@Override
	protected void updateUnSelectedItem(View convertView, int pos) {
		// R.color.transparent clears the highlight that a recycled row may still carry from being
		// selected earlier.
		convertView.setBackgroundResource(R.color.transparent);
	}

	class ViewHolder {
		TextView tvSimpleName;
	}

}
