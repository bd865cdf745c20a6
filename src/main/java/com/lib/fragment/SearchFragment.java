package com.lib.fragment;

import com.lib.bean.data.Request;
import com.norrirex.R;

/** The results for the word typed in SearchAllActivity. */
public abstract class SearchFragment<T> extends RefreshListFragment<T> {
	private String keyword;

	protected SearchFragment(Request request) {
		super(request);
	}

	@Override
	protected int getEmptyText() {
		return R.string.msg_empty_search;
	}

	@Override
	protected void onListReady() {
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
}
