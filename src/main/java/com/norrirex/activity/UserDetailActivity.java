/*
 * Shows another user's profile: avatar, name, rows for their latest article, attention nation and
 * education, plus buttons to follow or unfollow and to send a message. The user comes from the
 * intent and is drawn at once by initButton. getCollect then refreshes it from the server,
 * replacing mBean and redrawing on success. Following and chat need login; without it
 * LoginActivity starts with request codes 10 and 9, and onActivityResult resumes the action on
 * RESULT_OK. On finish the current user is returned to the caller.
 */
package com.norrirex.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norrirex.Constant;
import com.norrirex.R;
import com.norrirex.activity.common.TopActivity;
import com.lib.adapter.AttentCallBack;
import com.lib.adapter.SettingAdapter;
import com.lib.bean.data.Request;
import com.lib.bean.data.UserInfo;
import com.lib.service.http.HttpString;
import com.lib.util.ImageLoaderManager;
import com.lib.util.SharePrefUtils;
import com.lib.util.StringUtils;
import com.lib.util.ViewUtils;
import com.lib.view.SettingItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 他人账户
 * 
 */
public class UserDetailActivity extends TopActivity {
	private ListView mLVDetail;
	private Button mBtnSendMsg, mBtnCancel;
	private ImageView mImgHead;
	private TextView mTvUserName;

	private List<SettingItem> mDetailData = new ArrayList<>();
	private SettingAdapter mAdapter;
	private Request mRequestGetDetail = new Request("user3/getUserDetail", Constant.TYPE_USERINFO);
	private UserInfo mBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_user_detail);
		setTitle("");
		// Must be set before initButton runs, since every empty row falls back to this text.
		none = getString(R.string.msg_label_none);

		mBean = (UserInfo) getIntent().getSerializableExtra("detail");
		mImgHead = (ImageView) findViewById(R.id.imgHead);
		mTvUserName = (TextView) findViewById(R.id.tvUserName);
		mBtnCancel = (Button) findViewById(R.id.btnCancel);
		mBtnSendMsg = (Button) findViewById(R.id.btnSendMsg);
		mLVDetail = (ListView) findViewById(R.id.lvMoney);

		// Rows are read back by index in initButton and feedbackListener: 0 latest article, 1
		// nation, 2 education.
		mDetailData
				.add(new SettingItem("", getString(R.string.msg_label_his_article), 3, -1, none));
		// 关注所在国家
		mDetailData.add(new SettingItem("", getString(R.string.msg_label_attent_nation),
				2, -1, none));
		mDetailData.add(new SettingItem("", getString(R.string.msg_label_edu), 2, -1,
				none));

		mAdapter = new SettingAdapter(mDetailData, this);
		mLVDetail.setAdapter(mAdapter);
		if (mBean != null) {
			mLVDetail.setOnItemClickListener(feedbackListener);
			mBtnCancel.setOnClickListener(listener);
			mBtnSendMsg.setOnClickListener(listener);
			getCollect(false);
		}
		initButton();
		mApp.getUserDao().saveOrUpdate(mBean, true);

		// 发私信功能
		mBtnSendMsg.setOnClickListener(onLoginlistener);
	}

	/**
	 * 初始化控件
	 */
	private void initButton() {
		// Every row starts at none, so a missing user still shows placeholders; config names that
		// resolve empty also fall back to none.
		String titleName = none;
		String eduName = none;
		String nationName = none;
		if (mBean != null) {
			ImageLoaderManager.displayHead(mBean.getImageUrl(), mImgHead);
			mTvUserName.setText(StringUtils.getUserName(mBean));
			eduName = mApp.getUserConfigDao().getUserConfigNames(mBean.getEducation());
			nationName = mApp.getUserConfigDao().getUserConfigNames(mBean.getAttentNation());
			if (TextUtils.isEmpty(eduName)) {
				eduName = none;
			}
			if (TextUtils.isEmpty(nationName)) {
				nationName = none;
			}
			if (mBean.getNewArticle() == null || TextUtils.isEmpty(mBean.getNewArticle().getTitle())) {
				titleName = none;
			} else {
				titleName = mBean.getNewArticle().getTitle();
			}
		}
		mDetailData.get(0).setDescript(titleName);
		// The unset label is used only if the text is still empty after the fallbacks above.
		mDetailData.get(1).setDescript(TextUtils.isEmpty(nationName) ? getString(R.string.msg_label_unset)
				: nationName);
		mDetailData.get(2).setDescript(TextUtils.isEmpty(eduName) ? getString(R.string.msg_label_unset)
				: eduName);
		mAdapter.notifyDataSetChanged();

		Drawable left;
		if (mBean != null && mBean.isFriend()) {
			left = getResources().getDrawable(R.drawable.ic_nocare);
			mBtnCancel.setText(R.string.msg_label_cancel_attent);
		} else {
			left = getResources().getDrawable(R.drawable.ic_concern);
			mBtnCancel.setText(R.string.msg_label_add_attent);
		}
		// setCompoundDrawables draws nothing without bounds, so the icon is sized to its minimum
		// dimensions first.
		left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
		mBtnCancel.setCompoundDrawables(left, null, null, null);
	}

	/**
	 * 是否关注这个人
	 */
	private void getCollect(final boolean update) {
		if (mBean == null) {
			return;
		}
		// Both ids are added to the shared request on each call; mBean is non-null here because of
		// the check above.
		mRequestGetDetail.addUserIdParamNotLogin(mApp.getUserManager().getUserId());
		mRequestGetDetail.addFriendIdParamNotLogin(mBean.getUserId());
		HttpString<UserInfo> http = new HttpString<UserInfo>() {

			@Override
			protected void success() {
				// Replaces the local user with the server copy so isFriend and the rows show the
				// latest state. With update true, the follow toggle runs only after this refresh.
				mBean = result.getData();
				initButton();
				if (update) {
					uploadCollect();
				}
			}

			@Override
			protected void asyncSuccess() {
				super.asyncSuccess();
				// Saves the fetched user to the user table from the async callback.
				mApp.getUserDao().saveOrUpdate(result.getData());
			};

			@Override
			protected void fail() {
				// 无关
			}
		};
		http.startHttp(mApp, mRequestGetDetail, mRequestGetDetail.getType());
	}

	/**
	 * 关注
	 */
	private void uploadCollect() {
		if (mBean == null) {
			return;
		}

		AttentCallBack callBack = new AttentCallBack() {

			@Override
			public void succes(UserInfo userInfo) {
				// The text is chosen from mBean.isFriend() as it stands when the callback runs;
				// initButton then redraws the follow button.
				ViewUtils.showMessage(
						UserDetailActivity.this,
						mBean.isFriend() ? getString(R.string.msg_toast_add_attent_success)
								: getString(R.string.msg_toast_cancel_attent_success));
				initButton();
			}

			@Override
			public void fail(UserInfo userInfo) {
				ViewUtils.showMessage(
						UserDetailActivity.this,
						mBean.isFriend() ? getString(R.string.msg_toast_add_attent_fail)
								: getString(R.string.msg_toast_cancel_attent_fail));
			}
		};
		ViewUtils.addFocusFriend(mApp.getUserManager().getUserInfo(), mBean, this, callBack);
	}

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnCancel:
				if (SharePrefUtils.getInstance().isLogin()) {
					uploadCollect();
				} else {
					Intent loginIntent = new Intent(UserDetailActivity.this, LoginActivity.class);
					// Code 10 makes onActivityResult call uploadCollect once login returns
					// RESULT_OK.
					startActivityForResult(loginIntent, 10);
				}
				break;
			}
		}
	};

	private AdapterView.OnItemClickListener feedbackListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View v, int pos, long id) {
			switch (pos) {
			case 0:
				// 查看他人的文章
				if (mBean != null) {
					Intent intent = new Intent(UserDetailActivity.this, UserArticleActivity.class);
					intent.putExtra("detail", mBean.getUserId());
					startActivity(intent);
				}
				break;
			case 1:
				break;
			case 2:
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 9:
				// Replays the send-message click with a null view; onLoginlistener never reads the
				// view, so this opens chat now that login succeeded.
				onLoginlistener.onClick(null);
				break;
			case 10:
				uploadCollect();
				break;
			}
		}
	}

	private View.OnClickListener onLoginlistener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			if (SharePrefUtils.getInstance().isLogin()) {
				ViewUtils.openChatActivity(UserDetailActivity.this, mBean);
			} else {
				startActivityForResult(new Intent(UserDetailActivity.this, LoginActivity.class),
						9);
			}
		}
	};
	private String none = "";

	@Override
	public void finish() {
		Intent intent = new Intent();
		intent.putExtra("detail", mBean);
		// Returns the possibly refreshed user under "detail" with result code 9002 on every exit,
		// including back.
		setResult(9002, intent);
		super.finish();
	}
}
