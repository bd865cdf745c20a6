/*
 * Shows selected local image files in a grid, plus an "add" tile while fewer than maxImage images
 * are chosen. The add tile is the single String instance held in addImage and is matched by
 * reference, so a file path whose text is "add" is still treated as an image. refreshData keeps
 * that tile present or absent, getUploadImage and getImageCount leave it out, and chooseImage
 * opens the picker with the current images and the limit. Clicks pass through isPushing, which a
 * subclass can override to block edits.
 */
package com.lib.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norrirex.R;
import com.norrirex.activity.common.BaseActivity;
import com.lib.adapter.base.SimpleBaseAdapter;
import com.lib.util.ViewUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择的图片列表
 */
public class SelectedImageGridAdapter extends SimpleBaseAdapter<String> {
    /**
     * new String gives a distinct instance, so the reference comparisons below match only this
     * sentinel.
     */
    private String addImage = new String("add");
    private int maxImage = 9;

    public SelectedImageGridAdapter(List<String> mData, BaseActivity mCtx) {
        super(mData, mCtx);
    }

    @Override
    public View getView(int position, View cv, ViewGroup parent) {
        final String bean = mData.get(position);
        ViewHolder holder;
        if (cv == null) {
            holder = new ViewHolder();
            cv = mCtx.getLayoutInflater().inflate(R.layout.item_publish_grid_image, null);
            holder.imgHead = (ImageView) cv.findViewById(R.id.imgIcon);
            // Each tile is a square one third of the screen width minus 60 pixels, e.g. a width of
            // 1080 gives 300 by 300.
            int w = ViewUtils.getScreenWidth(getCtx()) / 3 - 60;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, w);
            holder.imgHead.setLayoutParams(params);
            holder.imgClose = (ImageView) cv.findViewById(R.id.imgClose);
            cv.setTag(holder);
        } else {
            holder = (ViewHolder) cv.getTag();
        }
        // The add tile has no close icon and shows a fixed drawable; every other entry is a file
        // path loaded from disk, both resized and cropped to 200 by 200.
        if (addImage == bean) {
            holder.imgClose.setVisibility(View.GONE);
            Picasso.with(getCtx()).load(R.drawable.icon_add_pick_image).resize(200, 200).centerCrop().into(holder.imgHead);
        } else {
            holder.imgClose.setVisibility(View.VISIBLE);
            Picasso.with(getCtx()).load(new File(bean)).resize(200, 200).centerCrop().into(holder.imgHead);
        }
        View.OnClickListener clickListner = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clicks act only while isPushing() returns false; otherwise the "already sending"
                // toast is shown.
                if (!isPushing()) {
                    switch (v.getId()) {
                        case R.id.imgIcon:
                            // Only the add tile forwards image clicks, and only when a listener
                            // was set.
                            if (addImage == bean && addListener != null) {
                                addListener.onClick(v);
                            }
                            break;
                        case R.id.imgClose:
                            // Removing an image and then refreshing with null re-adds the add tile
                            // if the count has dropped below the limit.
                            removeItem(bean);
                            refreshData(null);
                            break;
                        default:
                            break;
                    }
                } else {
                    getCtx().showMsg(R.string.msg_toast_already_sending);
                }
            }
        };
        holder.imgClose.setOnClickListener(clickListner);
        holder.imgHead.setOnClickListener(clickListner);
        return cv;
    }

    /**
     * 判断文章是否已经提交了
     */
    public boolean isPushing() {
        return false;
    }

    private View.OnClickListener addListener;

    public void setAddListener(View.OnClickListener addListener) {
        this.addListener = addListener;
    }

    /**
     * A non-null list replaces the data first; with null only the add tile is adjusted. Below the
     * limit the tile is removed and then appended again, which leaves one copy; at or above the
     * limit it is removed.
     */
    public void refreshData(List<String> mData) {
        if (mData != null) {
            setData(mData);
            notifyDataSetInvalidated();
        }
        if (getImageCount() < maxImage) {
            this.mData.remove(addImage);
            append(addImage);
        } else {
            removeItem(addImage);
        }
        notifyDataSetChanged();
    }

    /**
     * 选择照片
     */
    public void chooseImage() {
        if (getImageCount() >= maxImage) {
            mCtx.showMsg(mCtx.getString(R.string.msg_toast_max_upload) + maxImage + mCtx.getString(R.string.msg_toast_unit_picture));
        } else {
            // The picker's last argument is 0 when only one image is allowed and 1 otherwise.
            ViewUtils.openPhotoSelector(mCtx, getUploadImage(), maxImage, maxImage == 1 ? 0 : 1);
        }
    }

    /**
     * 获取要传到网络的图片集
     */
    public ArrayList<String> getUploadImage() {
        // Works on a copy, so removing the add tile leaves the adapter's own list unchanged.
        ArrayList<String> arr = new ArrayList<String>(mData);
        arr.remove(addImage);
        return arr;
    }

    public boolean hasImage() {
        if (getImageCount() > 0)
            return true;
        return false;
    }

    /**
     * Excludes the add tile: a count of 4 with the tile present gives 3 images.
     */
    private int getImageCount() {
        if (mData.contains(addImage)) {
            return getCount() - 1;
        }
        return getCount();
    }

    public void setMaxImage(int max) {
        this.maxImage = max;
    }

    public static class ViewHolder {
        ImageView imgHead;
        ImageView imgClose;
    }


}
