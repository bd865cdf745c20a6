/*
 * Builds an advert carousel: initView inflates one page per Advert, loads its image and adds a new
 * ImageView indicator to the indicator group, keeping both in mViews. The constructor sets the
 * scale type before calling initView. It then installs this object as the pager's adapter and
 * page-change listener. On each page selection the indicators switch between the two images from
 * Constant.VIEWPAGER_STYLE, and two optional listeners are told the new index. The Handler loop
 * advances from whichever page the pager currently shows.
 */
package com.lib.adapter;

import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrirex.Constant;
import com.norrirex.R;
import com.norrirex.activity.common.BaseActivity;
import com.lib.bean.data.Advert;
import com.lib.util.ImageLoaderManager;
import com.lib.view.PageView;
import com.lib.view.TabView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 圆点随滑动
 */
public class AdvertHomeAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

    public ViewPager mViewPager;
    /**
     * Written only by onPageSelected; 0 before the first selection.
     */
    private int mIndex;
    /**
     * Replaced by initView along with the pages it builds; destroyItem uses its size for the
     * modulo.
     */
    private List<Advert> mData;
    /**
     * One PageView per advert, appended by initView and emptied by clear.
     */
    private List<PageView> mViews = new ArrayList<PageView>();
    private ViewGroup mViewIndicator;
    private BaseActivity mCtx;
    private int[] mImages;
    /**
     * Both this and onPagerListener hear onPageSelected: this one from inside the indicator loop,
     * onPagerListener after every indicator is updated.
     */
    private ViewPager.OnPageChangeListener listener;
    private int mWhat = 0;
    private LinearLayout.LayoutParams paraTvName =  new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
    /**
     * Read by initView, which is why the constructor assigns a given type before calling it.
     */
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;

    public ViewPager.OnPageChangeListener getOnPagerListener() {
        return onPagerListener;
    }

    public void setOnPagerListener(ViewPager.OnPageChangeListener onPagerListener) {
        this.onPagerListener = onPagerListener;
    }

    private ViewPager.OnPageChangeListener onPagerListener;

    public ViewPager.OnPageChangeListener getListener() {
        return listener;
    }

    public void setListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    public int getCurrent() {
        return mIndex;
    }

    /**
     * Same as clicking indicator i: ClickListener moves the pager to page i.
     */
    public void setSelectedIndex(int i) {
        mViews.get(i).indicator.performClick();
    }

    public AdvertHomeAdapter(BaseActivity ctx, List<Advert> data, ViewGroup viewIndicator, ViewPager viewPager, ImageView.ScaleType type) {
        this.mData = data;
        this.mCtx = ctx;
        this.mViewIndicator = viewIndicator;
        this.mViewPager = viewPager;
        // Index 0 marks the selected page and index 1 every other page.
        this.mImages = Constant.VIEWPAGER_STYLE;
        scaleType = type;
        initView(data);
        mViewPager.setAdapter(this);
        mViewPager.setOnPageChangeListener(this);
    }

    public AdvertHomeAdapter(BaseActivity ctx, List<Advert> data, ViewGroup viewIndicator, ViewPager viewPager) {
       this(ctx, data, viewIndicator, viewPager, ImageView.ScaleType.FIT_XY);
    }

    /**
     * Empties the indicator group and the page list so initView can rebuild from new data;
     * initView on its own appends to both.
     */
    public void clear() {
        mViewIndicator.removeAllViews();
        mViews.clear();
    }

    public void initView(List<Advert> data) {
        this.mData = data;
        int size = data.size();
        for (int i = 0; i < size; i++) {
            // Inflated without a parent; instantiateItem attaches the view later.
            View view = mCtx.getLayoutInflater().inflate(R.layout.item_advert_home_layout,null);
            ImageView image = (ImageView) view.findViewById(R.id.imgAdvertHome);
            TextView textView = (TextView) view.findViewById(R.id.tvTitle);
            textView.setText(data.get(i).getArticleTitle());
            // The title text is filled in, but its TextView stays hidden.
            textView.setVisibility(View.GONE);
            image.setAdjustViewBounds(true);
            image.setScaleType(scaleType);
            ImageLoaderManager.displayImage(data.get(i).getImageurl(), image);
            // Each indicator is a new ImageView that gets no image until onPageSelected sets one.
            PageView pv = new PageView(new ImageView(mCtx), view);

            // Clicking indicator i moves the pager to page i.
            pv.indicator.setOnClickListener(new ClickListener(i));
            mViewIndicator.addView(pv.indicator);
            mViews.add(pv);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int pos, Object object) {
        // getCount is mViews.size(), so while mViews and mData have the same length, pos stays
        // below it and realPos equals pos; with 3 adverts, pos 2 gives 2.
        int realPos = pos % mData.size();
        container.removeView(mViews.get(realPos).viewContent);
    }

    @Override
    public void finishUpdate(View view) {
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int pos) {
        // The stored content view is both added and returned, so isViewFromObject can match it by
        // identity.
        View view = mViews.get(pos).viewContent;
        container.addView(view, 0);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void restoreState(Parcelable parcelable, ClassLoader classLoader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View view) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int index) {
        // With 3 adverts and index 2, indicator 2 gets mImages[0] and indicators 0 and 1 get
        // mImages[1]; TabView indicators toggle selected instead.
        mIndex = index;
        for (int i = 0; i < mViews.size(); i++) {
            View v = mViews.get(i).indicator;
            if (index == i) {
                if (v instanceof ImageView) {
                    ((ImageView) mViews.get(i).indicator)
                            .setImageResource(mImages[0]);
                } else if (v instanceof TabView) {
                    ((TabView) mViews.get(i).indicator).setSelected(true);
                }
                if (listener != null) {
                    listener.onPageSelected(index);
                }
            } else {
                if (v instanceof ImageView) {
                    ((ImageView) mViews.get(i).indicator)
                            .setImageResource(mImages[1]);
                } else if (v instanceof TabView) {
                    ((TabView) mViews.get(i).indicator).setSelected(false);
                }
            }

        }
        if (onPagerListener != null) {
            onPagerListener.onPageSelected(index);
        }

    }

    class ClickListener implements View.OnClickListener {
        private int id;

        public ClickListener(int index) {
            id = index;
        }

        @Override
        public void onClick(View arg0) {
            mViewPager.setCurrentItem(id);
        }

    }

    /**
     * The what value does not choose the next page, because the handler reads the pager's current
     * item.
     */
    public void sendMessage(int what) {
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendEmptyMessage(what);
    }

    /**
     * Reads the pager's current item on each run, so a manual swipe sets where auto-scroll
     * continues. It steps one page every 2000 ms and wraps from the last page to 0. With 3 pages:
     * current 0 goes to 1, and current 2 goes to 0. A loop already running is replaced, and the
     * loop ends once the activity finishes.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mCtx.isFinishing()) {
                return;
            }
            mWhat = mViewPager.getCurrentItem();
            if (mWhat >= mViews.size() - 1) {
                mWhat = 0;
            } else {
                mWhat++;
            }
            mViewPager.setCurrentItem(mWhat);
            // The post-increment has no effect on the next step, because the next run overwrites
            // mWhat from the pager.
            sendEmptyMessageDelayed(mWhat++, 2000);
        }
    };
}
