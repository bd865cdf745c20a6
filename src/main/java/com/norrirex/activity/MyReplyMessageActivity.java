/*
 * Shows the current user's replies in a paged, pull-to-refresh list. RefreshPlus drives the
 * "forum3/getMyReply" request and fills the adapter. The list reloads from the top when a screen
 * started with request code 13 returns RESULT_OK. Opening this screen also clears the entries that
 * MessageDataFactory holds for ReplyProcessor.
 */
package com.norrirex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.norrirex.Constant;
import com.norrirex.R;
import com.norrirex.activity.common.TopActivity;
import com.lib.adapter.MyReplayMessageAdapter;
import com.lib.bean.data.Article;
import com.lib.bean.data.Request;
import com.lib.service.common.MessageDataFactory;
import com.lib.service.process.ReplyProcessor;
import com.lib.view.JiemoSwipeRefreshLayout;
import com.lib.view.RefreshPlus;

import java.util.ArrayList;

/**
 * 我的回复
 * 
 * 
 */
public class MyReplyMessageActivity extends TopActivity {

	private ListView mRListView;
	private JiemoSwipeRefreshLayout mSwipeRefreshLayout;
	private Request mRequest = new Request(
			"forum3/getMyReply",
			Constant.TYPE_PHONE_ARTICLE);

	private RefreshPlus<Article> mPlus;

	private MyReplayMessageAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_my_reply);
		setTitle(R.string.msg_label_my_comment);
		mSwipeRefreshLayout = (JiemoSwipeRefreshLayout) findViewById(R.id.swipe_container);
		mAdapter = new MyReplayMessageAdapter(new ArrayList<Article>(), this);

		mRListView = (ListView) findViewById(R.id.lvResult);

		mPlus = new RefreshPlus<Article>(mRequest, mSwipeRefreshLayout,
				mRListView, mAdapter, getString(R.string.msg_empty_me_reply));

		// The order and reply-user parameters are added before loadTop, so the first page already
		// carries them.
		mRequest.addOrderParam(1);
		mRequest.addReplyUserIdParam(mApp.getUserManager().getUserId());
		mPlus.loadTop();

		mRListView.setSelector(R.drawable.selector_sl_item);

		// This runs on every creation of the screen, right after the first load is started.
		MessageDataFactory.getInstance()
				.getMessageData(ReplyProcessor.class).removeAllObject(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Other request codes, and any result other than RESULT_OK, leave the list unchanged.
			case 13:
				mPlus.loadTop();
				break;

			default:
				break;
			}
		}
	}

	@Override
	protected void updateItemDetail(Intent data) {
		mPlus.updateItem(null);

	}

}
