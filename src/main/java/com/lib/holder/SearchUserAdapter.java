/*
 * Shows search-result users in recycler rows, each with a name, an avatar and a follow button
 * whose label and style follow bean.isFriend(). A tap on the button follows or unfollows through
 * ViewUtils.addFocusFriend, with a callback that shows a toast and restyles the button from the
 * returned user. When nobody is logged in, that tap sends the user to LoginActivity instead. Taps
 * anywhere else open the user's profile for result. After either handled tap, the bound user is
 * removed from the FansProcessor data held by MessageDataFactory.
 */
package com.lib.holder;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrirex.R;
import com.norrirex.activity.LoginActivity;
import com.norrirex.activity.common.BaseActivity;
import com.lib.adapter.AttentCallBack;
import com.lib.adapter.base.SimpleRecylerAdapter;
import com.lib.adapter.recycler.BaseViewHolder;
import com.lib.bean.data.UserInfo;
import com.lib.service.common.MessageDataFactory;
import com.lib.service.process.FansProcessor;
import com.lib.util.ImageLoaderManager;
import com.lib.util.StringUtils;
import com.lib.util.ViewUtils;

import java.util.List;

public class SearchUserAdapter extends SimpleRecylerAdapter<UserInfo> {

	public SearchUserAdapter(List<UserInfo> mData, BaseActivity mCtx) {
		super(mData, mCtx);
	}

	@Override
	public ViewHolder createViewHolder(ViewGroup parent) {
		return new ViewHolder(getItemViews(R.layout.item_search_user, parent),
				this);
	}

	public static class ViewHolder extends BaseViewHolder<UserInfo> {

		private TextView tvName;
		private ImageView imgHead;
		private Button btnAddAttion;

		public ViewHolder(View cv, SimpleRecylerAdapter<UserInfo> adapter) {
			super(cv, adapter);
		}

		@Override
		public void onInitView(View cv) {
			tvName = (TextView) cv.findViewById(R.id.tvName);
			imgHead = (ImageView) cv.findViewById(R.id.imgHead);
			btnAddAttion = (Button) cv.findViewById(R.id.btnAddAttion);
		}

		@Override
		public void onBindView(final int position) {

			final UserInfo bean = mAdapter.getItem(position);

			tvName.setText(StringUtils.getUserName(bean));
			// A null bean gets the default head drawable instead of a loaded avatar.
			if (bean != null) {
				/** 设置用户头像 */
				ImageLoaderManager.displayHead(bean.getImageUrl(), imgHead);
			} else {
				imgHead.setImageResource(R.drawable.ic_defaulthead);
			}

			View.OnClickListener listener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					switch (v.getId()) {
					// 添加好友
					case R.id.btnAddAttion: {
						// 好友添加回调
						String opStr = StringUtils
								.getString(R.string.msg_label_add);
						if (bean.isFriend()) {
							opStr = StringUtils
									.getString(R.string.msg_label_cancel);
						}
						final String msg = opStr;
						AttentCallBack callBack = new AttentCallBack() {

							@Override
							public void succes(final UserInfo userInfo) {
								String str = StringUtils
										.getString(R.string.msg_toast_add_attent_success);
								// Both toasts reuse add-worded resources. Every "添加" is stripped
								// and the chosen label is put in front, so one success/fail pair
								// serves both follow and unfollow.
								str = str.replace("添加", "");
								ViewUtils.showMessage(getCtx(), msg + str);
								// Only success restyles the button, and it uses the userInfo
								// passed back rather than the bound bean.
								resetBtnView(userInfo);
							}

							@Override
							public void fail(final UserInfo userInfo) {
								String str = StringUtils
										.getString(R.string.msg_toast_add_attent_fail);
								str = str.replace("添加", "");
								ViewUtils.showMessage(getCtx(), msg + str);
							}
						};
						// With no logged-in user the handler returns early, which also skips the
						// fans-data removal below. The activity receives the login result under
						// request code 15.
						if (ViewUtils.getApp(getCtx()).getUserManager().getUserInfo() == null) {
							Intent intent = new Intent(getCtx(),
									LoginActivity.class);
							getCtx().startActivityForResult(intent, 15);
							return;
						} else {
							ViewUtils.addFocusFriend(
									ViewUtils.getApp(getCtx()).getUserManager()
											.getUserInfo(), bean, getCtx(),
									callBack);
						}
					}
						break;
					default: {
						ViewUtils.showUserDetailForResult(bean, getCtx());
					}
						break;
					}
					// 更新数据
					MessageDataFactory.getInstance()
							.getMessageData(FansProcessor.class)
							.removeObject(bean);
				}
			};

			// The button is restyled on each bind, because reused holders otherwise keep the
			// previous user's label and colors.
			resetBtnView(bean);
			imgHead.setOnClickListener(listener);
			btnAddAttion.setOnClickListener(listener);
			mRootView.setOnClickListener(listener);
		}

		/**
		 * The friend state shows the cancel label with no background and deep light text. Any
		 * other state, including a null bean, shows the add label in the primary color with the
		 * rounded border drawable.
		 */
		final void resetBtnView(UserInfo bean) {
			if (bean != null && bean.isFriend()) {
				btnAddAttion.setText(R.string.msg_label_cancel_attent);
				btnAddAttion.setBackgroundDrawable(null);
				btnAddAttion.setTextColor(getCtx().getResources().getColor(
						R.color.common_deep_light_text_color));
			} else {
				btnAddAttion
						.setText(StringUtils
								.getString(R.string.msg_label_add_attent));
				btnAddAttion.setTextColor(getCtx().getResources().getColor(R.color.colorPrimary));
				btnAddAttion.setBackgroundResource(R.drawable.round_onley_boder);
			}
		}
	}
}
