/*
 * Lists the signed-in user's collected articles and supports removing several at once in an edit
 * mode. RefreshPlus loads "forum3/getArticleByCollect" for the user. The load result, selection
 * changes, deletions and messages all pass through updateUI, which keeps the top bar button,
 * bottom bar, select-all box and delete button in step with the adapter and with mIsEdit. Message
 * 9179 reloads the list, and 9009 removes one article.
 */
package com.norrirex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import com.norrirex.Constant;
import com.norrirex.R;
import com.norrirex.activity.common.TopActivity;
import com.lib.adapter.ArticleFavAdapter;
import com.lib.adapter.AttentCallBack;
import com.lib.bean.data.Article;
import com.lib.bean.data.Request;
import com.lib.bean.data.UserInfo;
import com.lib.util.ViewUtils;
import com.lib.view.JiemoSwipeRefreshLayout;
import com.lib.view.RefreshPlus;
import com.lib.view.RefreshPlusListenerAdapter;

import java.util.ArrayList;

/**
 * 我的收藏
 **/
public class MyFavArticleActivity extends TopActivity {

	private JiemoSwipeRefreshLayout mSwipeRefreshLayout;
	/**
	 * Whether the list is in edit mode: the selection boxes and the bottom bar with select-all and
	 * delete are shown, and the top button reads "cancel".
	 */
	private boolean mIsEdit = false;
	private RefreshPlus<Article> mPlus;
	private ListView mRListView;
	private Request mRequest = new Request("forum3/getArticleByCollect",
			Constant.TYPE_PHONE_ARTICLE);
	private ArticleFavAdapter mAdapter;
	private View mLnBottom;
	private CheckBox mChkAll;
	private Button mBtnDelete;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_my_fav);
		setTitle(R.string.msg_title_my_fav);
		mSwipeRefreshLayout = (JiemoSwipeRefreshLayout) findViewById(R.id.swipe_container);

		mRequest.addUserIdParam(mApp.getUserManager().getUserId());

		mLnBottom = findViewById(R.id.lnBottom);
		mChkAll = (CheckBox) findViewById(R.id.chkAll);
		mBtnDelete = (Button) findViewById(R.id.btnDelete);

		mAdapter = new ArticleFavAdapter(new ArrayList<Article>(), this);
		mAdapter.setmSelectedListener(selectedListener);
		mRListView = (ListView) findViewById(R.id.lvResult);
		mPlus = new RefreshPlus<Article>(mRequest, mSwipeRefreshLayout,
				mRListView, mAdapter, getString(R.string.msg_empty_my_fav));
		topBar.showRightButtonText(R.string.msg_label_edit, listener);
		mChkAll.setOnClickListener(listener);
		mBtnDelete.setOnClickListener(listener);
		mPlus.setRPListener(mRPistener);
		mPlus.loadTop();
	}

	/**
	 * After every load, success or failure, updateUI runs, so an empty result leaves edit mode and
	 * shows the empty view.
	 */
	private RefreshPlusListenerAdapter mRPistener = new RefreshPlusListenerAdapter() {
		@Override
		public void onSuccess() {
			super.onSuccess();
			updateUI();
		}

		@Override
		public void onFail() {
			super.onFail();
			updateUI();
		}
	};

	private ArticleFavAdapter.SelectedItemListener selectedListener = new ArticleFavAdapter.SelectedItemListener() {
		@Override
		public void update() {
			updateUI();
		}
	};

	private void updateUI() {
		updateUI(false);
	}

	/**
	 * changeEdit toggles edit mode, but only when the list has rows. An empty list always forces
	 * edit mode off. For example, with 3 rows and no edit mode, tapping edit clears the selection
	 * and calls this with true: mIsEdit becomes true, the bottom bar shows, and delete stays
	 * disabled because 0 rows are selected.
	 */
	private void updateUI(boolean changeEdit) {
		if (mAdapter.isEmpty()) {
			mLnBottom.setVisibility(View.GONE);
			mIsEdit = false;
			mAdapter.setShowSelected(false);
			mPlus.showEmpty();
		} else {
			if (changeEdit
					)
				mIsEdit = !mIsEdit;
			topBar.getBtnModify().setText(
					mIsEdit ? R.string.msg_label_cancels : R.string.msg_label_edit);
			mLnBottom.setVisibility(mIsEdit ? View.VISIBLE : View.GONE);
			mAdapter.setShowSelected(mIsEdit);
		}
		mAdapter.notifyDataSetChanged();

		// The edit button is hidden whenever there is nothing to edit.
		topBar.showRightButton(!mAdapter.isEmpty());
		mChkAll.setChecked(mAdapter.isSelectAll());
		mBtnDelete.setEnabled(mAdapter.getSelecteds().size() > 0);
	}

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.chkAll:
				if (mChkAll.isChecked())
					mAdapter.seletceAll();
				else
					mAdapter.unSeletceAll();
				break;
			case R.id.btnDelete:
				if (mAdapter.getSelecteds().size() > 0) {
					// On success the selected rows are removed from the adapter and the UI is
					// refreshed. On failure nothing changes, so the selection stays for a retry.
					AttentCallBack callBack = new AttentCallBack() {
						@Override
						public void succes(UserInfo userInfo) {
							mAdapter.removeCancelData();
							updateUI();
						}

						@Override
						public void fail(UserInfo userInfo) {
						}
					};
					// The selected items are sent as their list's toString text, along with their
					// count. The false argument goes to addCollects alongside them.
					ViewUtils.addCollects(MyFavArticleActivity.this,
							mAdapter.getSelecteds().toString(), null,
							mAdapter.getSelecteds().size(), false, callBack);
				}
				break;
			case R.id.btnModify:
				// The selection is cleared each time edit mode is toggled, so no checks carry over
				// between edits.
				mAdapter.unSeletceAll();
				updateUI(true);
				break;
			}
		}
	};

	@Override
	public void update(int msg, Object args) {
		super.update(msg, args);
		switch (msg) {
		case 9179:
			mPlus.loadTop();
			break;
		case 9009:
			// 取消收藏
			if (args instanceof Article) {
				mAdapter.deleteItem((Article) args);
				updateUI();
			}
			break;
		}
	}
}
