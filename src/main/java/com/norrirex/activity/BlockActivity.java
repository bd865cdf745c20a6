/*
 * Shows one block with a header view (image, title, count, follow button), a list of pinned top
 * articles and a paged article list driven by RefreshPlus. The Block passed as the "detail" extra
 * fills the header at once. loadBlockDetail then fetches a fresh copy by id and, when the response
 * has at least one record, replaces mBean and redraws the header and top list. The top-bar button
 * opens the publish screen for a logged-in user whose mask value is not 4, and the login screen
 * for a user who is not logged in. Results from those screens reload the list or reopen the block.
 */
package com.norrirex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norrirex.Constant;
import com.norrirex.R;
import com.norrirex.activity.common.TopActivity;
import com.lib.adapter.ArticleBlockAdapter;
import com.lib.adapter.TopArticleBlockAdapter;
import com.lib.bean.common.PageRequest;
import com.lib.bean.common.PhonePageList;
import com.lib.bean.data.Article;
import com.lib.bean.data.Block;
import com.lib.bean.data.Request;
import com.lib.service.http.HttpString;
import com.lib.util.ImageLoaderManager;
import com.lib.util.SharePrefUtils;
import com.lib.util.ViewUtils;
import com.lib.view.JiemoSwipeRefreshLayout;
import com.lib.view.RefreshPlus;

import java.util.ArrayList;

public class BlockActivity extends TopActivity {

	private PageRequest mPage = new PageRequest(0,20);
	private JiemoSwipeRefreshLayout mSwipeRefreshLayout;
	private ListView mRListView, lvTopArticles;
	private ArticleBlockAdapter mAdapter;
	private TopArticleBlockAdapter mTopAdapter;
	private Request mRequestGetData = new Request(6,
			"forum3/getArticles", Constant.TYPE_PHONE_ARTICLE);
	private TextView mTvBlockTitle, mTvCount;
	private Block mBean;
	private ImageView mImgAdd, mImgHead;
	private View lnTopArticles;
	private RefreshPlus<Article> mPlus;
	private Request mRequestReloadBlock = new Request("forum3/getBlocks",
			Constant.TYPE_PHONE_BLOCK);

	private View.OnClickListener mListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			ViewUtils.addFocusBlock(mApp.getUserManager().getUserInfo(), mBean,
					BlockActivity.this, null, null);
		}
	};
	private View.OnClickListener mRightButtonListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			if (SharePrefUtils.getInstance().isLogin()) {
				// A logged-in user with a mask value of 4 gets a toast instead; request code 10
				// lets onActivityResult reload after a publish.
				if (mApp.getUserManager().getUserInfo().getIsMask() != 4) {
					Intent intent = new Intent(BlockActivity.this,
							PublicArticleActivity.class);
					intent.putExtra("detail", mBean);
					startActivityForResult(intent, 10);
				} else {
					showMsg(R.string.msg_toast_user_has_mask);
				}
			} else {
				// Request code 15 makes onActivityResult reopen the block after a successful
				// login.
				Intent loginIntent = new Intent(BlockActivity.this, LoginActivity.class);
				startActivityForResult(loginIntent, 15);
			}

		}
	};

	private HttpString<PhonePageList<Block>> postReloadBlock = new HttpString<PhonePageList<Block>>() {
		@Override
		protected void success() {
			super.success();
			// An empty record list leaves the current mBean and header as they are.
			if (getResult().getData().getRecords().size() > 0) {
				mBean = getResult().getData().getRecords().get(0);
				initView(mBean);
				// The top-article section is hidden when the fresh block has a null or empty list
				// and shown only when there is at least one entry.
				if (mBean.getTopArticles() != null && mBean.getTopArticles().size() > 0) {
					mTopAdapter.clearData();
					lnTopArticles.setVisibility(View.VISIBLE);
					mTopAdapter.setData(mBean.getTopArticles());
					mTopAdapter.notifyDataSetInvalidated();
				} else {
					lnTopArticles.setVisibility(View.GONE);
				}
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_block_detail);
		mSwipeRefreshLayout = (JiemoSwipeRefreshLayout)this
				.findViewById(R.id.swipe_container);
		mBean = (Block) this.getIntent().getSerializableExtra(
				"detail");
		topBar.showRightButton(R.drawable.icon_operation_info, mRightButtonListener);
		View view = this.getLayoutInflater().inflate(R.layout.c_block_detail_top, null);
		mImgAdd = (ImageView) view.findViewById(R.id.imgAdd);
		mTvCount = (TextView) view.findViewById(R.id.tvCount);
		mImgHead = (ImageView) view.findViewById(R.id.imgHead);
		mTvBlockTitle = (TextView) view.findViewById(R.id.tvBlockTitle);
		lvTopArticles = (ListView) view.findViewById(R.id.lvTopArticles);
		lnTopArticles = view.findViewById(R.id.lnTopArticles);
		// The block id goes both into the parameters and into the request id; mBean is read
		// without a null check, so the "detail" extra is required.
		mRequestGetData.addBlockIdParam(mBean.getBlockId());
		mRequestGetData.setId(mBean.getBlockId());
		mAdapter = new ArticleBlockAdapter(new ArrayList<Article>(), this);
		mTopAdapter = new TopArticleBlockAdapter(new ArrayList<Article>(), this);
		mRListView = (ListView) this.findViewById(R.id.lvResult);
		lvTopArticles.setAdapter(mTopAdapter);
		mPlus = new RefreshPlus<Article>(mRequestGetData, mSwipeRefreshLayout,
				mRListView, mAdapter, getString(R.string.msg_empty_block),-1, true,view);
		mRListView.setSelector(R.drawable.selector_sl_item);
		mImgAdd.setOnClickListener(mListener);
		// The reload is started before initView, so the header first shows the intent's copy and
		// is redrawn only if the response brings a record.
		loadBlockDetail();
		initView(mBean);
		mPlus.loadTop();
	}

	/**
	 * Picks the follow-button image from mBean.isFriend(); update() calls it again on message 7002
	 * so the icon follows changes made elsewhere.
	 */
	private void updateUi() {
		if (mBean.isFriend()) {
			mImgAdd.setImageResource(R.drawable.tata_out);
		} else {
			mImgAdd.setImageResource(R.drawable.tata_add);
		}
	}

	private void initView(Block bean) {
		if (bean == null) {
			return;
		}
		ImageLoaderManager.displayImage(bean.getHeadUrl(), mImgHead);
		mTvBlockTitle.setText(bean.getTitle());
		mTvCount.setText(bean.getCount() + "");
		setTitle(bean.getTitle());
		updateUi();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only RESULT_OK results are dispatched here; the adapter call at the end receives every
		// result whatever its code.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// After login the mask check is repeated, because the user who just logged in may have
			// a mask value of 4.
			case 15:
				if (mApp.getUserManager().getUserInfo().getIsMask() != 4) {
					ViewUtils.openBlockActivity(BlockActivity.this, mBean);
				} else {
					showMsg(R.string.msg_toast_user_has_mask);
				}
				break;
			// After a publish, both the article list and the header data are reloaded.
			case 10:
				mPlus.loadTop();
				loadBlockDetail();
				break;
			case 9:
				ViewUtils.addFocusBlock(mApp.getUserManager().getUserInfo(), mBean,
						this, null, null);
				break;

			default:
				break;
			}
		}

		mAdapter.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void updateItemDetail(Intent data) {
		mPlus.updateItem(data);
	}

	@Override
	public void update(int msg, Object args) {
		super.update(msg, args);
		switch (msg) {
		case 7002:
			updateUi();
			break;
		default:
			break;
		}
	}

	/**
	 * Puts the user id, the 0/20 paging object and the block id on mRequestReloadBlock, then sends
	 * it with the request's own type; postReloadBlock handles the response.
	 */
	public void loadBlockDetail() {
		mRequestReloadBlock.addUserIdParamNotLogin(mApp.getUserManager().getUserId());
		mRequestReloadBlock.addObject(mPage);
		mRequestReloadBlock.addIdsParam(mBean.getBlockId());
		postReloadBlock.startHttp(mApp, mRequestReloadBlock, mRequestReloadBlock.getType());
	}


	@Override
	public void finish() {
		// Other pages are notified with message 7002 only when ismChanged() reports a change, and
		// this happens before the activity closes.
		if (ismChanged()) {
			mApp.getPageManager().pushAllMessage(7002, null);
		}
		super.finish();
	}
}
