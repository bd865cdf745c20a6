/*
 * Activity that wraps every content layout in a shared frame holding a title bar, a body container
 * and an inline progress bar, then inflates the caller's layout into the body.
 */
package com.norrirex.activity.common;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.norrirex.R;
import com.lib.view.TitleBarView;

public class TopActivity extends BaseActivity {

	protected LinearLayout top;
	protected LinearLayout body;
	protected TitleBarView topBar;
	private ProgressBar mProcessBar;

	@Override
	public void setContentView(int layoutResID) {
		// The frame layout replaces the requested one, and the requested layout is then added
		// under R.id.mybody, so its views can be found only after this returns.
		super.setContentView(R.layout.main);
		top = (LinearLayout) findViewById(R.id.title);
		initTop();
		body = (LinearLayout) findViewById(R.id.mybody);
		mProcessBar = (ProgressBar) findViewById(R.id.progressBar);
		getLayoutInflater().inflate(layoutResID, body);
		initSoftKeyBoard();
	}
	
	@Override
	public void showProcessView() {
		mProcessBar.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void hideProcessView() {
		mProcessBar.setVisibility(View.GONE);
	}

	private void initTop() {
		topBar = new TitleBarView(this);
		top.addView(topBar);
		// The right-side button is routed to clickModify, which subclasses override.
		topBar.hideTopRightView();
		topBar.showRightButtonText(-1, modifyListener);
	}
	
	private void initSoftKeyBoard () {
		// ////////////////////以下测试键盘弹出////////////////////////////////////////
		final View activityRootView = findViewById(R.id.mainview);
		activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						int heightDiff = activityRootView.getRootView()
								.getHeight() - activityRootView.getHeight();
					}
				});
		// ////////////////////以上测试键盘弹出////////////////////////////////////////
	}

	private View.OnClickListener modifyListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			TopActivity.this.clickModify(v);
		}
	};

	public void clickModify(View v) {
	}
	
	/**
	 * Exceptions here, such as topBar still being null before setContentView, are printed and
	 * ignored; the int overload does not catch them.
	 */
	public void setTitle(String msg){
		try{
		topBar.setTitle(msg);}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	public void setTitle(int msg){
		topBar.setTitle(msg);
	}

}
