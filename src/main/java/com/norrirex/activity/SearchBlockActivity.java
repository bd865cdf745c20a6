/*
 * Lists groups whose names match a keyword passed in the "detail" extra, which is also used as the
 * title. RefreshPlus pages the "forum3/searchBlock" request into BlockListAdapter, and an empty
 * keyword shows the empty state without sending a request. Login messages 8002 and 8003 add or
 * drop the user id and reload. Closing after a change pushes message 7002 for AddGroupActivity.
 */
package com.norrirex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norrirex.Constant;
import com.norrirex.R;
import com.norrirex.activity.common.TopActivity;
import com.lib.adapter.BlockListAdapter;
import com.lib.bean.data.Block;
import com.lib.bean.data.Request;
import com.lib.util.ViewUtils;
import com.lib.view.JiemoSwipeRefreshLayout;
import com.lib.view.RefreshPlus;
import com.lib.view.RefreshPlusListenerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 模糊搜索帖子类别
 * 
 * 
 */
public class SearchBlockActivity extends TopActivity {

	private String mKeywords = "";
	private List<Block> mData = new ArrayList<Block>();

	private BlockListAdapter mAdapter;
	private ListView mRListView;
	private JiemoSwipeRefreshLayout mSwipeRefreshLayout;
	private Request mRequest = new Request("forum3/searchBlock", Constant.TYPE_PHONE_BLOCK);

	private RefreshPlus<Block> mPlus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.c_search_block_listview);
		mSwipeRefreshLayout = (JiemoSwipeRefreshLayout) findViewById(R.id.swipe_container);
		// 请求参数

		mRequest.addPersonIdParam(mApp.getUserManager().getUserId());

		// The extra can be absent, giving null; TextUtils.isEmpty in onLoadTopPre treats null the
		// same as "".
		mKeywords = getIntent().getStringExtra("detail");
		setTitle(mKeywords);
		mAdapter = new BlockListAdapter(mData, this);

		// 请求参数
		mRequest.addKeywordsParam(mKeywords);
		mRequest.addUserIdParamNotLogin(mApp.getUserManager().getUserId());
		mRListView = (ListView) findViewById(R.id.lvResult);
		mPlus = new RefreshPlus<Block>(mRequest, mSwipeRefreshLayout, mRListView, mAdapter, getString(R.string.msg_empty_search));
		// The listener is set before the first loadTop, so the empty-keyword check also guards the
		// first load.
		mPlus.setRPListener(rdListener);
		mPlus.loadTop();
		mRListView.setOnItemClickListener(mClickListener);

		addFooterLine(mRListView);
	}

	@Override
	public void finish() {
		// 有关注话题
		if (ismChanged()) {
			// Message 7002 is sent only when ismChanged() reports a change; otherwise the screen
			// closes without it.
			mApp.getPageManager().pushMessage(7002, null, AddGroupActivity.class);
		}
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is also passed to the adapter, whatever its request code.
		mAdapter.onActivityResult(requestCode, resultCode, data);
	}

	private RefreshPlusListenerAdapter rdListener = new RefreshPlusListenerAdapter() {

		@Override
		public boolean onLoadTopPre() {
			// Returning false stops RefreshPlus from sending the request, so the empty view and
			// the end of the refresh state are set here by hand.
			boolean canLoad = true;
			if (TextUtils.isEmpty(mKeywords)) {
				mPlus.showEmpty();
				mPlus.onRefreshComplete();
				canLoad = false;
			}
			return canLoad;
		}

	};

	@Override
	public void update(int msg, Object args) {
		super.update(msg, args);
		switch (msg) {
		case 8002: // 登陆状态获取
			// The user id is added again, since 8003 removed it.
			mRequest.addUserIdParamNotLogin(mApp.getUserManager().getUserId());
			mPlus.loadTop();
			break;
		case 8003:// 登陆状态更新
			// The user id is removed before reloading, so the reload runs without it.
			mRequest.removeUserIdParam();
			mPlus.loadTop();
			break;
		}
	}

	private AdapterView.OnItemClickListener mClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Block bean = (Block) parent.getItemAtPosition(position);
			ViewUtils.openBlockActivity(SearchBlockActivity.this, bean);
		}
	};

}
