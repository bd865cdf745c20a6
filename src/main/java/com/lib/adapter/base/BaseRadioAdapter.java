/*
 * Single-choice base that stores one selected position, starting at 0. On each getView it hands
 * the given view to the subclass's selected hook when the position matches, and to the unselected
 * hook otherwise.
 */
package com.lib.adapter.base;

import android.view.View;
import android.view.ViewGroup;

import com.norrirex.activity.common.BaseActivity;

import java.util.List;

public abstract class BaseRadioAdapter<T> extends SimpleBaseAdapter<T> {

    private int selectedIndex = 0;

    public BaseRadioAdapter(List<T> mData, BaseActivity mCtx) {
        super(mData, mCtx);
    }

    /**
     * No range check and no redraw; callers notify the adapter to show the change. A value outside
     * the list, such as -1, leaves every row unselected.
     */
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public View getView(int position, View cv, ViewGroup parent) {
        updateItemView(cv, position);
        return cv;
    }

    private void updateItemView(View holder, int position) {
        if (getSelectedIndex() == position) {
            updateSelectedItem(holder, position);
        } else {
            updateUnSelectedItem(holder, position);
        }
    }

    protected abstract void updateSelectedItem(View holder, int position);

    protected abstract void updateUnSelectedItem(View holder, int position);
}
