package com.lib.view;

import android.widget.AbsListView;

import com.lib.adapter.base.SimpleBaseAdapter;

/** What a list's owner asks of the object that fills it. */
public interface RefreshPlusListener {
	SimpleBaseAdapter getAdapter();

	void updateItem(Object obj);

	void removeItemFromdata(Object obj);

	AbsListView getListView();

	void loadTop();

	boolean isEmpty();
}
