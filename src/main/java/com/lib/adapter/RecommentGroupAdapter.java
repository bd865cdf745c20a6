/*
 * Shows Block items as checkable cells with a title and a head image. The checked flag lives on
 * each Block, not on the views. Every bind copies it into both image views through
 * ViewHolder.setSelected. Tapping the head image toggles that block, and in single-selection mode
 * it unchecks the rest first. getCheckedBeans then reads the result back as block ids.
 */
package com.lib.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrirex.R;
import com.norrirex.activity.common.BaseActivity;
import com.lib.adapter.base.SimpleBaseAdapter;
import com.lib.bean.data.Block;
import com.lib.util.ImageLoaderManager;

import java.util.ArrayList;
import java.util.List;

public class RecommentGroupAdapter extends SimpleBaseAdapter<Block> {

    /**
     * -1 means multi-selection. Any other value switches on single-selection, and only whether it
     * equals -1 matters in this class.
     */
    private int mSelectedIndex = -1;

    /**
     * 构造函数
     * 
     * @param mData
     */
    public RecommentGroupAdapter(List<Block> mData, BaseActivity mCtx) {
        super(mData, mCtx);
        mSelectedIndex = -1;

    }

    public RecommentGroupAdapter(List<Block> mData, BaseActivity mCtx, int selectedIndex) {
        super(mData, mCtx);
        mSelectedIndex = selectedIndex;
    }

    /**
     * Unchecks every block in mData. Despite the name, it only clears flags.
     */
    private void setAllChecked() {

        for (Block block : mData) {
            block.setChecked(false);
        }
    }

    /**
     * Returns the ids of checked blocks in list order. The list is empty when none is checked.
     */
    public List<Long> getCheckedBeans() {
        List<Long> data = new ArrayList<Long>();
        for (Block bean : mData) {
            if (bean.isChecked()) {
                data.add(bean.getBlockId());
            }
        }
        return data;
    }

    @Override
    public View getView(int position, View cv, ViewGroup parent) {
        final Block bean = mData.get(position);
        ViewHolder holder = null;
        if (cv == null) {
            holder = new ViewHolder();
            cv = mCtx.getLayoutInflater().inflate(R.layout.c_checkbox_group_view, null);
            holder.tvName = (TextView) cv.findViewById(R.id.tvName);
            holder.imgHead = (ImageView) cv.findViewById(R.id.imgHead);
            holder.imgChecked = (ImageView) cv.findViewById(R.id.imgChecked);
            cv.setTag(holder);
        } else {
            holder = (ViewHolder) cv.getTag();
        }
        holder.tvName.setText(bean.getTitle());
        ImageLoaderManager.displayImage(bean.getHeadUrl(), holder.imgHead);
        // The view state is reset from the bean on every bind, so a recycled cell never shows
        // another block's check.
        holder.setSelected(bean.isChecked());
        final ViewHolder clickHolder = holder;
        holder.imgHead.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The view's selected state equals the bean's because it was just set from it.
                // Reading the view therefore toggles the bean.
                boolean checked = false;
                if (clickHolder.imgChecked.isSelected()) {
                    checked = false;
                } else {
                    checked = true;
                }

                // single selection mode: clear the others and keep this one checked
                if (mSelectedIndex != -1) {
                    // In single mode, every block is cleared and the tapped one is forced checked.
                    // Tapping an already checked block leaves it checked rather than unchecking
                    // it.
                    setAllChecked();
                    checked = true;
                }
                clickHolder.setSelected(checked);
                bean.setChecked(checked);
                // Other cells must rebind to show that their blocks were cleared.
                notifyDataSetChanged();
            }
        });
        return cv;
    }

    class ViewHolder {
        ImageView imgChecked;
        ImageView imgHead;
        TextView tvName;

        /**
         * Both images get the same selected state so that their drawables can reflect it.
         */
        public void setSelected(boolean isSeleted) {
            imgChecked.setSelected(isSeleted);
            imgHead.setSelected(isSeleted);
        }
    }

}
