/*
 * Lists search results as item_search_article rows whose titles highlight the current keywords
 * through a span built by StringUtils. A click on the row or its title opens the article detail
 * and passes a request code derived from the clicked view's id. onActivityResult applies a pending
 * praise after login, using the click index kept by the base adapter.
 */
package com.lib.adapter;

import android.app.Activity;
import android.content.Intent;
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

public class ArticleSearchAdapter extends SimpleBaseAdapter<Article> {
    /**
     * Starts empty, and setKeywords affects only rows bound after it is called.
     */
    private String keywords = "";

    public ArticleSearchAdapter(List<Article> mData, BaseActivity mCtx) {
        super(mData, mCtx);
    }


    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    @Override
    public View getView(int position, View cv, ViewGroup parent) {
        final Article bean = mData.get(position);
        final ViewHolder holder;
        if (cv == null) {
            holder = new ViewHolder();
            cv = mCtx.getLayoutInflater().inflate(
                    R.layout.item_search_article, null);
            holder.tvPublic = (TextView) cv.findViewById(R.id.tvPublic);
            holder.tvTitle = (TextView) cv.findViewById(R.id.tvTitle);
            holder.tvTime = (TextView) cv.findViewById(R.id.tvTime);
            holder.tvFrom = (TextView) cv.findViewById(R.id.tvFrom);
            cv.setTag(holder);
        } else {
            holder = (ViewHolder) cv.getTag();
        }

        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                short rid = ViewUtils.get16Id(v.getId());
                // Only the default branch exists, so every click opens the detail with a request
                // code built from the clicked view's id.
                switch (v.getId()) {

                    default:
                        ViewUtils.showArticleDetail((Activity) mCtx, bean, rid);
                        break;
                }
            }
        };
        holder.tvTime.setText(StringUtils.getTimeForChar(bean
                .getCreateTime()));
        holder.tvTitle.setText(StringUtils.getArticleSearchSpan(bean.getTitle(), keywords));
        // getBlock() is read without a null check, so each result needs a block.
        holder.tvFrom.setText(bean.getBlock().getTitle());
        holder.tvPublic.setText(bean.getReplycount() + "");
        holder.tvTitle.setOnClickListener(listener);
        cv.setOnClickListener(listener);

        return cv;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {

            int rid = ViewUtils.get16Id(R.id.lnParise);
            if (requestCode == rid) {
                Article bean = mData.get(getmClickIndex());
                ViewUtils.addPrasie(bean, null, null, getApp());
                setmClickIndex(-1);
            }
        }
    }

    class ViewHolder {
        TextView tvTitle;
        TextView tvFrom;
        TextView tvTime;
        TextView tvPublic;
    }
}
