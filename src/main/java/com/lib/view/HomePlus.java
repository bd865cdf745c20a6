/*
 * Minimal RefreshPlusListener that returns the given adapter and ListView and routes item updates
 * through ViewUtils.updateItemData. loadTop and removeItemFromdata do nothing, and isEmpty always
 * reports false.
 */
package com.lib.view;

import android.widget.ListView;

import com.lib.adapter.base.SimpleBaseAdapter;
import com.lib.util.ViewUtils;

public class HomePlus implements RefreshPlusListener {
	private SimpleBaseAdapter adapter;

	private ListView listView;

	public HomePlus(SimpleBaseAdapter adapter, ListView listView) {
		this.adapter = adapter;
		this.listView = listView;
	}

	@Override
	public SimpleBaseAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void updateItem(Object obj) {
		ViewUtils.updateItemData(adapter, obj);
	}

	@Override
	public void removeItemFromdata(Object obj) {

	}

	@Override
	public ListView getListView() {
		return listView;
	}

	@Override
	public void loadTop() {
	}

	@Override
	public boolean isEmpty() {
		return false;
	}
}
