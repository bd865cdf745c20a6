/*
 * Lists chat groups by name. Tapping a row opens ChatActivity in group mode for that group's id,
 * and adds showvideo=1 when the config manager holds a video entry for the id; the avatar view is
 * looked up but not filled here.
 */
package com.lib.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMGroup;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.norrirex.R;
import com.norrirex.activity.common.BaseActivity;
import com.lib.adapter.base.SimpleBaseAdapter;

import java.util.List;

public class FriendGroupAdapter extends SimpleBaseAdapter<EMGroup> {

	public FriendGroupAdapter(List<EMGroup> mData, BaseActivity mCtx) {
		super(mData, mCtx);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final EMGroup bean = mData.get(position);
		ViewHolder holder = null;
		// Views are found once per inflated row and kept in the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mCtx.getLayoutInflater().inflate(R.layout.row_group,
					null);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(bean.getGroupName());

		View.OnClickListener clickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mCtx, ChatActivity.class);
				// group chat
				intent.putExtra("chatType", ChatActivity.CHATTYPE_GROUP);
				String username = bean.getGroupId();
				if (mCtx.mApp.getConfigManager().getVideo(
						username) != null)
					intent.putExtra("showvideo", 1);
				intent.putExtra("groupId", username);
				// The chat is started for a result with request code 0, so the result comes back
				// to mCtx's onActivityResult.
				mCtx.startActivityForResult(intent, 0);
			}

		};

		// The listener is replaced on every bind, so a recycled row opens the group it now shows.
		convertView.setOnClickListener(clickListener);

		return convertView;
	}

	class ViewHolder {
		ImageView avatar;
		TextView name;
	}
}
