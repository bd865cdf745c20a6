package com.lib.adapter.base;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Base of the app's list adapters: the rows' data, the screen they show in, and the index of the
 * row whose action waits for a login (-1 for none).
 */
public class BaseAdapter<T, C extends Context> extends android.widget.BaseAdapter {

    protected List<T> mData;
    protected C mCtx;
    protected LayoutInflater mInflater;
    private int mClickIndex = -1;

    public BaseAdapter(List<T> mData, C mCtx) {
        this.mData = mData;
        this.mCtx = mCtx;
        this.mInflater = LayoutInflater.from(mCtx);
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** By default a row shows its item as text; the list adapters draw their own rows. */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = (TextView) (convertView != null ? convertView
                : mInflater.inflate(android.R.layout.simple_list_item_1, parent, false));
        tv.setText(String.valueOf(getItem(position)));
        return tv;
    }

    public C getCtx() {
        return mCtx;
    }

    public List<T> getData() {
        return mData;
    }

    /** Shows this list instead of the one it had. */
    public void setData(List<T> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public void clearData() {
        mData.clear();
        notifyDataSetChanged();
    }

    public void append(T item) {
        mData.add(item);
        notifyDataSetChanged();
    }

    public void removeItem(T item) {
        mData.remove(item);
        notifyDataSetChanged();
    }

    /** Removes the row; the caller refreshes the list. */
    public void deleteItem(T item) {
        mData.remove(item);
    }

    public int getmClickIndex() {
        return mClickIndex;
    }

    public void setmClickIndex(int index) {
        mClickIndex = index;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Redraws one shown row for new data; subclasses that can, do. */
    public void updateItemView(Object data, View itemView) {
    }
}
