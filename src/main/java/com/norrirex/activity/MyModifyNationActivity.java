/*
 * Lets the user pick nations from a grid and save them to the profile. On save, the checked ids
 * are joined into one string on the shared user info, and HttpUpdateUserInfo posts that user info.
 * On success the screen returns RESULT_OK and closes.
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
 * 国家 
 *
 */
public class MyModifyNationActivity extends TopActivity {
	
	private List<UserConfig> mData;
	
	private UserConfigAdapter mAdapter;
	
	private GridView mGvNation; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_modify_nation);
		mGvNation = (GridView) findViewById(R.id.gvNation);
		mData = ViewUtils.createNationData(mApp);
		mAdapter = new UserConfigAdapter(mData,this);
		setTitle(R.string.msg_title_nation);
		// Checked state from the launching intent is marked on the same list that was handed to
		// the adapter, before the grid is attached.
		ViewUtils.initChecked(mData,getIntent());
		mGvNation.setAdapter(mAdapter);
	}
	

	
	/**
	 * 保存
	 * 
	 * @param view
	 */
	public void clickSave(View view)
	{
		List<Long> selectedData = mAdapter.getCheckedBeans();
		// With nothing checked, only a toast is shown and no request is sent.
		if(selectedData.size() == 0)
		{
			showMsg(R.string.msg_toast_select_data);
		}else{
			// The joined ids go onto the shared user info object before the request, since that
			// object is what HttpUpdateUserInfo sends.
			mApp.getUserManager().getUserInfo().setAttentNation(StringUtils.getArrayString(mAdapter.getCheckedBeans()));
			HttpUpdateUserInfo httpRegister = new HttpUpdateUserInfo(mApp.getUserManager().getUserInfo(), this) {

				@Override
				protected void success() {
					super.success();
					MyModifyNationActivity.this.setResult(RESULT_OK);
					MyModifyNationActivity.this.finish();
				}

				@Override
				protected void fail() {
					super.fail();
				}
			};
			httpRegister.load();
		}

	}
	
}
