/*
 * Renders a single-selection list of block titles, where the selected row shows an arrow and the
 * primary colour. The selection lives in the base adapter's click index. It starts at 0 for
 * non-empty data and moves on every row click. notifyDataSetChanged sets it back to 0 whenever it
 * is -1 and data exists. Each click redraws the list and then passes the new position to the
 * optional item listener.
 */
package com.lib.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrirex.R;
import com.norrirex.activity.common.BaseActivity;
import com.lib.adapter.base.SimpleBaseAdapter;
import com.lib.bean.data.Block;

import java.util.List;

public class BlockCatalougAdapter extends SimpleBaseAdapter<Block> {
    private AdapterView.OnItemClickListener itemClickListener;

    public BlockCatalougAdapter(List<Block> mData, BaseActivity mCtx) {
        super(mData, mCtx);
        if (mData.size() > 0) {
            setmClickIndex(0);
        }
    }

    @Override
    public View getView(final int position, View cv, ViewGroup parent) {
        Block bean = mData.get(position);
        ViewHolder holder;
        if (cv == null) {
            holder = new ViewHolder();
            cv = mCtx.getLayoutInflater().inflate(R.layout.item_block_cataloug, null);

            holder.tvName = (TextView) cv.findViewById(R.id.tvName);
            holder.imgArrow = (ImageView) cv.findViewById(R.id.imgArrow);

            cv.setTag(holder);
        } else {
            holder = (ViewHolder) cv.getTag();
        }
        if (getmClickIndex() == position) {
            holder.imgArrow.setVisibility(View.VISIBLE);
            holder.tvName.setTextColor(getCtx().getResources().getColor(R.color.colorPrimary));
        } else {
            // INVISIBLE rather than GONE keeps the arrow's space, so titles line up across
            // selected and unselected rows.
            holder.imgArrow.setVisibility(View.INVISIBLE);
            holder.tvName.setTextColor(getCtx().getResources().getColor(R.color.add_group_left_text_unsl_color));
        }
        holder.tvName.setText(bean.getTitle());
        cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setmClickIndex(position);
                notifyDataSetChanged();
                if (itemClickListener != null) {
                    // The listener receives a null parent and a null view, with the position
                    // passed as both position and id.
                    itemClickListener.onItemClick(null, null, position, position);
                }

            }
        });
        return cv;
    }

    public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // This runs after the base refresh, so an adapter whose data arrives after construction
        // still gets a selection.
        if (mData.size() > 0 && getmClickIndex() == -1) {
            setmClickIndex(0);
        }
    }

    class ViewHolder {
        TextView tvName;
        ImageView imgArrow;
    }
}
