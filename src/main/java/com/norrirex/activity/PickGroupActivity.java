/*
 * Offers recommended groups to follow in a three-column grid, all checked from the start.
 * loadRecommend asks "forum3/getSysRecommendBlocks" for the list, and postList fills the grid from
 * the answer. Save sends the checked ids to "forum3/attentManyBlock" through postAttent, which
 * closes the screen on success and shows a toast on failure. The top-bar skip button, or saving
 * with nothing checked, just closes the screen.
 */
package com.norrirex.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.norrirex.Constant;
import com.norrirex.R;
import com.norrirex.activity.common.TopActivity;
import com.lib.adapter.RecommentGroupAdapter;
import com.lib.bean.common.PageRequest;
import com.lib.bean.common.PhonePageList;
import com.lib.bean.data.Block;
import com.lib.bean.data.Request;
import com.lib.service.http.HttpString;
import com.lib.view.ScrollGridView;

import java.util.List;

/**
 * 添加群组
 * 
 * 
 */
public class PickGroupActivity extends TopActivity {

	private RecommentGroupAdapter mNationAdapter;

	private ScrollGridView mGvEdu;

	private Request mRequestRecommend = new Request(
			"forum3/getSysRecommendBlocks",
			Constant.TYPE_PHONE_BLOCK);

	private Request mRequestAttentManyBlock = new Request(
			"forum3/attentManyBlock",
			Constant.TYPE_PHONE_BLOCK);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_select_group);
		setTitle(getString(R.string.msg_title_select_group));
		mGvEdu = (ScrollGridView) findViewById(R.id.gvGroup);
		mGvEdu.setNumColumns(3);

		// The right button's listener closes the screen without following anything.
		topBar.showRightButtonText(R.string.msg_label_jump, listener);

		loadRecommend();
	}

	private HttpString<PhonePageList<Block>> postList = new HttpString<PhonePageList<Block>>() {

		@Override
		protected void success() {
			// Every recommended group starts checked, so saving without touching the grid follows
			// all of them.
			List<Block> data = result.getData().getRecords();
			for (Block block : data) {
				block.setChecked(true);
			}
			// The adapter exists only after a successful load; clickSave treats a null adapter as
			// nothing checked.
			mNationAdapter = new RecommentGroupAdapter(data, PickGroupActivity.this);
			mGvEdu.setAdapter(mNationAdapter);
		}

		// A failed load leaves the grid empty and mNationAdapter null, so a later save just closes
		// the screen.
		@Override
		protected void fail() {
		}
	};

	private HttpString<PhonePageList<Block>> postAttent = new HttpString<PhonePageList<Block>>() {

		@Override
		protected void success() {
			PickGroupActivity.this.finish();
		}

		@Override
		protected void fail() {
			// On failure the screen stays open, so the user can save again or skip.
			PickGroupActivity.this.showMsg(R.string.msg_toast_attent_fail);
		}
	};

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};

	private void loadRecommend() {
		mRequestRecommend.addUserIdParamNotLogin(mApp.getUserManager().getUserId());
		PageRequest preq = new PageRequest(0, 9);
		mRequestRecommend.addObject(preq);
		postList.startHttp(mApp, mRequestRecommend, mRequestRecommend.getType());
	}

	public void clickSave(View view) {
		// Strips the brackets from the list's toString form, e.g. "[3, 7]" becomes "3, 7", giving
		// the ids parameter.
		// Before the recommendations arrive there is nothing checked.
		String ids = mNationAdapter == null ? "" : mNationAdapter.getCheckedBeans().toString().replace("[", "").replace("]", "");
		if (!TextUtils.isEmpty(ids)) {
			mRequestAttentManyBlock.addUserIdParamNotLogin(mApp.getUserManager().getUserId());
			mRequestAttentManyBlock.addIdsParam(ids);
			postAttent.startHttp(mApp, mRequestAttentManyBlock, mRequestAttentManyBlock.getType());
		} else {
			finish();
		}
	}
}
