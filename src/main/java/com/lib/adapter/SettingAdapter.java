/*
 * Builds settings rows from SettingItem objects, reusing recycled row views through a holder kept
 * in the view tag. The item's type picks which trailing widgets show: a toggle, a tail text, an
 * arrow, or a mix of these. Only toggle rows get a click listener, which writes the toggle state
 * back into the item and then notifies the listener given to setListenre with the row position.
 * Count badge, icon, name, tail text and toggle state are applied on every bind.
 */
package com.lib.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.norrirex.R;
import com.norrirex.activity.common.BaseActivity;
import com.lib.adapter.base.BaseAdapter;
import com.lib.view.SettingItem;

import java.util.List;

public class SettingAdapter extends BaseAdapter<SettingItem, BaseActivity> {

    /**
     * Optional; toggle clicks skip the notification while it is null.
     */
    private AdapterView.OnItemClickListener itemListener;

    public void setListenre(AdapterView.OnItemClickListener listenre) {
        this.itemListener = listenre;
    }

    public SettingAdapter(List<SettingItem> mData, BaseActivity mCtx) {
        super(mData, mCtx);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public SettingItem getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the positions themselves.
        return position;
    }

    @Override
    public View getView(final int position, View cv, ViewGroup parent) {
        final SettingItem bean = mData.get(position);
        HolderView holder;
        if (cv == null) {
            holder = new HolderView();
            cv = mCtx.getLayoutInflater().inflate(R.layout.item_setting, null);
            holder.name = (TextView) cv.findViewById(R.id.tvName);
            holder.tvContent = (TextView) cv.findViewById(R.id.tvHeadTitle);
            holder.tvTail = (TextView) cv.findViewById(R.id.tvTail);
            holder.tvCount = (TextView) cv.findViewById(R.id.tvCount);
            holder.imgArrow = (ImageView) cv.findViewById(R.id.imgArrow);
            holder.imgIcon = (ImageView) cv.findViewById(R.id.imgIcon);
            holder.imgNews = (ImageView) cv.findViewById(R.id.imgNews);
            holder.togArrow = (ToggleButton) cv.findViewById(R.id.togArrow);
            // The news marker starts hidden and is set per type further down.
            holder.imgNews.setVisibility(View.GONE);
            cv.setTag(holder);
        } else {
            holder = (HolderView) cv.getTag();
        }

        // An icon resource of -1 means no icon, and the view is hidden.
        if (bean.getIconRes() != -1) {
            holder.imgIcon.setVisibility(View.VISIBLE);
            holder.imgIcon.setImageResource(bean.getIconRes());
        } else {
            holder.imgIcon.setVisibility(View.GONE);
        }
        // Copied to a final local so the anonymous listener can read the toggle's checked state.
        final ToggleButton togArrow = holder.togArrow;
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.togArrow:
                        // The item's value follows the toggle before the callback runs; the
                        // callback receives null for parent and view, and the position as both
                        // position and id.
                        bean.setValue(togArrow.isChecked());
                        if (itemListener != null)
                            itemListener.onItemClick(null, null, position, position);
                        break;
                    default:
                        break;
                }
            }
        };
        // Types: 1 shows only the toggle; 2 shows tail text and the news marker when set; 3 shows
        // arrow, tail text and marker; 0 shows arrow and marker without tail text. Any other type
        // changes none of these views, so a recycled row keeps whatever visibility it had before.
        switch (bean.getType()) {
            // 参数单项
            case 1:
                holder.imgArrow.setVisibility(View.GONE);
                holder.togArrow.setVisibility(View.VISIBLE);
                holder.tvTail.setVisibility(View.GONE);
                holder.imgNews.setVisibility(View.GONE);
                holder.togArrow.setOnClickListener(listener);
                break;
            case 2:
                holder.tvTail.setVisibility(View.VISIBLE);
                holder.imgArrow.setVisibility(View.GONE);
                holder.togArrow.setVisibility(View.GONE);
                if (bean.isNews())
                    holder.imgNews.setVisibility(View.VISIBLE);
                else
                    holder.imgNews.setVisibility(View.GONE);
                break;
            case 3:
                holder.imgArrow.setVisibility(View.VISIBLE);
                holder.togArrow.setVisibility(View.GONE);
                holder.tvTail.setVisibility(View.VISIBLE);
                if (bean.isNews())
                    holder.imgNews.setVisibility(View.VISIBLE);
                else
                    holder.imgNews.setVisibility(View.GONE);
                break;
            case 0:
                holder.imgArrow.setVisibility(View.VISIBLE);
                holder.togArrow.setVisibility(View.GONE);
                holder.tvTail.setVisibility(View.GONE);
                if (bean.isNews())
                    holder.imgNews.setVisibility(View.VISIBLE);
                else
                    holder.imgNews.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // The badge appears only when counting is enabled and the value is positive, e.g. a value
        // of 0 hides it.
        if (bean.isShowCount()) {
            if (bean.getCountValue() > 0) {
                holder.tvCount.setVisibility(View.VISIBLE);
                holder.tvCount.setText(bean.getCountValue() + "");
            } else {
                holder.tvCount.setVisibility(View.GONE);
            }
        } else {
            holder.tvCount.setVisibility(View.GONE);
        }
        // Set on every bind so a recycled row does not keep the previous item's toggle state.
        holder.togArrow.setChecked(bean.getValue());
        holder.name.setText(bean.getName());
        holder.tvTail.setText(bean.getDescript());
        return cv;
    }

    class HolderView {
        TextView name;
        TextView tvContent;
        TextView tvTail;
        TextView tvCount;
        ImageView imgNews;
        ImageView imgIcon;
        ImageView imgArrow;
        ToggleButton togArrow;
    }
}
