/*
 * Lists blocks as tappable chips. Each chip's text colour, check image and background show whether
 * the block's id is in the inherited selection set. A tap clears the set, re-adds the tapped id
 * only if it was not already selected, tells the listener and redraws. So at most one block is
 * selected, and tapping the selected one clears it.
 */
package com.lib.adapter.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrirex.R;
import com.norrirex.activity.common.BaseActivity;
import com.lib.bean.data.Block;

import java.util.List;

public class BlockChoiceAdapter extends BaseChoiceAdapter<Block> {

    public BlockChoiceAdapter(List<Block> mData, BaseActivity mCtx) {
        super(mData, mCtx);
        // These set state on the base only; getView here does not read them.
        super.setShowSelectedAll(true);
        super.setIsCheckView(false);
    }

    @Override
    public Long getObjectId(Block t) {
        return t.getBlockId();
    }

    class ViewHolder {
        TextView chk;
        ImageView imgCheck;
        View lnView;
    }

    @Override
    public View getView(int position, View cv, ViewGroup parent) {
        final Block bean = mData.get(position);
        ViewHolder holder;
        if (cv == null) {
            holder = new ViewHolder();
            cv = mCtx.getLayoutInflater().inflate(R.layout.item_radio_chk, null);
            holder.chk = (TextView) cv.findViewById(R.id.chk);
            holder.lnView = cv.findViewById(R.id.lnView);
            holder.imgCheck = (ImageView) cv.findViewById(R.id.imgCheck);
            cv.setTag(holder);
        } else {
            holder = (ViewHolder) cv.getTag();
        }
        holder.chk.setText(bean.getTitle());
        // Captured by the listener below. Every selection change redraws, so the value captured at
        // bind time matches the current selection.
        final boolean selected = contains(getObjectId(bean));
        if (selected) {
            holder.chk.setTextColor(mCtx.getResources().getColor(R.color.white));
            holder.imgCheck.setImageResource(R.drawable.compose_photo_preview_right);
            holder.lnView.setBackgroundResource(R.drawable.round_bg_colorparimary);
        } else {
            holder.chk.setTextColor(mCtx.getResources().getColor(R.color.common_deep_light_text_color));
            holder.imgCheck.setImageResource(R.drawable.compose_photo_preview_default);
            holder.lnView.setBackgroundResource(R.drawable.round_bg_publish_unselect_item);
        }
        cv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Example: with block 7 selected, tapping it clears the set and addOrRemove(true,
                // 7) leaves it empty. Tapping unselected block 9 clears 7 and adds 9.
                unSeletceAll();
                addOrRemove(selected, getObjectId(bean));
                updateListener();
                notifyDataSetChanged();
            }
        });
        return cv;
    }
}
