package com.lib.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lib.adapter.BlockAdapter;
import com.lib.bean.data.Article;
import com.lib.bean.data.Request;
import com.lib.view.JiemoSwipeRefreshLayout;
import com.lib.view.RefreshPlus;
import com.norrirex.Constant;
import com.norrirex.R;
import com.norrirex.URLSetting;
import com.norrirex.activity.common.TopFragment;

import java.util.ArrayList;

/** The home feed: every post, newest first, in pages. */
public class TabAllFragment extends TopFragment {
	protected Request mRequest;
	private RefreshPlus<Article> mPlus;
	private BlockAdapter mAdapter;
	private ListView mListView;

	public TabAllFragment() {
		mRequest = new Request(URLSetting.URL_ARTICLE_BY_TYPE, Constant.TYPE_PHONE_ARTICLE);
	}

	@Override
	protected int getBodyRes() {
		return R.layout.c_common_refresh_listview;
	}

	@Override
	protected void initBody(View view) {
		mListView = (ListView) view.findViewById(R.id.lvResult);
		mAdapter = new BlockAdapter(new ArrayList<Article>(), getBaseActivity());
		mPlus = new RefreshPlus<Article>(mRequest, (JiemoSwipeRefreshLayout) view.findViewById(R.id.swipe_container),
				mListView, mAdapter, getString(R.string.msg_empty_tabhome));
		mRequest.addUserIdParamNotLogin(mApp.getUserManager().getUserId());
		mPlus.loadTop();
	}

	/** Loads the feed again from the top (after a post is published). */
	public void refresh() {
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
