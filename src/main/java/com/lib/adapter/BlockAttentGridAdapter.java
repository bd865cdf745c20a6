/*
 * Shows followed blocks as grid cells with a title and head image. Tapping a cell opens that
 * block's activity. A long press stores the block in the adapter's single OnItemClickListeners
 * instance, marks it as a friend and shows a remove dialog driven by that listener. Choosing the
 * first dialog item calls ViewUtils.addFocusBlock with the signed-in user, the stored block and
 * the list adapter supplied through setRelationAdapter.
 */
package com.lib.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrirex.R;
import com.norrirex.activity.common.BaseActivity;
import com.lib.adapter.base.SimpleBaseAdapter;
import com.lib.bean.data.Block;
import com.lib.util.DialogUtils;
import com.lib.util.ImageLoaderManager;
import com.lib.util.ViewUtils;

import java.util.List;

public class BlockAttentGridAdapter extends SimpleBaseAdapter<Block> {
    /**
     * This stays null until setRelationAdapter is called, and it is passed on to addFocusBlock
     * when a block is removed.
     */
    private BlockRecommonListAdapter mListAdapter;
    /**
     * One instance serves every cell, so the dialog acts on the block from the most recent long
     * press.
     */
    private BlockAttentGridAdapter.OnItemClickListeners dialogItemlistener = new BlockAttentGridAdapter.OnItemClickListeners();

    public BlockAttentGridAdapter(List<Block> mData, BaseActivity mCtx) {
        super(mData, mCtx);
    }

    @Override
    public View getView(int position, View cv, ViewGroup parent) {
        final Block bean = mData.get(position);
        ViewHolder holder;

        if (cv == null) {
            holder = new ViewHolder();
            cv = mCtx.getLayoutInflater().inflate(R.layout.item_block_attent_grid, null);

            holder.tvName = (TextView) cv.findViewById(R.id.tvName);
            holder.imgHead = (ImageView) cv.findViewById(R.id.imgHead);
            holder.btnAddAttion = (Button) cv.findViewById(R.id.btnAddAttion);

            cv.setTag(holder);
        } else {
            holder = (ViewHolder) cv.getTag();
        }
        holder.tvName.setText(bean.getTitle());
        ImageLoaderManager.displayImageAttentBlock(bean.getAttentHeadUrl(), holder.imgHead);

        cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtils.openBlockActivity((Activity) mCtx, bean);
            }
        });
        cv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The block must be set before the dialog is shown, because the listener reads it
                // only when an item is chosen.
                dialogItemlistener.setBlock(bean);
                bean.setFriend(true);
                DialogUtils.showRemoveDialog(mCtx, dialogItemlistener);
                // Consumed, so releasing the touch does not also open the block.
                return true;
            }
        });
        return cv;
    }

    public void setRelationAdapter(BlockRecommonListAdapter listAdapter) {
        this.mListAdapter = listAdapter;
    }

    private class OnItemClickListeners implements
            AdapterView.OnItemClickListener {
        private Block block;

        public void setBlock(Block block) {
            this.block = block;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position,
                                long id) {
            // Only position 0 has an action; other dialog items do nothing.
            switch (position) {
                case 0:
                    ViewUtils.addFocusBlock(mCtx.mApp.getUserManager().getUserInfo(), block, mListAdapter, null);
                    break;
            }
        }
    }

    class ViewHolder {
        TextView tvName;
        ImageView imgHead;
        Button btnAddAttion;
    }
}
