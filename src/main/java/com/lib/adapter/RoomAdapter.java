/*
 * Renders a list of rooms in which the first row uses a larger layout with a status-dependent
 * action button and a chat button, and every other row shows start time and play count and opens
 * the video on tap. Each getView call inflates a fresh layout and does not reuse the recycled
 * view, so the holder is only a local bundle of looked-up views. Title, teacher and advert image
 * are filled at the end for both layouts. Signing up runs an HTTP request whose success marks the
 * bean and calls notifyDataSetChanged, which rebuilds the first row with the new button state.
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
import com.lib.bean.data.Room;
import com.lib.service.http.HttpSignUp;
import com.lib.util.HXUtils;
import com.lib.util.ImageLoaderManager;
import com.lib.util.StringUtils;
import com.lib.util.ViewUtils;

import java.util.List;

public class RoomAdapter extends SimpleBaseAdapter<Room> {

    public RoomAdapter(List<Room> mData, BaseActivity mCtx) {
        super(mData, mCtx);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else if (position == getCount() - 1) {
            return 1;
        }
        return 2;
    }

    @Override
    public View getView(int position, View cv, ViewGroup parent) {
        final Room bean = mData.get(position);
        View view = null;
        ViewHolder holder;
        // 置顶
        if (position == 0) {
            holder = new ViewHolder();
            cv = mCtx.getLayoutInflater().inflate(R.layout.item_room_top, null);
            holder.tvTitle = (TextView) cv.findViewById(R.id.tvTitle);
            holder.imgAdvert = (ImageView) cv.findViewById(R.id.imgAdvert);
            holder.tvUserName = (TextView) cv.findViewById(R.id.tvTeacher);
            holder.tvBottomTitle = (TextView) cv.findViewById(R.id.tvBottomTitle);
            holder.tvTime = (TextView) cv.findViewById(R.id.tvTime);
            holder.tvEmpty = (TextView) cv.findViewById(R.id.tvEmpty);
            holder.btnRemind = (Button) cv.findViewById(R.id.btnRemind);
            holder.btnChat = (Button) cv.findViewById(R.id.btnChat);
            // Visibility of the lower heading and the empty note depends on the total count: with
            // exactly one room only this first row exists, so both are shown; with more rooms the
            // empty note is hidden and the heading keeps its layout state.
            if (getCount() == 0) {
                holder.tvBottomTitle.setVisibility(View.GONE);
                holder.tvEmpty.setVisibility(View.GONE);
            } else if (getCount() == 1) {
                holder.tvBottomTitle.setVisibility(View.VISIBLE);
                holder.tvEmpty.setVisibility(View.VISIBLE);
            } else {
                holder.tvEmpty.setVisibility(View.GONE);
            }

            // Button rules in order: a live video enables it with the enter label; otherwise a
            // finished video enables it with the watch label; otherwise it is enabled with the
            // sign-up label only when the user has not signed up, and stays disabled with the
            // signed label when they have.
            String remindText = mCtx.getString(R.string.msg_label_video_has_signed);
            boolean enable = false;
            final boolean isFinish = ViewUtils.checkIsFinish(bean);
            final boolean isVideoing = ViewUtils.checkIsVideoIng(bean);
            if (isVideoing) {
                enable = true;
                remindText = mCtx.getString(R.string.msg_label_video_into);
            } else {
                if (isFinish) {
                    remindText = mCtx.getString(R.string.msg_label_video_watch_finish);
                    enable = true;
                } else {
                    if (!bean.isSignUp()) {
                        enable = true;
                        remindText = mCtx.getString(R.string.msg_label_video_click_signed);
                    }
                }
            }


            holder.btnRemind.setEnabled(enable);
            // One listener serves both buttons and branches on the clicked view id; it captures
            // the flags computed above for this bean.
            View.OnClickListener l = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        // 报名
                        case R.id.btnRemind:
                            // Live or finished rooms open the video; an upcoming room the user
                            // already signed up for does nothing here, matching its disabled
                            // button.
                            if (isVideoing || isFinish) {
                                ViewUtils.showVideoView(getCtx(), bean);
                            } else {
                                if (!bean.isSignUp()) {
                                    HttpSignUp signUp = new HttpSignUp(getApp()) {
                                        @Override
                                        protected void success() {
                                            super.success();
                                            // 报名成功
                                            RoomAdapter.this.mCtx.showMsg("您已成功报名!");
                                            // Marking the bean and refreshing makes the next
                                            // getView show the signed label and a disabled button.
                                            bean.setSignUp(true);
                                            notifyDataSetChanged();
                                        }

                                        @Override
                                        protected void fail() {
                                            super.fail();
                                            RoomAdapter.this.mCtx.showMsg("报名失败!");
                                        }

                                        @Override
                                        public void load() {
                                            // Request parameters are added before super.load()
                                            // sends the request.
                                            mRequest.addUserIdParamNotLogin(mApp.getUserManager().getUserId());
                                            mRequest.addRoomCidParam(bean.getcId());
                                            super.load();
                                        }
                                    };
                                    signUp.load();
                                }
                            }
                            break;
                        case R.id.btnChat:
                            // Appending an empty string turns the group id into a String whatever
                            // its declared type.
                            HXUtils.openChatActivity(getCtx(), bean.getHxGroupId() + "", false);
                            break;
                        default:
                            break;
                    }
                }
            };
            holder.btnRemind.setVisibility(View.VISIBLE);
            holder.btnRemind.setText(remindText);
            holder.btnRemind.setOnClickListener(l);
            holder.btnChat.setOnClickListener(l);

            // Time is shown only when both ends are set; the start uses a date-with-time pattern
            // and the end a shorter pattern, joined with " - ".
            if (bean.getStartTime() != null && bean.getEndTime() != null) {
                String _time = StringUtils.getTimeForChar(StringUtils.sdfyyyMMddCharmmhh, bean.getStartTime()) + " - "
                        + StringUtils.getTimeForChar(StringUtils.sdfmmhh, bean.getEndTime());
                // "%-5s" left-justifies the label and pads it with spaces to at least five
                // characters, e.g. a three-character label gains two trailing spaces, so values
                // line up across rows.
                String stime = String.format("%-5s", getCtx().getResources().getString(R.string.msg_label_cursor_time));
                holder.tvTime.setText(stime + _time);
            }
            view = cv;
        } else {
            holder = new ViewHolder();
            cv = mCtx.getLayoutInflater().inflate(R.layout.item_room, null);
            holder.tvTitle = (TextView) cv.findViewById(R.id.tvTitle);
            holder.imgAdvert = (ImageView) cv.findViewById(R.id.imgAdvert);
            holder.tvUserName = (TextView) cv.findViewById(R.id.tvTeacher);
            holder.tvTime = (TextView) cv.findViewById(R.id.tvTime);
            holder.tvPlayTimes = (TextView) cv.findViewById(R.id.tvPlayTimes);
            if (bean.getStartTime() != null) {
                String _time = StringUtils.getTimeForChar(StringUtils.sdfyyyMMddChar_, bean.getStartTime());
                String stime = String.format("%-5s", getCtx().getResources().getString(R.string.msg_label_cursor_time));
                holder.tvTime.setText(stime + _time);
            }

            // A missing play count is shown as 0 after the padded label.
            String playTimes = String.format("%-5s", getCtx().getResources().getString(R.string.msg_label_cursor_playtime));
            if (bean.getPlayTimes() != null) {
                holder.tvPlayTimes.setText(playTimes + bean.getPlayTimes());
            } else {
                holder.tvPlayTimes.setText(playTimes + 0);
            }
            // Tapping anywhere on a regular row opens its video directly, with no sign-up step.
            cv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ViewUtils.showVideoView(getCtx(), bean);
                }
            });
            view = cv;
        }

        // These three views exist in both layouts, so this runs for whichever branch was taken.
        if (bean != null) {
            String title = String.format("%-5s", getCtx().getResources().getString(R.string.msg_label_cursor_title));
            String name = String.format("%-5s", getCtx().getResources().getString(R.string.msg_label_cursor_teacher));
            holder.tvTitle.setText(title + bean.getTitle());
            holder.tvUserName.setText(name + bean.getPeopleName());
            ImageLoaderManager.displayImage(bean.getAdvertUrl(), holder.imgAdvert);
        }
        return view;
    }

    /**
     * Not every field is looked up in both layouts: tvBottomTitle, tvEmpty and the two buttons
     * only in the top layout, tvPlayTimes only in the regular one.
     */
    class ViewHolder {
        TextView tvTitle;// 主题
        ImageView imgAdvert;// 广告图
        TextView tvUserName; // 老师名字
        TextView tvBottomTitle;
        TextView tvTime; // 直播时间
        TextView tvPlayTimes;// 播放次数
        TextView tvEmpty;
        Button btnRemind; // 预约框
        Button btnChat;
    }


}
