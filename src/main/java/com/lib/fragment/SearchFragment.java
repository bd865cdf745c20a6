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

/** A list of search results for the word typed in SearchAllActivity. */
public abstract class SearchFragment<T> extends TopFragment {
	protected final Request mRequest;
	protected SimpleBaseAdapter<T> mAdapter;
	private RefreshPlus<T> mPlus;
	private String keyword;

	protected SearchFragment(Request request) {
		mRequest = request;
	}

	protected abstract SimpleBaseAdapter<T> createAdapter();

	@Override
	protected int getBodyRes() {
		return R.layout.c_common_refresh_listview;
	}

	@Override
	protected void initBody(View view) {
		mAdapter = createAdapter();
		mPlus = new RefreshPlus<T>(mRequest, (JiemoSwipeRefreshLayout) view.findViewById(R.id.swipe_container),
				(ListView) view.findViewById(R.id.lvResult), mAdapter, getString(R.string.msg_empty_search));
		if (keyword != null) {
			refresh(keyword);
		}
	}

	/** Searches for the word; before the list exists, the word waits for it. */
	public void refresh(String keyword) {
		this.keyword = keyword;
		if (mPlus != null) {
			mRequest.addKeywordsParam(keyword);
			mRequest.addUserIdParamNotLogin(mApp.getUserManager().getUserId());
			mAdapter.clearData();
			mPlus.loadTop();
		}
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
			mAdapter.onActivityResult(requestCode, resultCode, data);
		}
	}
}
