/*
 * Builds the group tab: a grid of the user's followed blocks, a list of recommended blocks, a
 * quick-menu grid and an advert view, all inside one swipe-to-refresh container. initBody wires
 * each block list to its adapter and to a RefreshPlus pager bound to its own Request, attaches the
 * listeners, and then calls loadAll, which reloads both pagers from the top and loads the advert.
 * The pager listeners reset the request parameters before each load and, when a load ends, update
 * the section counts and stop the refresh spinner. update reacts to status codes pushed to the tab
 * by reloading both lists, clearing the followed grid, or removing one block from it.
 */
package com.lib.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.norrirex.Constant;
import com.norrirex.R;
import com.norrirex.activity.AddGroupActivity;
import com.norrirex.activity.common.TabFragment;
import com.lib.adapter.BlockAttentGridAdapter;
import com.lib.adapter.BlockRecommonListAdapter;
import com.lib.adapter.QucikMenuGridAdapter;
import com.lib.bean.data.Block;
import com.lib.bean.data.QuickMenu;
import com.lib.bean.data.Request;
import com.lib.util.ViewUtils;
import com.lib.view.AdvertView;
import com.lib.view.GroupTitleView;
import com.lib.view.JiemoSwipeRefreshLayout;
import com.lib.view.RefreshPlus;
import com.lib.view.RefreshPlusListenerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabGroupFragment extends TabFragment {

	private GridView gvQuickMenu;
	private LinearLayout mEmptyListView;
	private LinearLayout mEmptyGridView;
	private BlockAttentGridAdapter mGridAdapter;
	private QucikMenuGridAdapter mGridQuickMenuAdapter;
	private GridView mGridView;
	private ListView mLvRecommend;
	private RefreshPlus<Block> mPlusAttent;
	private RefreshPlus<Block> mPlusRecomment;
	private GroupTitleView mGroupTitle;
	private GroupTitleView mGroupParise;
	private BlockRecommonListAdapter mListAdapter;
	/**
	 * mListData backs the recommended list and mGridData the followed grid; updateUI reads both
	 * sizes for the section counts.
	 */
	private List<Block> mListData = new ArrayList<Block>();
	private List<Block> mGridData = new ArrayList<Block>();
	private JiemoSwipeRefreshLayout mSwipeRefreshLayout;
	private List<QuickMenu> mGridQuickMenuData = new ArrayList<QuickMenu>();
	/**
	 * Each Request object is reused for every load: the onLoadPre listeners rewrite its paging and
	 * user-id parameter before each top load, and update code 8003 strips the user id.
	 */
	private Request mRequestRecommend = new Request("forum3/getRecommendBlocks",
			Constant.TYPE_PHONE_BLOCK);
	private Request mRequestAttent = new Request("forum3/getUserBlocks",
			Constant.TYPE_PHONE_BLOCK);
	private AdvertView mAdverView;

	@Override
	public void initBody(View view) {
		super.initBody(view);
		mSwipeRefreshLayout = (JiemoSwipeRefreshLayout) findViewById(R.id.swipe_container);
		mSwipeRefreshLayout.setOnRefreshListener(swipeRefreshListener);
		mLvRecommend = (ListView) findViewById(R.id.lvAllBlock);
		mGridView = (GridView) findViewById(R.id.gvTopBlock);
		gvQuickMenu = (GridView) findViewById(R.id.gvQuickMenu);

		mEmptyListView = (LinearLayout) findViewById(R.id.emptyView);
		mEmptyGridView = (LinearLayout) findViewById(R.id.emptyGridView);
		mAdverView = (AdvertView) findViewById(R.id.advert);

		// 推荐的小组adapter
		mListAdapter = new BlockRecommonListAdapter(mListData,
				getBaseActivity()) {
			// When the recommended adapter reports an item change, the followed grid reloads from
			// the top; mPlusAttent is read when this runs rather than when the adapter is built,
			// so it only has to be assigned by then.
			@Override
			public void updateUi(Block item) {
				mPlusAttent.loadTop();
			}
		};
		// 快速菜单的数据
		initQuickMenuData();
		// 已关注的小组
		mGridAdapter = new BlockAttentGridAdapter(mGridData, getBaseActivity());
		// initQuickMenuData above replaces the mGridQuickMenuData reference, so it must run before
		// this adapter is built or the adapter would keep the empty list from the field
		// initializer.
		mGridQuickMenuAdapter = new QucikMenuGridAdapter(mGridQuickMenuData,
				getBaseActivity());
		gvQuickMenu.setAdapter(mGridQuickMenuAdapter);
		// 推荐的小组
		mPlusRecomment = new RefreshPlus<Block>(mRequestRecommend, null,
				mLvRecommend, mListAdapter, getBaseActivity().getString(
						R.string.msg_empty_tabgroup), -1, false, null);
		// 关注的小组
		mPlusAttent = new RefreshPlus<Block>(mRequestAttent, null, mGridView, mGridAdapter,
				getBaseActivity().getString(R.string.msg_empty_tabgroup), -1, false, mEmptyGridView);

		// 关注的小组
		mPlusAttent.setRPListener(attentPRListener);
		// 推荐的小组
		mPlusRecomment.setRPListener(recommentPRListener);
		mPlusRecomment.setFooterViewHeight(false);

		gvQuickMenu.setOnItemClickListener(quickMenuClickListener);
		mGridAdapter.setRelationAdapter(mListAdapter);
		mLvRecommend.setOnItemClickListener(attentClickListener);

		// The recommended pager's footer view is placed inside the empty-list container.
		mEmptyListView.addView(mPlusRecomment.getFooterView());
		mGroupTitle = (GroupTitleView) findViewById(R.id.groupTitle);
		mGroupParise = (GroupTitleView) findViewById(R.id.groupParise);
		mGroupTitle.setTitle(getString(R.string.msg_label_group_my));
		mGroupParise.setTitle(getString(R.string.msg_label_group_parise));
		mGroupParise.setMoreListener(clickListener);

		setTitle(R.string.msg_label_tab_jiemo_group);
		mAdverView.setViewPageOntouchListener(mSwipeRefreshLayout);
		// The pager listeners are set above before this first load, so it already uses their
		// parameter setup and completion handling.
		loadAll();
	}

	/**
	 * 初始化quickMenuData
	 */
	private void initQuickMenuData() {
		// If the config manager returns null, four built-in entries are used; the last has an
		// empty URL, which the click handler turns into a toast instead of a web view.
		mGridQuickMenuData = mApp.getConfigManager().getQuickMenus();
		if (mGridQuickMenuData == null) {
			mGridQuickMenuData = new ArrayList<QuickMenu>();
			mGridQuickMenuData.add(new QuickMenu("GPA计算", "2130837797",
					"http://www.tools-host.example/api/Upload/tool/gpaCalculator.html"));
			mGridQuickMenuData.add(new QuickMenu("小费AA", "2130837814",
					"http://www.tools-host.example/api/Upload/tool/tipCalculator.html"));
			mGridQuickMenuData.add(new QuickMenu("汇率转换", "2130837788",
					"http://www.tools-host.example/api/Upload/tool/excrateCalculator.html"));
			mGridQuickMenuData.add(new QuickMenu("院校查询", "2130837785", ""));
		}
	}

	/**
	 * 下刷新listener
	 */
	private RefreshPlusListenerAdapter attentPRListener = new RefreshPlusListenerAdapter() {
		// A followed-grid success recounts both sections; a recommended success only stops the
		// spinner, so the recommended count is the list size as of the last followed-grid success
		// or code 8003.
		public void onSuccess() {
			updateUI();
		};

		public void onLoadPre() {
			// Before every followed load: cache enabled, the user id added, the first page
			// requested at the maximum page size from start 0, then the request start is reset.
			mRequestAttent.setWithCache(true);
			mRequestAttent.addUserIdParamNotLogin(mApp.getUserManager()
					.getUserId());
			mRequestAttent.getPager().setPageSize(Constant.SIZE_MAX_PAGE);
			mRequestAttent.getPager().setStart(0);
			mRequestAttent.updateRequestStart0();

		};

		// Only the followed grid shows a failure toast; recommended failures just stop the
		// spinner.
		public void onFail() {
			closeRefresh();
			showMsg(getString(R.string.msg_toast_load_top_fail));
		};
	};
	/**
	 * 下刷新listener
	 */
	private RefreshPlusListenerAdapter recommentPRListener = new RefreshPlusListenerAdapter() {
		public void onSuccess() {
			closeRefresh();
		};

		public void onFail() {
			closeRefresh();
		};

		// Same reset as the followed grid but with the recommended page size, and the cache flag
		// is not touched.
		public void onLoadPre() {
			mRequestRecommend.addUserIdParamNotLogin(mApp.getUserManager()
					.getUserId());
			mRequestRecommend.getPager().setPageSize(Constant.SIZE_RECOMMED_PAGE);
			mRequestRecommend.getPager().setStart(0);
			mRequestRecommend.updateRequestStart0();

		};

	};

	private SwipeRefreshLayout.OnRefreshListener swipeRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

		@Override
		public void onRefresh() {
			// A swipe reloads both block lists and the advert; either pager finishing stops the
			// spinner, so it can vanish while the other load is still running.
			loadAll();
		}
	};
	/**
	 * 快速菜单点击事件
	 */
	private AdapterView.OnItemClickListener quickMenuClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			QuickMenu bean = (QuickMenu) parent.getItemAtPosition(position);
			// For example, the built-in "院校查询" entry has an empty URL and so shows the toast,
			// while the other three entries open their URL in a web view titled with the entry
			// name.
			if (!TextUtils.isEmpty(bean.getUrl())) {
				ViewUtils.showWebView(getBaseActivity(), bean.getUrl(),bean.getName());
			}else{
				showMsg(R.string.msg_toast_unopen_function);
			}
			
		}
	};
	/**
	 * 点击小组item
	 */
	private AdapterView.OnItemClickListener attentClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			Block bean = (Block) parent.getItemAtPosition(position);
			ViewUtils.openBlockActivity(getBaseActivity(), bean);

		}
	};
	/**
	 * 点击more，进入添加小组页面
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(getBaseActivity(),
					AddGroupActivity.class);
			startActivity(intent);
		}
	};

	/**
	 * 更新ui
	 */
	private void updateUI() {
		mGroupTitle.setCount(mGridData.size());
		mGroupParise.setCount(mListData.size());
		closeRefresh();
	}

	/**
	 * 关闭刷新
	 */
	private void closeRefresh() {
		mSwipeRefreshLayout.setRefreshing(false);
	}

	@Override
	public void update(int statusSetByApplicationConfig,
			Object statusSetByBlockDetailActivity) {
		super.update(statusSetByApplicationConfig,
				statusSetByBlockDetailActivity);
		// An unselected tab ignores every code, including the clear on 8003 and the removal on
		// 9014.
		if (!isSelectedFragment()) {
			return;
		}
		switch (statusSetByApplicationConfig) {
		// 7002 and 8002 reload both block lists but not the advert.
		case 7002:
				loadBlockData();
			break;
		case 8002:
			loadBlockData();
			break;
		case 8003:
			// Both requests lose the user-id parameter until the next onLoadPre adds it again;
			// only the followed grid is emptied, the recommended data stays as loaded.
			mRequestAttent.removeUserIdParam();
			mRequestRecommend.removeUserIdParam();
			mGridData.clear();
			mGridAdapter.notifyDataSetChanged();
			updateUI();
			break;
		case 9014:
			// The payload must be a Block; any other object is ignored, otherwise the item is
			// removed through the followed pager.
			if(!(statusSetByBlockDetailActivity instanceof Block)){
				break;
			}
			Block item = (Block) statusSetByBlockDetailActivity;
			mPlusAttent.deleteItem(item);
			break;

		default:
			break;
		}
	}

	private void loadAll() {
		loadBlockData();
		if (null != mAdverView) {
			mAdverView.loadAdvert();
		}
	}

	/**
	 * 加载关注的grid,推荐的list
	 * */
	private void loadBlockData() {
		// The null checks make this a no-op for any pager initBody has not created yet.
		if (null != mPlusAttent) {
			mPlusAttent.loadTop();
		}
		if (null != mPlusRecomment) {
			mPlusRecomment.loadTop();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results reach the base class and the recommended adapter only while viewStub is null;
		// otherwise they are dropped here.
		if (viewStub == null) {
			super.onActivityResult(requestCode, resultCode, data);
			mListAdapter.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected int getBodyRes() {
		return R.layout.a_tab_group;
	}

}
