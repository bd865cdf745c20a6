/*
 * Shows a pager of adverts with a page indicator and a title line, inside a container that stays
 * hidden until data arrives. loadAdvert requests the advert list over HTTP, but only while no
 * adverts are held. A successful response with data refills the shared advert list, then creates
 * or rebuilds the adapter, selects page 0, installs the tap handler and shows the container. A
 * failure hides the container and shows a load-error toast. The hosting Context must be a
 * BaseActivity, because the view casts it for HTTP, messages and navigation.
 */
package com.lib.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrirex.Constant;
import com.norrirex.R;
import com.norrirex.activity.common.BaseActivity;
import com.lib.adapter.AdvertHomeAdapter;
import com.lib.bean.data.Advert;
import com.lib.bean.data.Article;
import com.lib.bean.data.Request;
import com.lib.service.http.HttpString;
import com.lib.util.ViewUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class AdvertView extends LinearLayout{
	

	private ChildViewPager mViewPager;
	private ViewGroup mIndictor;
	private TextView mTvTitle;
	/**
	 * The same list instance is handed to the adapter when it is built, and both the tap handler
	 * and the page listener index into it by page position, so it must stay in page order.
	 */
	private List<Advert> mAdvertData = new ArrayList<Advert>();	//广告icon
	private AdvertHomeAdapter mAdvAdapter;	
	/**
	 * Built once and reused for every load; loadAdvert also passes its type as the request type.
	 */
	private Request mRequestAdv = new Request("forum3/advert", Constant.TYPE_LIST_ADVERT);
	private RelativeLayout mLayoutHome;
	
	public AdvertView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AdvertView(Context context) {
		super(context);
		init(context);
	}
	
	/**
	 * Inflating with this as the parent attaches the layout's views to this view, which is why
	 * findViewById on this view finds them.
	 */
	private void init(Context ctx){
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.c_advert, this);
        
		mViewPager = (ChildViewPager) findViewById(R.id.home_ad);		
		mIndictor = (ViewGroup) findViewById(R.id.viewIndicator);	
		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		mLayoutHome = (RelativeLayout) findViewById(R.id.layout_home_content);
	}
	
	/**
	 * Throws ClassCastException if the view was inflated with a Context that is not a
	 * BaseActivity.
	 */
	private BaseActivity getBaseActivity(){
		return (BaseActivity) getContext();
	}
	
	
	/**
	 * Called after every successful load, so the tap listener is replaced each time rather than
	 * stacked.
	 */
	private void initViewPager(){
		mViewPager.setOnSingleTouchListener(new ChildViewPager.OnSingleTouchListener() {

			@Override
			public void onSingleTouch() {
				//参数
				Advert bean = mAdvertData.get(mAdvAdapter.getCurrent()); 
				//拿到这个类型
				bean.getLinktype();
				Article articleBean = new Article();
				// The advert's article id is a string; a value that is not a valid long throws
				// NumberFormatException here.
				articleBean.setArticleId(Long.parseLong(bean.getArticleId()));
				ViewUtils.showArticleDetail(getBaseActivity(), articleBean, -1);
			}
		});
	}
	
	private HttpString<List<Advert>> runnableAdvert = new HttpString<List<Advert>>() {
		protected void success() {
			super.success();
			// A response with null data leaves the list, the adapter and the container visibility
			// as they were.
			if (getResult().getData() != null) {
				mAdvertData.clear();
				mAdvertData.addAll((Collection) getResult().getData());
				// On a reload the existing adapter is cleared and rebuilt from the response rather
				// than replaced.
				if (mAdvAdapter != null){
					mAdvAdapter.clear();
					mAdvAdapter.initView((List) getResult().getData());
					mAdvAdapter.notifyDataSetChanged();
				}
				// On the first load the adapter is created over mAdvertData, and a page listener
				// keeps the title text in step with the selected advert.
				if (mAdvAdapter == null) {
					mAdvAdapter = new AdvertHomeAdapter(
							getBaseActivity(), mAdvertData, mIndictor, mViewPager);
					mAdvAdapter.sendMessage(0);
					mAdvAdapter
							.setOnPagerListener(new ViewPager.OnPageChangeListener() {

								@Override
								public void onPageSelected(int arg0) {

									// arg0 is the selected page index, used directly as an index
									// into mAdvertData.
									Advert bean = mAdvertData.get(arg0);
									mTvTitle.setText(bean
											.getArticleTitle());

								}

								@Override
								public void onPageScrolled(int arg0,
										float arg1, int arg2) {
								}

								@Override
								public void onPageScrollStateChanged(int arg0) {

								}
							});
				}
				// Asks the adapter to treat page 0 as selected after each load, on a reload as
				// well as the first load.
				mAdvAdapter.onPageSelected(0);
				initViewPager();
				mLayoutHome.setVisibility(VISIBLE);
			} 
		}
		
		protected void fail() {
			super.fail();
			mLayoutHome.setVisibility(GONE);
			getBaseActivity().showMsg(R.string.msg_toast_loaderror);
		}
	};
	
	/**
	 * set View pager touch listener to avoid swipe refresh layout miss touch.
	 * @param mSwipeRefreshLayout Current swipe layout
	 */
	public void setViewPageOntouchListener(final JiemoSwipeRefreshLayout mSwipeRefreshLayout){
		// Turns off the swipe-refresh layout while a finger is dragging the pager, and turns it
		// back on when the gesture ends.
		OnTouchListener touchListener = new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					// When the gesture ends or is cancelled, refreshing is allowed again.
					mSwipeRefreshLayout.setEnabled(true);
					break;
				case MotionEvent.ACTION_MOVE:
					mSwipeRefreshLayout.setEnabled(false);
					break;

				default:
					break;
				}
				// Returning false lets the pager still handle every event, so paging keeps
				// working.
				return false;
			}
		};
		mViewPager.setOnTouchListener(touchListener);
	}
	
	
	/**
	 * Loads only when the list is empty, so repeat calls after a good load do nothing, while a
	 * failed or null-data load leaves the list empty and the next call retries.
	 */
	public void loadAdvert(){
		//获取广告
		if(mAdvertData.size() == 0){
			runnableAdvert.startHttp(getBaseActivity().mApp, mRequestAdv, mRequestAdv.getType());
        }
	}
	
}
