/*
 * Lists blocks from a search request through RefreshPlus, which links the swipe layout, list and
 * adapter and shows an empty message when nothing comes back. The request carries an all-type
 * search parameter and the current user id, and update() messages add or remove that id and reload
 * from the top. Row taps are handled only when the starting intent passes a nonzero
 * "activity_action"; a tap then follows the tapped block and closes the screen.
 */
package com.norrirex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norrirex.Constant;
import com.norrirex.R;
import com.norrirex.activity.common.TopActivity;
import com.lib.adapter.AttentCallBack;
import com.lib.adapter.BlockListAdapter;
import com.lib.bean.data.Block;
import com.lib.bean.data.Request;
import com.lib.bean.data.UserInfo;
import com.lib.util.ViewUtils;
import com.lib.view.JiemoSwipeRefreshLayout;
import com.lib.view.RefreshPlus;

import java.util.ArrayList;
import java.util.List;

public class AddGroupActivity extends TopActivity {
	private ListView mLvDetail;
	private BlockListAdapter mDetailAdapter;
	private List<Block> mDetailData;
	private RefreshPlus<Block> mDetailPlus;
	private int action = 0;

	private JiemoSwipeRefreshLayout mSwipeRefreshLayout;
	private Request mRequestDetail = new Request("forum3/searchBlock",
			Constant.TYPE_PHONE_BLOCK);

	private AdapterView.OnItemClickListener mClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Block bean = (Block) parent.getItemAtPosition(position);
			ViewUtils.addFocusBlock(mApp.getUserManager().getUserInfo(), bean,
					mDetailAdapter, new AttentCallBack() {

						@Override
						public void succes(UserInfo userInfo) {
							AddGroupActivity.this.finish();
						}

						@Override
						public void fail(UserInfo userInfo) {

						}
					});
			AddGroupActivity.this.finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_add_groupnew);
		setTitle(R.string.msg_title_more_group);
		// Defaults to 0 when the extra is absent, which leaves rows without a click listener.
		action = this.getIntent().getIntExtra("activity_action", 0);
		// listen refresh event
		mSwipeRefreshLayout = (JiemoSwipeRefreshLayout) findViewById(R.id.swipe_container);
		mLvDetail = (ListView) findViewById(R.id.lvDetail);
		mDetailData = new ArrayList<Block>();
		mDetailAdapter = new BlockListAdapter(mDetailData, this);
		// The parameters must be on mRequestDetail before RefreshPlus is built and loadTop runs,
		// because the first page is fetched with them.
		mRequestDetail.addSearchAllTypeParam();
		addUserId();
		mDetailPlus = new RefreshPlus<Block>(mRequestDetail, mSwipeRefreshLayout,
				mLvDetail, mDetailAdapter, getString(R.string.msg_empty_my_group));
		if (action != 0) {
			mLvDetail.setOnItemClickListener(mClickListener);
		}
		mDetailPlus.loadTop();
	}

	private void addUserId() {
		mRequestDetail.addUserIdParamNotLogin((mApp.getUserManager().getUserId()));
	}

	private void removeUserId() {
		mRequestDetail.removeUserIdParam();
	}

	@Override
	public void update(int msg, Object args) {
		super.update(msg, args);
		switch (msg) {
		case 7002:
			mDetailPlus.loadTop();
			break;

		// Message 8002 only re-adds the user id and does not reload; the id is sent with the next
		// load.
		case 8002:
			addUserId();
			break;

		// Message 8003 removes the id before reloading, so that reload is sent without it.
		case 8003:
			removeUserId();
			mDetailPlus.loadTop();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are also passed to the adapter so it can handle results for screens it opened.
		mDetailAdapter.onActivityResult(requestCode, resultCode, data);

	}

}
