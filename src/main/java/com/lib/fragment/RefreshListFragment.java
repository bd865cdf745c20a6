/*
 * Gives subclasses one list screen driven by one Request. A subclass passes the request to the
 * constructor and supplies the adapter, the empty text and the first load. initBody finds the
 * list, builds the adapter, and wires both into RefreshPlus with the swipe layout and the empty
 * text before it calls onListReady. Until initBody runs, mAdapter and mPlus are null, which is why
 * callers check them.
 */
package com.lib.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lib.adapter.base.SimpleBaseAdapter;
import com.lib.bean.data.Request;
import com.lib.view.JiemoSwipeRefreshLayout;
import com.lib.view.RefreshPlus;
import com.norrirex.R;
import com.norrirex.activity.common.TopFragment;

/** A fragment that shows the pages of one request in a pull-to-refresh list. */
public abstract class RefreshListFragment<T> extends TopFragment {
	protected final Request mRequest;
	protected SimpleBaseAdapter<T> mAdapter;
	protected RefreshPlus<T> mPlus;
	protected ListView mListView;

	protected RefreshListFragment(Request request) {
		mRequest = request;
	}

	protected abstract SimpleBaseAdapter<T> createAdapter();

	/** The empty list's text. */
	protected abstract int getEmptyText();

	/** The list exists: the place for its first load. */
	protected abstract void onListReady();

	@Override
	protected int getBodyRes() {
		return R.layout.c_common_refresh_listview;
	}

	@Override
	protected void initBody(View view) {
		mListView = (ListView) view.findViewById(R.id.lvResult);
		// The adapter is created first because RefreshPlus takes it in its constructor.
		mAdapter = createAdapter();
		mPlus = new RefreshPlus<T>(mRequest, (JiemoSwipeRefreshLayout) view.findViewById(R.id.swipe_container),
				mListView, mAdapter, getString(getEmptyText()));
		// Called last because subclasses call mPlus.loadTop() here, and that needs mPlus already
		// built.
		onListReady();
	}

	@Override
	protected void updateItemDetail(Intent data) {
		if (mPlus != null) {
			mPlus.updateItem(data);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (mAdapter != null) {
			// The adapter receives results too, so rows that opened a screen can react to what it
			// returns.
			mAdapter.onActivityResult(requestCode, resultCode, data);
		}
	}
}
