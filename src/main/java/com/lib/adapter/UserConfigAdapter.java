/*
 * Shows UserConfig entries as rows with a name, a head image from a drawable resource and a check
 * mark. The checked state is stored on the entries themselves. Tapping the head toggles the entry.
 * When the adapter is built with a selected index other than -1, a tap instead clears every entry
 * and checks only the tapped one. getCheckedBeans then collects the ids of checked entries in list
 * order.
 */
package com.lib.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrirex.R;
import com.norrirex.activity.common.BaseActivity;
import com.lib.adapter.base.SimpleBaseAdapter;
import com.lib.bean.data.UserConfig;

import java.util.ArrayList;
import java.util.List;

public class UserConfigAdapter extends SimpleBaseAdapter<UserConfig> {

    public UserConfigAdapter(List<UserConfig> mData, BaseActivity mCtx) {
        super(mData, mCtx);
        mSelectedIndex = -1;
    }

    /**
     * Only compared with -1: -1 keeps independent toggling, and any other value turns taps into
     * single-choice. It is never used as a position.
     */
    private int mSelectedIndex = -1;

    public UserConfigAdapter(List<UserConfig> mData, BaseActivity mCtx, int selectedIndex) {
        super(mData, mCtx);
        mSelectedIndex = selectedIndex;
    }

    /**
     * Sets checked to false on every entry without redrawing; the click handler redraws
     * afterwards.
     */
    private void setAllChecked() {
        for (UserConfig config : mData) {
            config.setChecked(false);
        }
    }

    /**
     * Ids come back in list order; the list is empty when nothing is checked.
     */
    public List<Long> getCheckedBeans() {
        List<Long> data = new ArrayList<Long>();
        for (UserConfig bean : mData) {
            if (bean.getChecked()) {
                data.add(bean.getId());
            }
        }
        return data;
    }

    class ViewHolder {
        TextView tvName;
        ImageView imgHead, imgChecked;

        /**
         * Both views take the flag, so any state-based drawable on either one follows the checked
         * state.
         */
        public void setSelected(boolean selected) {
            imgChecked.setSelected(selected);
            imgHead.setSelected(selected);
        }
    }

    @Override
    public View getView(final int position, View cv, ViewGroup parent) {
        final UserConfig bean = mData.get(position);
        ViewHolder holder;
        if (cv == null) {
            holder = new ViewHolder();
            cv = mCtx.getLayoutInflater().inflate(R.layout.c_checkbox_view, null);
            holder.tvName = (TextView) cv.findViewById(R.id.tvName);
            holder.imgHead = (ImageView) cv.findViewById(R.id.imgHead);
            holder.imgChecked = (ImageView) cv.findViewById(R.id.imgChecked);
            cv.setTag(holder);
        } else {
            holder = (ViewHolder) cv.getTag();
        }
        holder.tvName.setText(bean.getName());
        holder.imgHead.setImageResource(bean.getImage());
        final ViewHolder holder1 = holder;
        // State is pushed from the bean on every bind, so a recycled row shows this entry's check
        // and not the previous one's.
        holder.setSelected(bean.getChecked());
        holder.imgHead.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                boolean checked = true;
                // The view's state was set from the bean at bind time, so reading it here gives
                // the entry's current flag.
                if (holder1.imgChecked.isSelected()) {
                    checked = false;
                } else {
                    checked = true;
                }

                // single-choice mode: clear all others and always check this one
                if (mSelectedIndex != -1) {
                    setAllChecked();
                    checked = true;
                }

                holder1.setSelected(checked);
                bean.setChecked(checked);

                // All rows are redrawn, so entries cleared by setAllChecked also lose their check
                // marks on screen.
                notifyDataSetChanged();
            }
        });
        return cv;
    }
}
