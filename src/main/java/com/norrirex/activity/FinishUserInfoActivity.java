/*
 * Builds a three-page swipeable form where the user picks education, group and nation options,
 * then saves the choices to the current user and sends an update request. onCreate inflates one
 * shared page layout three times, gives each page its own grid and adapter, and hands the pages to
 * AdvAdapter, which drives the ViewPager and its indicator. Only the last page shows the start
 * button. clickSave checks that each grid has a selection, writes the choices into the user object
 * held by the user manager, and on success opens PickGroupActivity and closes this screen.
 */
package com.norrirex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrirex.Constant;
import com.norrirex.R;
import com.norrirex.activity.common.TopActivity;
import com.lib.adapter.AdvAdapter;
import com.lib.adapter.UserConfigAdapter;
import com.lib.service.http.HttpUpdateUserInfo;
import com.lib.util.StringUtils;
import com.lib.util.ViewUtils;
import com.lib.view.PageView;
import com.lib.view.ScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class FinishUserInfoActivity extends TopActivity{
	private ViewPager mViewPager;
	private ViewGroup mIndictor;
	
	private ScrollGridView mGvGroup;
	private ScrollGridView mGvEdu;
	private ScrollGridView mGvNation;
	
	private TextView tvGroupTitle;
	private TextView tvEduTitle;
	private TextView tvNationTitle;
	
	private UserConfigAdapter mGroupAdapter;
	private UserConfigAdapter mEduAdapter;
	private UserConfigAdapter mNationAdapter;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_seleted_layout);  
		setTitle(getString(R.string.msg_title_finishinfo));

		mViewPager = (ViewPager) findViewById(R.id.home_ad);  
		mIndictor = (ViewGroup) findViewById(R.id.viewIndicator);
		
		// The same layout is inflated three separate times so each page has its own grid, title
		// and button; the id lookups below stay distinct because each one is done on its own
		// inflated view.
		ViewGroup edu_view = (ViewGroup)LayoutInflater.from(this)
				.inflate(R.layout.a_selectset_last, null);
		ViewGroup personGroupView = (ViewGroup)LayoutInflater.from(this)
				.inflate(R.layout.a_selectset_last, null);
		ViewGroup nation_view = (ViewGroup)LayoutInflater.from(this)
				.inflate(R.layout.a_selectset_last, null);
		
		mGvEdu = (ScrollGridView) edu_view.findViewById(R.id.gvGroup);
		mGvGroup = (ScrollGridView) personGroupView.findViewById(R.id.gvGroup);
		mGvNation = (ScrollGridView) nation_view.findViewById(R.id.gvGroup);
		
		tvEduTitle = (TextView) edu_view.findViewById(R.id.tvGroupTitle);
		tvGroupTitle = (TextView) personGroupView.findViewById(R.id.tvGroupTitle);
		tvNationTitle = (TextView) nation_view.findViewById(R.id.tvGroupTitle);
		
		tvEduTitle.setText(R.string.msg_label_edu_attr);
		tvGroupTitle.setText(R.string.msg_label_people_attr);
		tvNationTitle.setText(R.string.msg_label_nation_attr);
		
		mEduAdapter = new UserConfigAdapter(ViewUtils.createEducationData(mApp), this,1);
		mGroupAdapter= new UserConfigAdapter(ViewUtils.createGroupData(mApp), this,1);
		mNationAdapter = new UserConfigAdapter(ViewUtils.createNationData(mApp), this);
		
		mGvEdu.setAdapter(mEduAdapter);
		mGvGroup.setAdapter(mGroupAdapter);
		mGvNation.setAdapter(mNationAdapter);
		mGvNation.setNumColumns(3);
		
		// Only the nation page, which is added last, shows the start button, so the user reaches
		// saving after swiping through the other two pages.
		Button btn = (Button) nation_view.findViewById(R.id.btnStart);
		btn.setVisibility(View.VISIBLE);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickSave(v);
			}
		});
		
		PageView edu_v = new PageView(new ImageView(this), edu_view);
		PageView personGroup_v = new PageView(new ImageView(this), personGroupView);
		PageView nation_v = new PageView(new ImageView(this), nation_view);
		
		// Insertion order sets the page order: education first, then group, then nation.
		List<PageView> advBeans = new ArrayList<PageView>();
		advBeans.add(edu_v);
		advBeans.add(personGroup_v);
		advBeans.add(nation_v);
		AdvAdapter mAdvAdapter = new AdvAdapter(advBeans, 
				mIndictor,mViewPager,Constant.VIEWPAGER_STYLE_GREEN);  
		// Marks the first page as selected up front, since no page change has happened yet when
		// the pager is first shown.
		mAdvAdapter.onPageSelected(0);
		((View) mViewPager.getParent()).setVisibility(View.VISIBLE);
	}
	
	/**
	 * Validation stops at the first empty selection, checked in the order nation, education,
	 * group; if both nation and education are empty, only the nation toast is shown.
	 */
	public void clickSave(View view) {
		List<Long> nationAdapters = mNationAdapter.getCheckedBeans();
		List<Long> eduAdapters = mEduAdapter.getCheckedBeans();

		List<Long> groupAdapters = mGroupAdapter.getCheckedBeans();
		
		if(nationAdapters.size() == 0){
			showMsg(R.string.msg_toast_select_nation);
			return;
		}
		
		if(eduAdapters.size() == 0){
			showMsg(R.string.msg_toast_select_edu);
			return;
		}
		
		if(groupAdapters.size() == 0){
			showMsg(R.string.msg_toast_select_people_group);
			return;
		}
	
		
		// The choices are written onto the user manager's user info before the request is sent, so
		// they stay on that object even if the request does not succeed.
		mApp.getUserManager().getUserInfo().setEducation(StringUtils.getArrayString(eduAdapters));
		mApp.getUserManager().getUserInfo().setAttentNation(StringUtils.getArrayString(nationAdapters));
		mApp.getUserManager().getUserInfo().setPersonGroup(StringUtils.getArrayString(groupAdapters));
	
		HttpUpdateUserInfo httpRegister = 
				new HttpUpdateUserInfo(mApp.getUserManager().getUserInfo(),this){
					// On success this hides the progress dialog, passes the response data to
					// notifyLoginSuc, returns RESULT_OK to the caller, and opens PickGroupActivity
					// before finishing this screen.
					@Override
					protected void success() {
						FinishUserInfoActivity.this.dismissProcess();						
						ViewUtils.notifyLoginSuc(result.getData());
						FinishUserInfoActivity.this.setResult(FinishUserInfoActivity.RESULT_OK);
						Intent intent = new Intent(FinishUserInfoActivity.this,PickGroupActivity.class);
						FinishUserInfoActivity.this.startActivity(intent);
						FinishUserInfoActivity.this.finish();
					}
		};
		// The progress dialog is shown before load() starts the request; the success handler
		// dismisses it.
		showProcessMsg();
		httpRegister.load();
	}
}
