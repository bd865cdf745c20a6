/*
 * Shows the signed-in user's answers in a pull-to-refresh list. onCreate ties one Request for
 * "forum3/getMyAnswer", the list view, a ReplayMessageAdapter and the refresh layout together in a
 * RefreshPlus, which then does the loading. Order and user id parameters are added before the
 * first loadTop. Items changed on a detail screen come back through updateItemDetail, and an OK
 * result for request code 13 reloads from the top.
 */
package com.norrirex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.norrirex.Constant;
import com.norrirex.R;
import com.norrirex.activity.common.TopActivity;
import com.lib.adapter.ReplayMessageAdapter;
import com.lib.bean.data.Article;
import com.lib.bean.data.Request;
import com.lib.view.JiemoSwipeRefreshLayout;
import com.lib.view.RefreshPlus;

import java.util.ArrayList;

/**
 * 我的回答
 * 
 */
public class MyAnswerActivity extends TopActivity {

	private JiemoSwipeRefreshLayout mSwipeRefreshLayout;
	private ReplayMessageAdapter mAdapter;
	private Request mRequest = new Request("forum3/getMyAnswer",
			Constant.TYPE_PHONE_ARTICLE);
	private ListView mListView;
	private RefreshPlus<Article> mPlus;

	/** onCreate **/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_myanswer);
		setTitle(R.string.msg_label_my_answer);
		mSwipeRefreshLayout = (JiemoSwipeRefreshLayout) findViewById(R.id.swipe_container);

		mAdapter = new ReplayMessageAdapter(new ArrayList<Article>(), this);
		mListView = (ListView) findViewById(R.id.lvResult);

		mPlus = new RefreshPlus<Article>(mRequest, mSwipeRefreshLayout,
				mListView, mAdapter, getString(R.string.msg_empty_me_reply));

		// mRequest is the same object already handed to RefreshPlus, so these parameters apply to
		// the loadTop just below and to every later load.
		mRequest.addOrderParam(1);
		mRequest.addUserIdParam(mApp.getUserManager().getUserId());
		mPlus.loadTop();

		mListView.setSelector(R.drawable.selector_sl_item);
	}

	@Override
	protected void updateItemDetail(Intent data) {
		mPlus.updateItem(data);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Only request code 13 with RESULT_OK triggers a reload; any other code or a cancelled
			// result leaves the list as it is.
			case 13:
				mPlus.loadTop();
				break;
			}
		}
	}
}
