/*
 * Couples a ViewPager of prebuilt PageView pages with a row of indicator views, one per page, and
 * can advance the pager on a timer. The constructor adds every indicator to the parent group and
 * wires each indicator's click to its page. It then installs this object as both the pager's
 * adapter and its page-change listener. Each page selection updates the indicators: ImageView
 * indicators swap between the two images in mImages, and TabView indicators toggle their selected
 * state. An optional outside listener also hears the selection, and the Handler loop steps mWhat
 * through the pages.
 */
package com.lib.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lib.view.PageView;
import com.lib.view.TabView;

import java.util.List;

/**
 * <p/>
 * viewpager兼容底部ui状态
 */
public class AdvAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

    public ViewPager mViewPager;
    /**
     * Written only by onPageSelected, so it stays 0 until the first selection.
     */
    private int mIndex;
    private List<PageView> mViews;
    private ViewGroup mParentView;
    /**
     * Index 0 is the image for the selected page and index 1 the image for every other page, so it
     * needs two entries whenever any indicator is an ImageView.
     */
    private int[] mImages;
    /**
     * Receives only onPageSelected, called once per selection from inside the indicator loop.
     */
    private ViewPager.OnPageChangeListener listener;
    /**
     * Next page for the auto-scroll loop; sendMessage does not reset it, so a restarted loop
     * resumes where the last one stopped.
     */
    private int mWhat = 0;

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
     * Goes through the indicator's click listener, so the pager moves to page i and onPageSelected
     * runs when i differs from the current page; an index outside mViews throws.
     */
    public void setSelectedIndex(int i) {
        mViews.get(i).indicator.performClick();
    }

    public AdvAdapter(List<PageView> views, ViewGroup parentView, ViewPager viewPager, int[] indexImages, boolean showIndictor) {
        this.mViews = views;
        this.mParentView = parentView;
        this.mViewPager = viewPager;
        this.mImages = indexImages;
        // Width MATCH_PARENT with weight 1 lets TabView indicators split the width of a horizontal
        // LinearLayout parent equally; other indicators get the parent's default layout params.
        LinearLayout.LayoutParams paraTvName = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        int i = 0;
        for (PageView pv : views) {
            if (pv.indicator instanceof TabView) {//tab不一样
                mParentView.addView(pv.indicator, paraTvName);
            } else {
                mParentView.addView(pv.indicator);
            }
            if (showIndictor) {
                pv.indicator.setVisibility(View.VISIBLE);
            } else {
                pv.indicator.setVisibility(View.GONE);
            }
            if (views.size() == 1) {//只有一页的也不显示
                pv.indicator.setVisibility(View.GONE);
            }
            // i++ gives each indicator the position of its page in views, starting at 0.
            pv.indicator.setOnClickListener(new ClickListener(i++));
        }
        // setOnPageChangeListener replaces any listener already on the pager, so outside code
        // hears selections through setListener.
        mViewPager.setAdapter(this);
        mViewPager.setOnPageChangeListener(this);
    }

    public AdvAdapter(List<PageView> views, ViewGroup parentView, ViewPager viewPager, int[] indexImages) {
        this(views, parentView, viewPager, indexImages, true);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(mViews.get(position).viewContent);
    }

    @Override
    public void finishUpdate(View view) {
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    /**
     * The page's own content view is added and returned as the key, which lets isViewFromObject
     * match by identity; destroyItem removes that same view.
     */
    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(mViews.get(position).viewContent, 0);
        return mViews.get(position).viewContent;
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

    /**
     * Example with 3 pages and index 1: indicator 1 gets mImages[0] or selected true, and
     * indicators 0 and 2 get mImages[1] or selected false. Indicators of any other type are left
     * unchanged.
     */
    @Override
    public void onPageSelected(int index) {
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

    }

    class ClickListener implements View.OnClickListener {
        private int id;

        public ClickListener(int ind) {
            id = ind;
        }

        @Override
        public void onClick(View arg0) {
            mViewPager.setCurrentItem(id);
        }

    }

    public void sendMessage(int what) {
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendEmptyMessage(what);
    }

    /**
     * Auto-scroll loop. Every message schedules another one after 5000 ms, so a single sendMessage
     * cycles until the pager's activity finishes, and each extra call replaces the running cycle.
     * msg.what is ignored and mWhat drives the page. With 3 pages the order is 0, 1, 2, 0, and so
     * on.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Requires the pager's context to be an Activity, or this cast throws
            // ClassCastException.
            if (((Activity) mViewPager.getContext()).isFinishing()) {
                return;
            }
            // Wraps after the last page: with 3 pages, mWhat 3 becomes 0 before the pager moves.
            if (mWhat >= mViews.size()) {
                mWhat = 0;
            }
            mViewPager.setCurrentItem(mWhat);
            sendEmptyMessageDelayed(mWhat++, 5000);
        }
    };
}
