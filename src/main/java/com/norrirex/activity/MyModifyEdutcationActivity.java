/*
 * Lets the user pick education values from a grid and save them to their profile. The options come
 * from ViewUtils.createEducationData, and those named by the launching intent are pre-checked.
 * clickSave writes the checked ids into the shared user info, sends it through HttpUpdateUserInfo,
 * and finishes with RESULT_OK on success so the caller can redraw its fields.
 */
package com.norrirex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.norrirex.R;
import com.norrirex.activity.common.TopActivity;
import com.lib.adapter.UserConfigAdapter;
import com.lib.bean.data.UserConfig;
import com.lib.service.http.HttpUpdateUserInfo;
import com.lib.util.StringUtils;
import com.lib.util.ViewUtils;

import java.util.List;

/**
 * 修改学历
 **/
public class MyModifyEdutcationActivity extends TopActivity {

	private UserConfigAdapter mAdapter;
	private GridView mGvNation;
	private List<UserConfig> mData;

	/** onCreate **/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_modify_education);
		setTitle(R.string.msg_title_my_edu);

		mGvNation = (GridView) findViewById(R.id.gvNation);

		mData = ViewUtils.createEducationData(mApp);
		mAdapter = new UserConfigAdapter(mData, this,
				8);

		// Checks are applied to the same mData list the adapter holds, so the grid shows them when
		// it is first drawn.
		ViewUtils.initChecked(mData, getIntent());
		mGvNation.setAdapter(mAdapter);
	}

	public void clickSave(View view) {
		List<Long> geids = mAdapter.getCheckedBeans();
		// With nothing checked, a toast is shown and no request is sent.
		if (geids.size() == 0)
			showMsg(R.string.msg_toast_select_data);
		else {
			// The ids are joined by StringUtils.getArrayString and set on the shared user info
			// first, because HttpUpdateUserInfo is built from that same object.
			mApp.getUserManager()
					.getUserInfo()
					.setEducation(
							StringUtils.getArrayString(mAdapter
									.getCheckedBeans()));
			HttpUpdateUserInfo httpRegister = new HttpUpdateUserInfo(this
					.mApp.getUserManager().getUserInfo(), this) {
				@Override
				protected void success() {
					super.success();
					// RESULT_OK is set only on success. MyDetailActivity's request code 6 case
					// uses it to redraw the education name.
					setResult(RESULT_OK);
					finish();
				}
			};
			httpRegister.load();
		}
	}
}
