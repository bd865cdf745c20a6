/*
 * Fills the item_block_grid cell layout with a block's title and the image from getHeadUrl,
 * reusing cells through a ViewHolder in the view tag.
 */
package com.lib.adapter;

import android.text.TextUtils;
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

public class BlockGridPublicAdapter extends SimpleBaseAdapter<Block> {
    public BlockGridPublicAdapter(List<Block> mData, BaseActivity mCtx) {
        super(mData, mCtx);
    }

    @Override
    public View getView(int position, View cv, ViewGroup parent) {
        Block bean = mData.get(position);
        ViewHolder holder;

        if (cv == null) {
            holder = new ViewHolder();
            cv = mCtx.getLayoutInflater().inflate(R.layout.item_block_grid, null);

            holder.tvName = (TextView) cv.findViewById(R.id.tvName);
            holder.imgHead = (ImageView) cv.findViewById(R.id.imgHead);
            holder.btnAddAttion = (Button) cv.findViewById(R.id.btnAddAttion);

            cv.setTag(holder);
        } else {
            holder = (ViewHolder) cv.getTag();
        }
        holder.tvName.setText(bean.getTitle());
        // An empty or null URL shows the ic_can drawable instead, which also replaces any image
        // left in a recycled cell.
        if (!TextUtils.isEmpty(bean.getHeadUrl())) {
            ImageLoaderManager.displayHead(bean.getHeadUrl(), holder.imgHead);
        } else {
            holder.imgHead.setImageResource(R.drawable.ic_can);
        }

        return cv;
    }

    class ViewHolder {
        TextView tvName;
        ImageView imgHead;
        Button btnAddAttion;
    }
}
