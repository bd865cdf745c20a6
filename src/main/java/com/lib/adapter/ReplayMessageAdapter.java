/*
 * Lists reply messages as rows with text, time and author name. A "new" marker appears while the
 * article is held in the message data kept for ReplyProcessor. A tap removes the article from that
 * data when it was marked and rebinds the list so the marker disappears. The tap then opens the
 * article's detail.
 */
package com.lib.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrirex.R;
import com.norrirex.activity.common.BaseActivity;
import com.lib.adapter.base.SimpleBaseAdapter;
import com.lib.bean.data.Article;
import com.lib.service.common.MessageDataFactory;
import com.lib.service.process.ReplyProcessor;
import com.lib.util.StringUtils;
import com.lib.util.ViewUtils;

import java.util.List;

public class ReplayMessageAdapter extends SimpleBaseAdapter<Article> {

    /**
     * 构造函数
     * 
     * @param mData
     */
    public ReplayMessageAdapter(List<Article> mData, BaseActivity mCtx) {
        super(mData, mCtx);
    }

    @Override
    public View getView(int position, View cv, ViewGroup parent) {
        final Article bean = mData.get(position);
        ViewHolder holder = null;
        if (cv == null) {
            holder = new ViewHolder();
            cv = mCtx.getLayoutInflater().inflate(R.layout.item_replay_message, null);
            holder.tvTime = (TextView) cv.findViewById(R.id.tvTime);
            holder.imgNew = (ImageView) cv.findViewById(R.id.imgNew);
            holder.tvTitle = (TextView) cv.findViewById(R.id.tvTitle);
            holder.tvUserName = (TextView) cv.findViewById(R.id.tvUserName);
            cv.setTag(holder);
        } else {
            holder = (ViewHolder) cv.getTag();
        }

        final String timeStr = StringUtils.getTimeForChar(bean.getCreateTime());
        // getContent() must not be null. Every U+2593 character is stripped before display.
        final String title = bean.getContent().replace("\u2593", "");
        ViewUtils.addSupportEmo(getCtx(), title, holder.tvTitle);
        holder.tvTime.setText(timeStr);
        String userNameStr = "";
        if (bean.getUser() != null) {
            userNameStr = String.valueOf(StringUtils.getUserName(bean.getUser()));
        }

        // unread replies get the "new" marker
        final boolean showPop = MessageDataFactory.getInstance().getMessageData(ReplyProcessor.class).indexOfObject(bean);

        // The marker is set both ways on every bind because rows are recycled.
        if (showPop) {
            holder.imgNew.setVisibility(View.VISIBLE);
        } else {
            holder.imgNew.setVisibility(View.GONE);
        }
        holder.tvUserName.setText(userNameStr);
        cv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // showPop was fixed at bind time. Only a row that showed the marker removes the
                // article and asks every row to rebind.
                if (showPop) {
                    MessageDataFactory.getInstance().getMessageData(ReplyProcessor.class).removeObject(bean);
                    ReplayMessageAdapter.this.notifyDataSetChanged();
                }
                ViewUtils.showArticleDetail((Activity) mCtx, bean);
            }
        });
        return cv;
    }

    class ViewHolder {
        ImageView imgNew;
        TextView tvTime;
        TextView tvUserName;
        TextView tvTitle;
    }

}
