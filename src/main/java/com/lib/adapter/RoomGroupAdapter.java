/*
 * Shows one row per room group, summarizing the group's room as title, presenter name and a date
 * plus status line, and opens the video list screen with the whole group when a row is tapped.
 * Every call inflates a new row, and the advert image is a resource chosen per group by ViewUtils.
 */
package com.lib.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrirex.R;
import com.norrirex.activity.VideoListActivity;
import com.norrirex.activity.common.BaseActivity;
import com.lib.adapter.base.SimpleBaseAdapter;
import com.lib.bean.data.RoomGroup;
import com.lib.util.StringUtils;
import com.lib.util.ViewUtils;

import java.util.List;

public class RoomGroupAdapter extends SimpleBaseAdapter<RoomGroup> {

    public RoomGroupAdapter(List<RoomGroup> mData, BaseActivity mCtx) {
        super(mData, mCtx);
    }

    @Override
    public int getItemViewType(int position) {
        // Same position-based types as RoomAdapter: first row 0, last row 1, others 2, with 0
        // winning for a single row.
        if (position == 0) {
            return 0;
        } else if (position == getCount() - 1) {
            return 1;
        }
        return 2;
    }

    @Override
    public View getView(int position, View cv, ViewGroup parent) {
        final RoomGroup bean = mData.get(position);
        ViewHolder holder = new ViewHolder();
        cv = mCtx.getLayoutInflater().inflate(R.layout.item_roomgroup, null);
        holder.tvTitle = (TextView) cv.findViewById(R.id.tvTitle);
        holder.tvContent = (TextView) cv.findViewById(R.id.tvContent);
        holder.tvPeopleName = (TextView) cv.findViewById(R.id.tvPeopleName);
        holder.imgAdvert = (ImageView) cv.findViewById(R.id.imgAdvert);
        if (bean.getRoom() != null) {
            holder.tvTitle.setText(bean.getRoom().getTitle());
            holder.tvPeopleName.setText(mCtx.getString(R.string.msg_label_cursor_people_name) + bean.getRoom().getPeopleName());
            // Content starts as the start date plus " | " and then gets a status: for a room
            // checkIsFinish accepts, the live label if checkIsVideoIng also holds, else the watch
            // label; for other rooms the sign-up count followed by the signed label, e.g. 12 then
            // that label.
            String content = StringUtils.getTimeForChar(StringUtils.sdfyyyMMddChar, bean.getRoom().getStartTime()) + " | ";
            if (ViewUtils.checkIsFinish(bean.getRoom())) {
                if (ViewUtils.checkIsVideoIng(bean.getRoom())) {
                    content = content + mCtx.getString(R.string.msg_label_video_ing);
                } else {
                    content = content + mCtx.getString(R.string.msg_label_video_watch);
                }
            } else {
                content = content + bean.getRoom().getSignUpCount() + mCtx.getString(R.string.msg_label_video_signed);
            }
            holder.tvContent.setText(content);
        } else {
            // A group without a room shows only the not-started text and leaves title and
            // presenter as the layout has them.
            holder.tvContent.setText(R.string.msg_label_video_unstart);
        }

        int imageRes = ViewUtils.getRoomGroupAdvert(bean);
        holder.imgAdvert.setImageResource(imageRes);
        cv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getCtx(), VideoListActivity.class);
                // The bean is passed whole as the "detail" extra, so RoomGroup must be
                // Serializable or Parcelable for this call to compile.
                intent.putExtra("detail", bean);
                getCtx().startActivity(intent);
            }
        });
        return cv;
    }

    class ViewHolder {
        TextView tvTitle;
        TextView tvContent;
        ImageView imgAdvert;
        TextView tvPeopleName;
    }


}
