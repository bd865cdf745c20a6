/*
 * Lists notification messages as text plus a formatted creation time, reusing recycled rows
 * through a holder kept in the view tag.
 */
package com.lib.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrirex.R;
import com.norrirex.activity.common.BaseActivity;
import com.lib.adapter.base.SimpleBaseAdapter;
import com.lib.bean.data.Article;
import com.lib.util.StringUtils;
import com.lib.util.ViewUtils;

import java.util.List;

/**
 * 通知消息
 */
public class SystemMessageAdapter extends SimpleBaseAdapter<Article> {

    public SystemMessageAdapter(List<Article> mData, BaseActivity mCtx) {
        super(mData, mCtx);
    }

    @Override
    public View getView(int position, View cv, ViewGroup parent) {
        ViewHolder holder;
        final Article bean = mData.get(position);
        // A recycled view already carries its holder in its tag, so the view lookups run only when
        // a row is first inflated.
        if (cv == null) {
            holder = new ViewHolder();
            cv = mCtx.getLayoutInflater().inflate(R.layout.item_system_message, null);
            holder.tvMessage = (TextView) cv.findViewById(R.id.tvMessage);
            holder.tvTime = (TextView) cv.findViewById(R.id.tvTime);
            cv.setTag(holder);
        } else {
            holder = (ViewHolder) cv.getTag();
        }
        // The message text is handed to ViewUtils.addSupportEmo together with the context and the
        // target view, not set directly with setText.
        ViewUtils.addSupportEmo(getCtx(), bean.getContent(), holder.tvMessage);
        holder.tvTime.setText(StringUtils.getTimeForChar(bean.getCreateTime()));
        return cv;
    }

    class ViewHolder {
        TextView tvMessage;
        TextView tvTime;
    }

}
