/*
 * Binds Block items to recycled rows held through a ViewHolder, and wires each row's add icon to
 * ViewUtils.addFocusBlock. The base class's click index ties a later activity result to a row:
 * when onActivityResult sees request 9 with RESULT_OK, the block at that index is followed again.
 * The index is cleared as it is used.
 */
package com.lib.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.adapter.base.SimpleBaseAdapter;
import com.lib.bean.data.Block;
import com.lib.util.ImageLoaderManager;
import com.lib.util.ViewUtils;
import com.norrirex.R;
import com.norrirex.activity.common.BaseActivity;

import java.util.List;

/**
 * Rows of groups: head, title, members and the follow toggle. A follow that had to wait for a
 * login (request 9) is done when the login comes back.
 */
public class BlockListAdapter extends SimpleBaseAdapter<Block> {

    public BlockListAdapter(List<Block> mData, BaseActivity mCtx) {
        super(mData, mCtx);
    }

    @Override
    public View getView(int position, View cv, ViewGroup parent) {
        final Block bean = mData.get(position);
        ViewHolder holder;
        if (cv == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the row root's layout params are not applied.
            cv = mCtx.getLayoutInflater().inflate(R.layout.item_block_list, null);
            holder.imgHead = (ImageView) cv.findViewById(R.id.imgHead);
            holder.tvName = (TextView) cv.findViewById(R.id.tvName);
            holder.tvCount = (TextView) cv.findViewById(R.id.tvCount);
            holder.imgAdd = (ImageView) cv.findViewById(R.id.imgAdd);
            cv.setTag(holder);
        } else {
            holder = (ViewHolder) cv.getTag();
        }
        holder.tvName.setText(bean.getTitle());
        // The member count is blank when null, else its number as text.
        holder.tvCount.setText(bean.getCount() == null ? "" : bean.getCount() + "");
        if (!TextUtils.isEmpty(bean.getHeadUrl())) {
            ImageLoaderManager.displayHead(bean.getHeadUrl(), holder.imgHead);
        } else {
            holder.imgHead.setImageResource(R.drawable.ic_can);
        }
        holder.imgAdd.setImageResource(bean.isFriend() ? R.drawable.tata_out : R.drawable.tata_add);
        // A new listener is set on each bind, so a recycled row follows the block it now shows and
        // not an earlier one.
        holder.imgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                follow(bean);
            }
        });
        return cv;
    }

    private void follow(Block bean) {
        ViewUtils.addFocusBlock(getApp().getUserManager().getUserInfo(), bean, mCtx, this, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The index is checked against the size because the list may have changed while the other
        // screen was open; it is reset to -1 before following, so a repeated result does nothing.
        if (requestCode == 9 && resultCode == Activity.RESULT_OK && getmClickIndex() != -1
                && getmClickIndex() < mData.size()) {
            Block bean = mData.get(getmClickIndex());
            setmClickIndex(-1);
            follow(bean);
        }
    }

    class ViewHolder {
        ImageView imgHead;
        TextView tvName;
        TextView tvCount;
        ImageView imgAdd;
    }
}
