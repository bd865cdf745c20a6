/*
 * Shows a full-screen swipeable guide whose pages ViewUtils builds from createData(), with
 * AdvAdapter driving the ViewPager and its page indicator.
 */
package com.norrirex.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.norrirex.Constant;
import com.norrirex.R;
import com.norrirex.activity.common.BaseActivity;
import com.lib.adapter.AdvAdapter;
import com.lib.util.ViewUtils;
import com.lib.view.PageView;

import java.util.List;

public class GuideActivity extends BaseActivity{
	private ViewPager mViewPager;
	private ViewGroup mIndictor;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The fullscreen flag is set before super.onCreate and setContentView, so the window is
		// fullscreen from its first layout.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_guide_layout);		

		mViewPager = (ViewPager) findViewById(R.id.home_ad);  
		mIndictor = (ViewGroup) findViewById(R.id.viewIndicator);
		
		 List<PageView> albums = ViewUtils.createGuidsViews(this, 
				 ViewUtils.createData());
		 
		 AdvAdapter mAdvAdapter = new AdvAdapter(albums, 
					mIndictor,mViewPager,Constant.VIEWPAGER_STYLE);  
		 // Selects the first page by hand so the indicator matches the initial page.
		 mAdvAdapter.onPageSelected(0);
		 ((View) mViewPager.getParent()).setVisibility(View.VISIBLE);
	}
	
	
}
