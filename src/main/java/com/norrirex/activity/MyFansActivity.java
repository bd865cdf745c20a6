/*
 * Shows the users who follow the signed-in user. A Request for "user3/getUserinfoByAttent" gets
 * the user's id as both friend id and person id, plus type 2, and RefreshPlus loads it into a
 * FansUserAdapter. Pending fan notifications held by FansProcessor's message data are cleared
 * before the first load. Rows changed on a detail screen are updated through
 * RefreshPlus.updateItem.
 */
package com.norrirex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.norrirex.Constant;
import com.norrirex.R;
import com.norrirex.activity.common.TopActivity;
import com.lib.adapter.FansUserAdapter;
import com.lib.bean.data.Request;
import com.lib.bean.data.UserInfo;
import com.lib.service.common.MessageDataFactory;
import com.lib.service.process.FansProcessor;
import com.lib.view.JiemoSwipeRefreshLayout;
import com.lib.view.RefreshPlus;

import java.util.ArrayList;

/**
 * 我的粉丝
 **/
public class MyFansActivity extends TopActivity {
	private RefreshPlus<UserInfo> mPlus;
	private ListView mRListView;
	private JiemoSwipeRefreshLayout mSwipeRefreshLayout;
	private Request mRequest = new Request(3,
			"user3/getUserinfoByAttent", Constant.TYPE_PHONE_ATTENT);
	private FansUserAdapter mAdapter;

	/** onCreate **/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.c_common_refresh_listview);
		setTitle(R.string.msg_title_my_fans);
		mSwipeRefreshLayout = (JiemoSwipeRefreshLayout) findViewById(R.id.swipe_container);

		mRequest.addFriendIdParam(mApp.getUserManager().getUserId());
		mRequest.addPersonIdParam(mApp.getUserManager().getUserId());
		mRequest.addTypeParam(2);

		mAdapter = new FansUserAdapter(new ArrayList<UserInfo>(), this);
		mRListView = (ListView) findViewById(R.id.lvResult);

		mPlus = new RefreshPlus<UserInfo>(mRequest, mSwipeRefreshLayout,
				mRListView, mAdapter, getString(R.string.msg_empty_my_fans));

		// 清除通知
		MessageDataFactory.getInstance()
				.getMessageData(FansProcessor.class).removeAllObject(this);
		// The notifications are cleared before this load, so opening the screen counts as having
		// seen the new fans.
		mPlus.loadTop();
	}

	@Override
	protected void updateItemDetail(Intent data) {
		mPlus.updateItem(data);
	}
}
