/*
 * Binds each article to an item_article_ta row with its block title, creation time, emoticon-aware
 * title and reply count, using the same layout and bindings as ArticleMeAdapter. Clicks on the
 * row, its title or its publish area open the article detail.
 */
package com.lib.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrirex.R;
import com.norrirex.activity.common.BaseActivity;
import com.lib.adapter.base.SimpleBaseAdapter;
import com.lib.bean.data.Article;
import com.lib.util.StringUtils;
import com.lib.util.ViewUtils;

import java.util.List;

public class ArticleTAAdapter extends SimpleBaseAdapter<Article> {

    public ArticleTAAdapter(List<Article> mData, BaseActivity mCtx) {
        super(mData, mCtx);
    }

    @Override
    public View getView(int position, View cv, ViewGroup parent) {
        final Article bean = mData.get(position);
        final ViewHolder holder;
        if (cv == null) {
            holder = new ViewHolder();
            cv = mCtx.getLayoutInflater().inflate(
                    R.layout.item_article_ta, null);
            holder.tvTitle = (TextView) cv.findViewById(R.id.tvTitle);
            holder.tvTime = (TextView) cv.findViewById(R.id.tvTime);
            holder.tvFrom = (TextView) cv.findViewById(R.id.tvFrom);
            holder.tvPublic = (TextView) cv.findViewById(R.id.tvPublic);

            holder.lnPublish = (LinearLayout) cv.findViewById(R.id.lnPublish);

            cv.setTag(holder);
        } else {
            holder = (ViewHolder) cv.getTag();
        }

        // Created on each bind so a recycled row opens the article it now shows.
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ViewUtils.showArticleDetail((Activity) mCtx, bean);
            }
        };

        holder.lnPublish.setOnClickListener(listener);
        holder.tvTitle.setOnClickListener(listener);
        // getBlock() is read without a null check, so each article listed here needs a block.
        holder.tvFrom.setText(bean.getBlock().getTitle());
        holder.tvTime.setText(StringUtils.getTimeForChar(bean
                .getCreateTime()));
        ViewUtils.addSupportEmo(getCtx(), bean.getTitle(), holder.tvTitle);
        // String.valueOf turns a null reply count into the text null instead of throwing.
        holder.tvPublic.setText(String.valueOf(bean.getReplycount()));


        cv.setOnClickListener(listener);

        return cv;
    }


    class ViewHolder {
        TextView tvTitle;
        TextView tvFrom;
        TextView tvTime;
        TextView tvPublic;
        LinearLayout lnPublish;
    }
}
