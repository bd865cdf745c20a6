/*
 * Runs the home feed with the all-posts request. The protected constructor lets TabAnswerFragment
 * reuse this screen with its own request.
 */
package com.lib.fragment;

import com.lib.adapter.BlockAdapter;
import com.lib.adapter.base.SimpleBaseAdapter;
import com.lib.bean.data.Article;
import com.lib.bean.data.Request;
import com.norrirex.Constant;
import com.norrirex.R;
import com.norrirex.URLSetting;

import java.util.ArrayList;

/** The home feed: every post, newest first, in pages. */
public class TabAllFragment extends RefreshListFragment<Article> {

	public TabAllFragment() {
		this(new Request(URLSetting.URL_ARTICLE_BY_TYPE, Constant.TYPE_PHONE_ARTICLE));
	}

	protected TabAllFragment(Request request) {
		super(request);
	}

	@Override
	protected SimpleBaseAdapter<Article> createAdapter() {
		return new BlockAdapter(new ArrayList<Article>(), getBaseActivity());
	}

	@Override
	protected int getEmptyText() {
		return R.string.msg_empty_tabhome;
	}

	@Override
	protected void onListReady() {
		// The viewer's id, or -1 when nobody is logged in, is added before the first load.
		mRequest.addUserIdParamNotLogin(mApp.getUserManager().getUserId());
		mPlus.loadTop();
	}

	/** Loads the feed again from the top (after a post is published). */
	public void refresh() {
		// Before initBody, mPlus is null, so a refresh requested that early does nothing.
		if (mPlus != null) {
			mPlus.loadTop();
		}
	}

	@Override
	public void scrollToHeader() {
		if (mListView != null) {
			mListView.setSelection(0);
		}
	}
}
