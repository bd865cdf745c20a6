/*
 * Shows the users the signed-in user follows in a pull-to-refresh list. A Request for
 * "user3/getUserinfoByAttent" is given the user's id as person id and type 1, then handed with an
 * AttionUserAdapter to RefreshPlus, which loads the first page. When a user detail screen reports
 * back, that user's row is dropped if they are no longer marked as a friend.
 */
package com.norrirex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.norrirex.Constant;
import com.norrirex.R;
import com.norrirex.activity.common.TopActivity;
import com.lib.adapter.AttionUserAdapter;
import com.lib.bean.data.Request;
import com.lib.bean.data.UserInfo;
import com.lib.util.ViewUtils;
import com.lib.view.JiemoSwipeRefreshLayout;
import com.lib.view.RefreshPlus;

import java.util.ArrayList;

/**
 * 我的关注
 */
public class MyAttionActivity extends TopActivity {
	private RefreshPlus<UserInfo> mPLus;
	private JiemoSwipeRefreshLayout mSwipeRefreshLayout;
	private Request mRequest = new Request(4,
			"user3/getUserinfoByAttent", Constant.TYPE_PHONE_ATTENT);
	private ListView mListView;
	private AttionUserAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.c_common_refresh_listview);
		setTitle(R.string.msg_title_my_attent);
		mSwipeRefreshLayout = (JiemoSwipeRefreshLayout) findViewById(R.id.swipe_container);

		mRequest.addPersonIdParam(mApp.getUserManager().getUserId());
		mRequest.addTypeParam(1);

		mAdapter = new AttionUserAdapter(new ArrayList<UserInfo>(), this);
		mListView = (ListView) findViewById(R.id.lvResult);

		mPLus = new RefreshPlus<UserInfo>(mRequest, mSwipeRefreshLayout,
				mListView, mAdapter, getString(R.string.msg_empty_attent));

		mPLus.loadTop();
	}

	@Override
	protected void updateItemDetail(Intent data) {
		UserInfo obj = (UserInfo) data
				.getSerializableExtra("detail");
		// A returned UserInfo still marked as a friend, or a missing "detail" extra, leaves the
		// list unchanged.
		if (obj != null && !obj.isFriend()) {
			ViewUtils.removeItemData(mAdapter, data);
		}
	}
}
