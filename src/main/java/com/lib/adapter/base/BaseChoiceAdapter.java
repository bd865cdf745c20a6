/*
 * Base for multi-select lists. The selection is kept as a sorted set of item ids taken from the
 * subclass's getObjectId, not as positions. Subclasses check membership with contains and change
 * it with addOrRemove, then call updateListener to tell an optional SelectedItemListener. None of
 * the selection methods redraw, so callers also call notifyDataSetChanged. removeCancelData
 * deletes the selected items from the data.
 */
package com.lib.adapter.base;

import android.view.View;
import android.view.ViewGroup;

import com.norrirex.activity.common.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public abstract class BaseChoiceAdapter<T> extends SimpleBaseAdapter<T> {

    private boolean showSelectedAll = false;
    /**
     * Duplicate ids collapse into one entry. A null id throws NullPointerException here because
     * TreeSet uses natural ordering.
     */
    private TreeSet<Long> selecteds = new TreeSet<Long>();
    private SelectedItemListener mSelectedListener;
    private boolean isCheckView = true;
    private int selectedIndex = 0;

    public boolean isShowSelectedAll() {
        return showSelectedAll;
    }

    public void setIsCheckView(boolean isCheckView) {
        this.isCheckView = isCheckView;
    }

    public void setShowSelectedAll(boolean showSelectedAll) {
        this.showSelectedAll = showSelectedAll;
    }

    public abstract Long getObjectId(T t);

    /**
     * Items that share an id count once. The listener is not notified.
     */
    public void seletceAll() {
        for (T article : mData) {
            selecteds.add(getObjectId(article));
        }
    }

    /**
     * Clears the whole selection; nothing is stored from the argument.
     */
    public void setSelectedIndex(int index) {
        unSeletceAll();
    }

    protected void updateListener() {
        if (mSelectedListener != null) {
            mSelectedListener.update();
        }
    }

    public void unSeletceAll() {
        selecteds.clear();
    }

    /**
     * Removes every item whose id is selected, and its id from the selection. Nothing is redrawn
     * here.
     */
    public void removeCancelData() {
        // Deletions are collected first and removed after the loop, because removing from mData
        // while iterating it would throw ConcurrentModificationException.
        List<T> deletes = new ArrayList<T>();
        for (T item : mData) {
            if (selecteds.contains(getObjectId(item))) {
                deletes.add(item);
                selecteds.remove(getObjectId(item));
            }
        }
        mData.removeAll(deletes);
    }

    public interface SelectedItemListener {
        public void update();
    }

    public BaseChoiceAdapter(List<T> mData, BaseActivity mCtx) {
        super(mData, mCtx);
    }

    public SelectedItemListener getmSelectedListener() {
        return mSelectedListener;
    }

    public void setmSelectedListener(SelectedItemListener mSelectedListener) {
        this.mSelectedListener = mSelectedListener;
    }

    /**
     * Returns the live set, so a caller's changes alter this adapter's selection directly.
     */
    public TreeSet<Long> getSelecteds() {
        return selecteds;
    }

    protected boolean showSelectedItem() {
        return showSelectedAll;
    }

    protected boolean contains(Long t) {
        return selecteds.contains(t);
    }

    /**
     * Callers pass the id's current selected state as remove, which toggles it.
     */
    protected void addOrRemove(boolean remove, Long tid) {
        if (remove) {
            selecteds.remove(tid);
        } else {
            selecteds.add(tid);
        }
    }

    @Override
    public View getView(int position, View cv, ViewGroup parent) {
        return cv;
    }

    /**
     * Compares counts only. With 3 items and 3 selected ids this is true, and empty data gives
     * true with nothing selected (0 >= 0).
     */
    public boolean isSelectAll() {
        return selecteds.size() >= mData.size();
    }
}
