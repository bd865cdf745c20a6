/*
 * Shows a full-screen popup whose grid holds one tile per configured Video group plus a final
 * find-group tile. Tapping a group tile opens that group's chat. Tapping the last tile opens
 * GroupsActivity if the user is logged in, otherwise LoginActivity with request code 17. Any tap,
 * or the close button, dismisses the popup.
 */
package com.lib.view;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageButton;

import com.easemob.chatuidemo.activity.GroupsActivity;
import com.norrirex.R;
import com.norrirex.activity.LoginActivity;
import com.norrirex.activity.common.BaseActivity;
import com.lib.adapter.ToolsAdapter;
import com.lib.bean.data.Tools;
import com.lib.bean.data.Video;
import com.lib.util.HXUtils;
import com.lib.util.SharePrefUtils;
import com.lib.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class DialogPopup extends BasePopupMenu {

	private ToolsAdapter adapter;
	private GridView gvTools;
	private ImageButton imgClose;

	public DialogPopup(BaseActivity act, PopupWindowListener lis) {
		super(act, R.layout.c_dialog_chat_poput, lis, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	@Override
	public void createView() {
		super.createView();
		// The adapter is rebuilt from createData every time createView runs.
		adapter = new ToolsAdapter(createData(), mActivity);
		imgClose = (ImageButton) mLayout.findViewById(R.id.imgClose1);
		gvTools = (GridView) mLayout.findViewById(R.id.gvTools);
		gvTools.setAdapter(adapter);
		imgClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});

		gvTools.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				List<Tools> data = adapter.getData();
				// 最后一项为查找群组入口
				if (data.size() - 1 == arg2) {
					if (SharePrefUtils.getInstance().isLogin()) {
						mActivity.startActivity(new Intent(mActivity, GroupsActivity.class));
					} else {
						Intent intent = new Intent(mActivity, LoginActivity.class);
						mActivity.startActivityForResult(intent, 17);
					}
				} else {
					// Every tile before the last carries a Video, so getData yields the group's
					// Video here.
					Tools<Video> tools = data.get(arg2);
					HXUtils.openChatActivity(mActivity, tools.getData().getHxGroupId(), true);
				}
				dismiss();
			}
		});
	}

	private List<Tools> createData() {
		List<Tools> data = new ArrayList<Tools>();
		// A null video list leaves only the find-group tile.
		List<Video> videos = ViewUtils.getApp(mActivity).getConfigManager().getVideos();
		if (videos != null) {
			for (Video v : videos) {
				Tools<Video> tool = new Tools<Video>();
				tool.setName(v.getGroupName());
				tool.setRes(R.drawable.icon);
				tool.setData(v);
				data.add(tool);
			}
		}
		Tools<String> toolShare = new Tools<String>();
		toolShare.setName(mActivity.getString(R.string.msg_label_find_group));
		toolShare.setRes(R.drawable.icon);
		data.add(toolShare);
		return data;
	}

	public void show(View v) {
		super.showAtLocation(v, Gravity.TOP, 0, 0);
	}
}
