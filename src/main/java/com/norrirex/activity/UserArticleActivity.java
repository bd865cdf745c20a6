/*
 * Lists articles by one author, whose id comes from the long extra "detail". That id is added to
 * the request before RefreshPlus loads the first page. Intents delivered to updateItemDetail are
 * passed to RefreshPlus so it can update the matching shown item.
 */
package com.norrirex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.norrirex.Constant;
import com.norrirex.R;
import com.norrirex.activity.common.TopActivity;
import com.lib.adapter.ArticleTAAdapter;
import com.lib.bean.data.Article;
import com.lib.bean.data.Request;
import com.lib.view.JiemoSwipeRefreshLayout;
import com.lib.view.RefreshPlus;

import java.util.ArrayList;

/**
 * 其他人的帖子
 */
public class UserArticleActivity extends TopActivity {
	private ListView mRListView;
	private RefreshPlus<Article> mPlus;
	private ArticleTAAdapter mAdapter;
	private Request mRequest = new Request(1, "forum3/getArticles", Constant.TYPE_PHONE_ARTICLE);
	private JiemoSwipeRefreshLayout mSwipeRefreshLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.c_common_refresh_listview);

		mSwipeRefreshLayout = (JiemoSwipeRefreshLayout) findViewById(R.id.swipe_container);
		setTitle(R.string.msg_title_ta_article);
		// Defaults to -1 when the extra is missing, and that value is still sent as the author id.
		long id = getIntent().getLongExtra("detail", -1L);
		mRequest.addAuthorIdParam(id);

		mAdapter = new ArticleTAAdapter(new ArrayList<Article>(), this);
		mRListView = (ListView) findViewById(R.id.lvResult);
		mPlus = new RefreshPlus<Article>(mRequest, mSwipeRefreshLayout, mRListView, mAdapter, getString(R.string.msg_empty_other_detail));
		mPlus.loadTop();
	}

	@Override
	protected void updateItemDetail(Intent data) {
		mPlus.updateItem(data);
	}

}
