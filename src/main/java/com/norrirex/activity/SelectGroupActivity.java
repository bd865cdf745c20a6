/*
 * Two-pane group browser. The left pane lists categories from "forum3/getLeftBlock"; the right
 * pane lists the groups under the chosen category from "forum3/searchBlock" with a parent id. Only
 * the category list loads at start; its success handler picks the category at mGroupIndex and
 * loads the right pane, and tapping a category does the same. A tap on a group either opens it or
 * follows it and closes the screen, depending on the "activity_action" extra. The search box opens
 * SearchBlockActivity with the typed text.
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
import com.lib.adapter.AttentCallBack;
import com.lib.adapter.BlockCatalougAdapter;
import com.lib.adapter.BlockListAdapter;
import com.lib.bean.data.Block;
import com.lib.bean.data.Request;
import com.lib.bean.data.UserInfo;
import com.lib.util.ViewUtils;
import com.lib.view.JiemoSwipeRefreshLayout;
import com.lib.view.RefreshPlus;
import com.lib.view.RefreshPlusListenerAdapter;
import com.lib.view.SearchView;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加群组
 * 
 * 
 */
public class SelectGroupActivity extends TopActivity {

	private List<Block> mCatalougData;
	private ListView mLvCatalouge;
	private RefreshPlus<Block> mCatalougPlus;
	private BlockCatalougAdapter mCatalougAdapter;

	private List<Block> mDetailData;
	private ListView mLvDetail;
	private RefreshPlus<Block> mDetailPlus;
	private BlockListAdapter mDetailAdapter;

	private JiemoSwipeRefreshLayout mSwipeRefreshLayout;

	private SearchView mSearchView;

	/**
	 * Position of the chosen category in mCatalougData; it survives category reloads and is reset
	 * to 0 when out of range.
	 */
	private int mGroupIndex = 0;

	private Request mRequestDetail = new Request("forum3/searchBlock", Constant.TYPE_PHONE_BLOCK);

	private Request mRequestCataluge = new Request("forum3/getLeftBlock", Constant.TYPE_PHONE_BLOCK);

	/**
	 * The default, 0, opens a tapped group; any other value follows the group instead.
	 */
	private int action = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_add_group);

		setTitle(R.string.msg_title_add_group);

		action = getIntent().getIntExtra("activity_action", 0);

		mSwipeRefreshLayout = (JiemoSwipeRefreshLayout) findViewById(R.id.swipe_container);
		mDetailData = new ArrayList<Block>();
		mCatalougData = new ArrayList<Block>();
		mDetailAdapter = new BlockListAdapter(mDetailData, this) {

			// After a follow change on a row, the whole right pane reloads for the chosen
			// category.
			@Override
			public void updateUi(Block block) {
				loadByParentId(mCatalougData.get(mGroupIndex));
			};
		};
		mCatalougAdapter = new BlockCatalougAdapter(mCatalougData, this);

		mSearchView = (SearchView) findViewById(R.id.searchView);
		mLvDetail = (ListView) findViewById(R.id.lvDetail);
		mLvCatalouge = (ListView) findViewById(R.id.lvCatalouge);

		mSearchView.setOnSearchButtonListener(mSearchListener);
		createCatalougPlus();

		// No swipe layout is passed here, because pull-to-refresh belongs to the category list
		// only.
		mDetailPlus = new RefreshPlus<Block>(mRequestDetail, null, mLvDetail, mDetailAdapter, getString(R.string.msg_empty_attent));

		// Starting parent id; loadByParentId sets it again from the chosen category.
		mRequestDetail.addParentIdParam(1);

		addUserId();

		// The right pane is loaded from rdListener.onSuccess once the categories arrive.
		mCatalougPlus.loadTop();

		mCatalougAdapter.setItemClickListener(itemClickListener);

		mLvDetail.setSelector(android.R.color.transparent);
		mLvDetail.setOnItemClickListener(mClickListener);

	}

	private void addUserId() {
		mRequestCataluge.addUserIdParamNotLogin(mApp.getUserManager().getUserId());
		mRequestDetail.addUserIdParamNotLogin(mApp.getUserManager().getUserId());
	}

	private void removeUserId() {
		mRequestCataluge.removeUserIdParam();
		mRequestDetail.removeUserIdParam();
	}

	private void createCatalougPlus() {
		mCatalougPlus = new RefreshPlus<Block>(mRequestCataluge, mSwipeRefreshLayout, mLvCatalouge, mCatalougAdapter, getString(R.string.msg_empty_attent), -1, false, null);
		mCatalougPlus.setRPListener(rdListener);
	}

	private void loadByParentId(Block block) {
		// A null category is ignored, leaving the right pane and the title as they were.
		if (block != null) {

			mRequestDetail.addParentIdParam(block.getBlockId());
			// The user id is added again before each load, since an 8003 message may have removed
			// it.
			addUserId();
			mDetailPlus.loadTop();
			setTitle(block.getTitle());
		}
	}

	private RefreshPlusListenerAdapter rdListener = new RefreshPlusListenerAdapter() {

		@Override
		public void onSuccess() {
			// After each category load the detail list follows the remembered index, or the first
			// category once fewer come back. With no categories nothing is loaded.
			if (!mCatalougPlus.isEmpty()) {
				if (mGroupIndex >= mCatalougPlus.getAdapter().getCount()) {
					mGroupIndex = 0;
				}
				Block block = (Block) mCatalougPlus.getAdapter().getItem(mGroupIndex);
				loadByParentId(block);
			}
		}
	};

	@Override
	public void update(int msg, Object args) {
		super.update(msg, args);
		switch (msg) {
		// Message 7002 reloads only the right pane and keeps the chosen category.
		case 7002:
			mDetailPlus.loadTop();
			break;
		case 8002: // 登陆状态获取
			// Only the parameter is added and nothing reloads here, so the next load carries the
			// id.
			addUserId();
			break;
		case 8003:// 登陆状态更新
			removeUserId();
			mDetailPlus.loadTop();
			break;
		}
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The index is stored first, so later category reloads and updateUi keep this
			// category.
			mGroupIndex = position;
			loadByParentId(mCatalougData.get(position));
		}
	};

	private View.OnClickListener mSearchListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Empty search text does nothing.
			if (!TextUtils.isEmpty(mSearchView.getSearchText())) {
				Intent intent = new Intent(SelectGroupActivity.this, SearchBlockActivity.class);
				intent.putExtra("detail", mSearchView.getSearchText());
				startActivity(intent);
			}
		}
	};
	
	private AdapterView.OnItemClickListener mClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Block bean = (Block) parent.getItemAtPosition(position);
			// Any action other than 0 follows the tapped group and closes the screen.
			if (action == 0) {
				ViewUtils.openBlockActivity(SelectGroupActivity.this, bean);
			} else {
				ViewUtils.addFocusBlock(mApp.getUserManager().getUserInfo(),bean, mDetailAdapter,new AttentCallBack() {
					
					@Override
					public void succes(UserInfo userInfo) {
						finish();						
					}
					
					@Override
					public void fail(UserInfo userInfo) {
						
					}
				});
				finish();
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result also goes to the detail adapter, whatever its request code.
		mDetailAdapter.onActivityResult(requestCode, resultCode, data);
	}
}
