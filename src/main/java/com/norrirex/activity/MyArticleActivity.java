/*
 * Lists content written by the signed-in user through a RefreshPlus built around one Request for
 * "forum3/getArticles". The int extra "detail" picks whether articles or answers are searched and
 * sets the title to match. The author id is added before the first loadTop. Afterwards, messages
 * delivered to update reload the list or change its user filter, and updateItemDetail passes
 * edited items to RefreshPlus.
 */
package com.norrirex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.norrirex.Constant;
import com.norrirex.R;
import com.norrirex.activity.common.TopActivity;
import com.lib.adapter.ArticleMeAdapter;
import com.lib.bean.data.Article;
import com.lib.bean.data.Request;
import com.lib.view.JiemoSwipeRefreshLayout;
import com.lib.view.RefreshPlus;

import java.util.ArrayList;

/**
 * 我的文章
 **/
public class MyArticleActivity extends TopActivity {
	private RefreshPlus<Article> mPlus;
	private JiemoSwipeRefreshLayout mSwipeRefreshLayout;
	private ListView mListView;
	private ArticleMeAdapter mAdapter;
	private Request mRequest = new Request(4,
			"forum3/getArticles", Constant.TYPE_PHONE_ARTICLE);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mAdapter = new ArticleMeAdapter(new ArrayList<Article>(), this);

		setContentView(R.layout.c_common_refresh_listview);
		mSwipeRefreshLayout = (JiemoSwipeRefreshLayout) findViewById(R.id.swipe_container);

		// The extra defaults to 0 when absent, so a plain launch shows articles. Value 2 shows
		// answers. Any other value adds no type parameter and sets no title.
		int type = getIntent().getIntExtra("detail", 0);
		switch (type) {
		case 0:
			mRequest.addSearchArticleTypeParam();
			setTitle(R.string.msg_label_my_article);
			break;
		case 2:
			mRequest.addSearchAnswerTypeParam();
			setTitle(R.string.msg_label_my_answer_title);
			break;

		default:
			break;
		}
		mListView = (ListView) findViewById(R.id.lvResult);

		mPlus = new RefreshPlus<Article>(mRequest, mSwipeRefreshLayout,
				mListView, mAdapter, getString(R.string.msg_empty_me_article));

		mRequest.addAuthorIdParam(mApp.getUserManager().getUserId());
		mPlus.loadTop();

	}

	@Override
	protected void updateItemDetail(Intent data) {
		mPlus.updateItem(data);
	}

	@Override
	public void update(int msg, Object args) {
		super.update(msg, args);
		// update can be called before onCreate has built mPlus, so messages that arrive that early
		// are ignored.
		if (mPlus == null)
			return;
		switch (msg) {
		case 7001:
			mPlus.loadTop();
			break;
		// On 8002 the current user id is added again and the list reloads from the top. On 8003
		// the rows and the user id parameter are both cleared, and no load is started.
		case 8002:
			// 用户状态变化
			mRequest.addUserIdParam(mApp.getUserManager().getUserId());
			mPlus.loadTop();
			break;
		case 8003:
			mPlus.clearData(true, true);
			mRequest.removeUserIdParam();
			break;
		default:
			break;
		}
	}
}
