package com.lib.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lib.adapter.ArticleSearchAdapter;
import com.lib.bean.data.Article;
import com.lib.bean.data.Request;
import com.lib.view.JiemoSwipeRefreshLayout;
import com.lib.view.RefreshPlus;
import com.norrirex.Constant;
import com.norrirex.R;
import com.norrirex.URLSetting;
import com.norrirex.activity.common.TopFragment;

import java.util.ArrayList;

/** The posts that match the search word, the word marked in their titles. */
public class SearchArticleFragment extends TopFragment {
	private final Request mRequest = new Request(7, URLSetting.URL_ARTICLE_BY_CHILD, Constant.TYPE_PHONE_ARTICLE);
	private RefreshPlus<Article> mPlus;
	private ArticleSearchAdapter mAdapter;
	private String keyword;

	@Override
	protected int getBodyRes() {
		return R.layout.c_common_refresh_listview;
	}

	@Override
	protected void initBody(View view) {
		mAdapter = new ArticleSearchAdapter(new ArrayList<Article>(), getBaseActivity());
		mPlus = new RefreshPlus<Article>(mRequest, (JiemoSwipeRefreshLayout) view.findViewById(R.id.swipe_container),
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
			mAdapter.setKeywords(keyword);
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
