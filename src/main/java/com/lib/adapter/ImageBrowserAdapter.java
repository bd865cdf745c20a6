/*
 * Shows a list of image paths as swipeable PhotoView pages, with a row of indicator images kept in
 * step. Paths containing "http" load through ImageLoaderManager with an ImageDownloadListener that
 * keeps the bitmap for saveImage; other paths load from file with Picasso. That listener is stored
 * as the indicator's tag. The adapter installs itself on the ViewPager as both its adapter and its
 * page listener, marks the selected indicator from Constant.VIEWPAGER_STYLE, and can step through
 * pages on its own through mHandler.
 */
package com.lib.adapter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norrirex.Constant;
import com.norrirex.R;
import com.norrirex.activity.common.BaseActivity;
import com.lib.util.FileUtils;
import com.lib.util.ImageLoaderManager;
import com.lib.util.ViewUtils;
import com.lib.view.PageView;
import com.lib.view.TabView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.squareup.picasso.Picasso;
import com.uk.co.senab.photoview.PhotoView;
import com.uk.co.senab.photoview.PhotoViewAttacher;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageBrowserAdapter extends PagerAdapter
		implements
			ViewPager.OnPageChangeListener {

	private BaseActivity mCtx;
	private List<String> mData;
	/**
	 * Holds one PageView per data entry, in data order; instantiateItem replaces the entry at its
	 * position.
	 */
	private List<PageView> mViews = new ArrayList<PageView>();
	private ViewGroup mViewIndicator;
	public ViewPager mViewPager;
	private LinearLayout.LayoutParams paraTvName = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
	private int mIndex;
	private int[] mImages;
	private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;

	public ViewPager.OnPageChangeListener getOnPagerListener() {
		return onPagerListener;
	}

	public void setOnPagerListener(ViewPager.OnPageChangeListener onPagerListener) {
		this.onPagerListener = onPagerListener;
	}

	private ViewPager.OnPageChangeListener onPagerListener;

	public ImageBrowserAdapter(BaseActivity ctx, List<String> data,
			ViewGroup viewIndicator, ViewPager viewPager, ImageView.ScaleType type) {
		mData = data;
		mCtx = ctx;
		mViewIndicator = viewIndicator;
		mViewPager = viewPager;
		mImages = Constant.VIEWPAGER_STYLE;
		scaleType = type;
		// initView must run before setAdapter, because getCount reads mViews.size().
		initView();
		mViewPager.setAdapter(this);
		mViewPager.setOnPageChangeListener(this);
	}

	public ImageBrowserAdapter(BaseActivity ctx, List<String> data,
			ViewGroup viewIndicator, ViewPager viewPager) {
		this(ctx, data, viewIndicator, viewPager, ImageView.ScaleType.FIT_XY);
	}

	private void initView() {
		int size = mData.size();
		for (int i = 0; i < size; i++) {
			PageView pageView = createPageView(i);
			mViewIndicator.addView(pageView.indicator);
			mViews.add(pageView);
		}
	}

	/**
	 * The bitmap comes from the listener on the page's indicator tag, and it is set only after an
	 * http load completes. For local files or loads still running, bmp is null, so nothing is
	 * saved and no message is shown.
	 */
	public void saveImage(int pos) {
		ImageDownloadListener imageLoadListener = (ImageDownloadListener) mViews
				.get(pos).indicator.getTag();
		Bitmap bmp = imageLoadListener.getBitmap();
		if (bmp != null) {
			String result = FileUtils.saveBitmap(mData.get(pos), bmp, mCtx);
			if (result != null) {
				ViewUtils.showMessage(mCtx,
						mCtx.getString(R.string.msg_toast_save_image_success));
			} else {
				ViewUtils.showMessage(mCtx,
						R.string.msg_toast_save_image_fail);
			}
		}
	}

	private PageView createPageView(int i) {
		PhotoView image = new PhotoView(mCtx);
		image.setScaleType(scaleType);
		image.setAdjustViewBounds(true);
		image.setLayoutParams(para);

		ImageDownloadListener imageLoadListener = new ImageDownloadListener();
		String imageUrl = mData.get(i);
		// Any path containing "http" anywhere is treated as remote.
		if (imageUrl.contains("http")) {
			ImageLoaderManager.displayImageOnServer(imageUrl, image,
					imageLoadListener);
		} else {
			Picasso.with(mCtx).load(new File(imageUrl)).into(image);
		}
		// 单击
		image.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {

			@Override
			public void onViewTap(View view, float x, float y) {
				// A single tap on the image closes the hosting activity.
				mCtx.finish();

			}
		});
		ImageView indicatorView = new ImageView(mCtx);
		// The download listener rides on the indicator's tag so that saveImage can find the bitmap
		// by page position.
		indicatorView.setTag(imageLoadListener);
		PageView pageView = new PageView(indicatorView, image);
		pageView.indicator.setOnClickListener(new ClickListener(i));
		return pageView;
	}

	public ViewPager.OnPageChangeListener getListener() {
		return listener;
	}

	public void setListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	private ViewPager.OnPageChangeListener listener;

	public int getCurrent() {
		return mIndex;
	}

	/**
	 * Goes through the indicator's click listener, which calls setCurrentItem; mIndex changes only
	 * when the pager then reports onPageSelected.
	 */
	public void setSelectedIndex(int i) {
		mViews.get(i).indicator.performClick();
	}

	class ClickListener implements View.OnClickListener {

		private int id;

		public ClickListener(int index) {
			id = index;
		}

		@Override
		public void onClick(View v) {
			mViewPager.setCurrentItem(id);
		}

	}

	@Override
	public void destroyItem(ViewGroup container, int pos, Object object) {
		// Only the content view is removed; its PageView stays in mViews until instantiateItem
		// rebuilds it.
		container.removeView(mViews.get(pos).viewContent);
	}

	@Override
	public void finishUpdate(View arg0) {
	}

	@Override
	public int getCount() {
		return mViews.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int pos) {
		// Each time a page is created, a fresh PageView and listener are built, and the old
		// indicator is swapped for the new one at the same index. This keeps the indicator row in
		// data order and the tag tied to the latest load. The new indicator has no image until the
		// next onPageSelected.
		PageView pageView = createPageView(pos);
		mViews.set(pos, pageView);
		mViewIndicator.removeViewAt(pos);
		mViewIndicator.addView(pageView.indicator, pos);
		View view = mViews.get(pos).viewContent;
		container.addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the content view itself as the page key.
		return view == object;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View arg0) {

	}

	@Override
	public void onPageScrollStateChanged(int index) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int index) {
		// Indicators built here are plain ImageViews, so they take mImages[0] when selected and
		// mImages[1] otherwise. listener is told inside the loop for the selected index, and
		// onPagerListener is told after the loop.
		mIndex = index;
		for (int i = 0; i < mViews.size(); i++) {
			View view = mViews.get(i).indicator;
			if (index == i) {
				if (view instanceof ImageView) {
					((ImageView) mViews.get(i).indicator)
							.setImageResource(mImages[0]);
				} else if (view instanceof TabView) {
					((TabView) mViews.get(i).indicator).setSelected(true);
				}
				if (listener != null) {
					listener.onPageSelected(index);
				}
			} else {
				if (view instanceof ImageView) {
					((ImageView) mViews.get(i).indicator)
							.setImageResource(mImages[1]);
				} else if (view instanceof TabView) {
					((TabView) mViews.get(i).indicator).setSelected(false);
				}
			}
		}
		if (onPagerListener != null) {
			onPagerListener.onPageSelected(index);
		}
	}

	/**
	 * Field initializers run before the constructor body, so para is ready when initView calls
	 * createPageView.
	 */
	LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.MATCH_PARENT);
	/** 自动滚动效果 */
	private int mWhat = 0;

	/**
	 * Any message starts the auto-scroll loop, and its what value is ignored. With 3 pages the
	 * pager shows 0, 1, 2, 0, … with one step every 5000 ms. A loop already running is replaced,
	 * and the loop ends once the activity finishes.
	 */
	public void sendMessage(int what) {
		// mWhat is not reset, so a restart continues after the last page shown rather than from 0.
		// For example, after page 1 was shown, mWhat is 2, so the restart shows page 2 first.
		mHandler.removeCallbacksAndMessages(null);
		mHandler.sendEmptyMessage(what);
	}

	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (mCtx.isFinishing()) {
				return;
			}
			// The index is wrapped before use, so it stays in range even if the page count has
			// dropped.
			if (mWhat >= mViews.size()) {
				mWhat = 0;
			}
			mViewPager.setCurrentItem(mWhat);
			int what = mWhat++;
			sendEmptyMessageDelayed(what, 5000);

		}
	};

	class ImageDownloadListener implements ImageLoadingListener {

		public Bitmap getBitmap() {
			return bitmap;
		}

		public boolean isFinishLoading() {
			return isFinishLoading;
		}

		private Bitmap bitmap;
		private boolean isFinishLoading = false;

		@Override
		public void onLoadingStarted(String imageUri, View view) {
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// Only a completed load stores the bitmap; failed or cancelled loads leave it null.
			bitmap = loadedImage;
			isFinishLoading = true;
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
		}

	}

}
