/*
 * Binds a list of UserInfo entries to rows showing a name, a head image and a follow button, and
 * reuses row views through a ViewHolder kept in each view's tag. Each row has one click listener
 * that serves the head image, the button and the row itself. A button click asks
 * ViewUtils.addFocusFriend to act for the signed-in user. Any other click opens the user's detail.
 * On success the user passed back is removed from the adapter's data and the list is redrawn, and
 * both outcomes show a toast.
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
import com.lib.bean.data.UserInfo;
import com.lib.util.ImageLoaderManager;
import com.lib.util.StringUtils;
import com.lib.util.ViewUtils;

import java.util.List;

public class AttionUserAdapter extends SimpleBaseAdapter<UserInfo> {
    public AttionUserAdapter(List<UserInfo> mData, BaseActivity mCtx) {
        super(mData, mCtx);
    }

    @Override
    public View getView(final int position, View cv, ViewGroup parent) {
        final UserInfo bean = mData.get(position);
        ViewHolder holder;
        // Each bean is marked a friend before binding, and that flag later selects the cancel
        // label and plain styling for the button.
        bean.setFriend(true);

        // A null convertView means a fresh row, so it is inflated and its child views are cached
        // in a holder stored as the tag; otherwise the holder from the earlier inflation is read
        // back.
        if (cv == null) {
            holder = new ViewHolder();
            cv = mCtx.getLayoutInflater().inflate(R.layout.item_attion, null);

            holder.tvName = (TextView) cv.findViewById(R.id.tvName);
            holder.imgHead = (ImageView) cv.findViewById(R.id.imgHead);
            holder.btnAddAttion = (Button) cv.findViewById(R.id.btnAddAttion);

            cv.setTag(holder);
        } else {
            holder = (ViewHolder) cv.getTag();
        }
        holder.tvName.setText(StringUtils.getUserName(bean));

        if (bean != null) {
            ImageLoaderManager.displayHead(bean.getImageUrl(), holder.imgHead);
        } else {
            holder.imgHead.setImageResource(R.drawable.ic_defaulthead);
        }

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btnAddAttion:
                        AttentCallBack callBack = new AttentCallBack() {
                            @Override
                            public void succes(UserInfo userInfo) {
                                // remove(Object) finds the entry by equals, not by the position
                                // captured at bind time; notifyDataSetChanged then redraws the
                                // list without it.
                                getData().remove(userInfo);
                                notifyDataSetChanged();
                                ViewUtils.showMessage(getApp(),
                                        R.string.msg_toast_cancel_attent_success);
                            }

                            @Override
                            public void fail(UserInfo userInfo) {
                                ViewUtils.showMessage(getApp(),
                                        R.string.msg_toast_cancel_attent_fail);
                            }
                        };

                        ViewUtils.addFocusFriend(getApp().getUserManager().getUserInfo(), bean, getCtx(),
                                callBack);
                        break;
                    default:
                        ViewUtils.showUserDetail(bean, mCtx);
                        break;
                }
            }
        };
        holder.imgHead.setOnClickListener(listener);
        holder.btnAddAttion.setOnClickListener(listener);

        if (bean.isFriend()) {
            holder.btnAddAttion.setText(R.string.msg_label_cancel_attent);
            // Clearing the background removes the bordered drawable that a recycled row may still
            // carry from the other branch.
            holder.btnAddAttion.setBackgroundDrawable(null);
            holder.btnAddAttion.setTextColor(mCtx.getResources().getColor(R.color.common_deep_light_text_color));
        } else {
            holder.btnAddAttion.setText(mCtx.getString(R.string.msg_label_add_attent));
            holder.btnAddAttion.setTextColor(mCtx.getResources().getColor(R.color.colorPrimary));
            holder.btnAddAttion.setBackgroundResource(R.drawable.round_onley_boder);
        }
        // The row gets the same listener; its id falls to the default case and opens the user
        // detail.
        cv.setOnClickListener(listener);

        return cv;
    }


    /**
     * Caches the looked-up child views so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView tvName;
        ImageView imgHead;
        Button btnAddAttion;
    }
}
