/*
 * Row holder for a user in search results that shows the name, the avatar and a button whose text
 * and style follow the user's friend flag. Tapping the button calls ViewUtils.addCollect when
 * someone is logged in and opens login otherwise. Tapping anywhere else opens the user's detail.
 * Unless login was opened, each tap then removes this user from the FansProcessor message data.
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
import com.lib.adapter.AttentCallBack;
import com.lib.adapter.recycler.BaseRecyclerAdapter;
import com.lib.adapter.recycler.BaseViewHolder;
import com.lib.bean.data.UserInfo;
import com.lib.service.common.MessageDataFactory;
import com.lib.service.process.FansProcessor;
import com.lib.util.ImageLoaderManager;
import com.lib.util.StringUtils;
import com.lib.util.ViewUtils;

public class SearchUserViewHolder extends BaseViewHolder<UserInfo> {
	private ImageView imgHead;
	private TextView tvName;
	private Button btnAddAttion;

	public SearchUserViewHolder(ViewGroup parent, BaseRecyclerAdapter adapter) {
		super(getInflate(parent, R.layout.item_search_user), adapter, -1);
	}

	@Override
	public void initView() {
		imgHead = (ImageView) f(R.id.imgHead);
		tvName = (TextView) f(R.id.tvName);
		btnAddAttion = (Button) f(R.id.btnAddAttion);
	}

	@Override
	public void onBindView(final UserInfo bean) {
		tvName.setText(StringUtils.getUserName(bean));
		// A null user gets the default head image; the name is still passed to
		// StringUtils.getUserName first.
		if (bean != null) {
			ImageLoaderManager.displayHead(bean.getImageUrl(), imgHead);
		} else {
			imgHead.setImageResource(R.drawable.ic_defaulthead);
		}

		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.btnAddAttion:
					// The label comes from the state before the tap: cancel when already a friend,
					// add otherwise. It is put in front of either result toast.
					String message = "";
					if (bean.isFriend()) {
						message = mCtx.getString(R.string.msg_label_cancel);
					} else {
						message = mCtx.getString(R.string.msg_label_add);
					}

					final String label = message;
					AttentCallBack callBack = new AttentCallBack() {
						@Override
						public void succes(UserInfo detail) {
							// On success, a fixed substring is removed from the toast text and the
							// label is prefixed. The returned user's friend flag is then flipped
							// and the button redrawn from it.
							String toast = mCtx.getString(R.string.msg_toast_add_attent_success).replace("\u6dfb\u52a0", "");

							ViewUtils.showMessage(mCtx, label + toast);
							detail.setFriend(!detail.isFriend());
							resetBtnView(detail);
						}

						@Override
						public void fail(UserInfo detail) {
							String toast = mCtx.getString(R.string.msg_toast_add_attent_fail).replace("\u6dfb\u52a0", "");
							ViewUtils.showMessage(mCtx, label + toast);
						}
					};
					// Without a logged-in user, login starts for a result with request code 15 and
					// the method returns, so the removal below is skipped.
					if (ViewUtils.getApp(mCtx).getUserManager().getUserInfo() == null) {
						Intent intent_login = new Intent(mCtx, LoginActivity.class);
						mCtx.startActivityForResult(intent_login, 15);
						return;
					} else {
						ViewUtils.addCollect(ViewUtils.getApp(mCtx).getUserManager().getUserInfo(), bean, mCtx, callBack);
					}
					break;
				default:
					ViewUtils.showUserDetail(bean, mCtx, 9002);
					break;
				}
				// Runs after any branch that does not return, including right after addCollect is
				// called.
				MessageDataFactory.getInstance().getMessageData(FansProcessor.class).removeObject(bean);
			}
		};
		resetBtnView(bean);
		imgHead.setOnClickListener(listener);
		btnAddAttion.setOnClickListener(listener);
		mView.setOnClickListener(listener);

	}

	/**
	 * Called on bind and after a successful change, so a recycled button matches the current
	 * friend flag. A null user counts as not a friend.
	 */
	private void resetBtnView(UserInfo bean) {
		if (bean != null && bean.isFriend()) {
			btnAddAttion.setText(R.string.msg_label_cancel_attent);
			btnAddAttion.setBackgroundDrawable(null);
			btnAddAttion.setTextColor(mCtx.getResources().getColor(R.color.common_deep_light_text_color));
		} else {
			btnAddAttion.setText(mCtx.getString(R.string.msg_label_add_attent));
			btnAddAttion.setTextColor(mCtx.getResources().getColor(R.color.colorPrimary));
			btnAddAttion.setBackgroundResource(R.drawable.round_onley_boder);
		}
	}

}
