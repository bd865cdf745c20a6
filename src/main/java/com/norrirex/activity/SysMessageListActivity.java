/*
 * Shows the system message list. The request is narrowed to the configured system message block
 * and the system type. RefreshPlus then loads it into the adapter inside the swipe layout, showing
 * the empty-block text when the list is empty.
 */
package com.norrirex.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.norrirex.Constant;
import com.norrirex.R;
import com.norrirex.activity.common.TopActivity;
import com.lib.adapter.SystemMessageAdapter;
import com.lib.bean.data.Article;
import com.lib.bean.data.Request;
import com.lib.service.common.MessageDataFactory;
import com.lib.service.process.SystemMessageProcessor;
import com.lib.view.JiemoSwipeRefreshLayout;
import com.lib.view.RefreshPlus;

import java.util.ArrayList;

/**
 * 系统消息列表
 * 
 */
public class SysMessageListActivity extends TopActivity {
	private ListView mRListView;
	private RefreshPlus<Article> mPlus;
	private SystemMessageAdapter mAdapter;
	private Request mRequestGetData = new Request(2, "forum3/getArticles", Constant.TYPE_PHONE_ARTICLE);
	private JiemoSwipeRefreshLayout mSwipeRefreshLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_sysmsg_detail);
		setTitle(R.string.msg_label_sys_msg);

		mSwipeRefreshLayout = (JiemoSwipeRefreshLayout) findViewById(R.id.swipe_container);

		mRequestGetData.addBlockIdParam(mApp.getConfigManager().getSystemMessageBlockId());
		mRequestGetData.addSearchSystemTypeParam();

		mAdapter = new SystemMessageAdapter(new ArrayList<Article>(), this);
		mRListView = (ListView) findViewById(R.id.lvResult);
		mPlus = new RefreshPlus<Article>(mRequestGetData, mSwipeRefreshLayout, mRListView, mAdapter, getString(R.string.msg_empty_block));
		// Starts the first load from the top of the list.
		mPlus.loadTop();
		// Opening the list reports to the page manager and removes the objects held for
		// SystemMessageProcessor, passing this activity.
		mApp.getPageManager().pushSystemMessage();
		MessageDataFactory.getInstance().getMessageData(SystemMessageProcessor.class).removeAllObject(this);
	};
}
