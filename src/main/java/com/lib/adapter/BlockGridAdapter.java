/*
 * Shows blocks as grid cells holding the block title and the image from getAttentHeadUrl, reusing
 * cells through a ViewHolder in the view tag. No click handling is attached here.
 */
package com.lib.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrirex.R;
import com.norrirex.activity.common.BaseActivity;
import com.lib.adapter.base.SimpleBaseAdapter;
import com.lib.bean.data.Block;
import com.lib.util.ImageLoaderManager;

import java.util.List;

public class BlockGridAdapter extends SimpleBaseAdapter<Block> {
    public BlockGridAdapter(List<Block> mData, BaseActivity mCtx) {
        super(mData, mCtx);
    }

    @Override
    public View getView(int position, View cv, ViewGroup parent) {
        Block bean = mData.get(position);
        ViewHolder holder;

        if (cv == null) {
            holder = new ViewHolder();
            // Inflating with a null root means the item layout's own layout_ attributes are not
            // applied, so the grid's default parameters size the cell.
            cv = mCtx.getLayoutInflater().inflate(R.layout.item_block_grid, null);

            holder.tvName = (TextView) cv.findViewById(R.id.tvName);
            holder.imgHead = (ImageView) cv.findViewById(R.id.imgHead);
            holder.btnAddAttion = (Button) cv.findViewById(R.id.btnAddAttion);

            cv.setTag(holder);
        } else {
            holder = (ViewHolder) cv.getTag();
        }
        holder.tvName.setText(bean.getTitle());
        ImageLoaderManager.displayHead(bean.getAttentHeadUrl(), holder.imgHead);

        return cv;
    }

    class ViewHolder {
        TextView tvName;
        ImageView imgHead;
        Button btnAddAttion;
    }
}
