/*
 * Binds each fan row to a UserInfo: its name, its avatar, a follow or unfollow button chosen by
 * isFriend, and a "new" marker shown while the user is still held in the FansProcessor message
 * data. One click listener is shared by the avatar, the button and the whole row. The button
 * toggles the follow state through ViewUtils.addFocusFriend, and any other view opens the user
 * detail screen. Either path then removes the user from that message data, so the marker is gone
 * on the next redraw.
 */
package com.lib.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrirex.R;
import com.norrirex.activity.common.BaseActivity;
import com.lib.adapter.base.SimpleBaseAdapter;
import com.lib.bean.data.UserInfo;
import com.lib.service.common.MessageDataFactory;
import com.lib.service.process.FansProcessor;
import com.lib.util.ImageLoaderManager;
import com.lib.util.StringUtils;
import com.lib.util.ViewUtils;

import java.util.List;

public class FansUserAdapter extends SimpleBaseAdapter<UserInfo> {

	public FansUserAdapter(List<UserInfo> mData, BaseActivity mCtx) {
		super(mData, mCtx);
	}

	/**
	 * A recycled row keeps its ViewHolder in the view tag, so findViewById runs only when a row is
	 * first inflated.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final UserInfo bean = mData.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mCtx.getLayoutInflater().inflate(R.layout.item_fans,
					null);
			holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
			holder.imgNew = (ImageView) convertView.findViewById(R.id.imgNew);
			holder.imgHead = (ImageView) convertView.findViewById(R.id.imgHead);
			holder.btnAddAttion = (Button) convertView
					.findViewById(R.id.btnAddAttion);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvName.setText(StringUtils.getUserName(bean));
		// 显示头像
		if (bean != null) {
			ImageLoaderManager.displayHead(bean.getImageUrl(), holder.imgHead);
		} else {
			holder.imgHead.setImageResource(R.drawable.ic_defaulthead);
		}

		// The listener is built anew on each bind, so a recycled row acts on the user it now shows
		// rather than the one it held before.
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the button's id matches the case below; the avatar and the row itself fall
				// to default.
				switch (v.getId()) {
				case R.id.btnAddAttion:
					// 添加好友，取消好友
					final String msg = bean.isFriend() ? mCtx
							.getString(R.string.msg_label_cancel)
							: mCtx
									.getString(R.string.msg_label_add);

					// msg is read from isFriend at click time, so the toast names the action that
					// was asked for. The literal 添加 is cut from the add-result strings so that msg
					// can stand in front of them.
					AttentCallBack callBack = new AttentCallBack() {
						@Override
						public void succes(UserInfo userInfo) {
							String toast = mCtx.getString(
									R.string.msg_toast_add_attent_success)
									.replace("添加", "");
							ViewUtils.showMessage(getApp(), msg + toast);
							// Only success redraws the list; a failure leaves the rows as they
							// are.
							FansUserAdapter.this.notifyDataSetChanged();
						}

						@Override
						public void fail(UserInfo userInfo) {
							String toast = mCtx.getString(
									R.string.msg_toast_add_attent_fail)
									.replace("添加", "");
							ViewUtils.showMessage(getApp(), msg + toast);
						}
					};
					ViewUtils.addFocusFriend(getApp().getUserManager()
							.getUserInfo(), bean, getCtx(), callBack);
					break;

				default:
					ViewUtils.showUserDetailForResult(bean, mCtx);
					break;
				}
				// 从列表中删除
				MessageDataFactory.getInstance()
						.getMessageData(FansProcessor.class)
						.removeObject(bean);
				notifyDataSetChanged();
			}

		};
		Drawable left;
		if (bean.isFriend()) {

			holder.btnAddAttion.setText(R.string.msg_label_cancel_attent);
			left = getApp().getResources().getDrawable(R.drawable.ic_nocare);

		} else {
			holder.btnAddAttion.setText(" "
					+ getCtx().getString(R.string.msg_label_add_attent) + "  ");
			left = getApp().getResources().getDrawable(R.drawable.ic_concern);
		}
		// indexOfObject returns a boolean here. It stays true while bean is still in the fans
		// message data, which the click listener removes it from.
		if (MessageDataFactory.getInstance()
				.getMessageData(FansProcessor.class).indexOfObject(bean)) {
			holder.imgNew.setVisibility(View.VISIBLE);
		} else {
			holder.imgNew.setVisibility(View.GONE);
		}

		// setCompoundDrawables draws with the bounds already set on the drawable, so they are set
		// to its minimum size first.
		left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
		// 这一步必须要做,否则不会显示.
		holder.btnAddAttion.setCompoundDrawables(left, null, null, null);
		holder.imgHead.setOnClickListener(listener);
		holder.btnAddAttion.setOnClickListener(listener);
		convertView.setOnClickListener(listener);
		return convertView;
	}

	class ViewHolder {
		TextView tvName;
		ImageView imgNew;
		ImageView imgHead;
		Button btnAddAttion;
	}
}
