/*
 * Builds list rows for pinned articles. Each row shows the title with emoticon support, the reply
 * count and a pinned label, and hides the publish strip, image marker, fine marker and
 * special-article label. Rows reuse a holder kept in the view's tag. A single click listener per
 * row sends taps on the message strip to the reply screen and every other tap to the article
 * detail.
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
import com.lib.util.ViewUtils;

import java.util.List;

public class TopArticleBlockAdapter extends SimpleBaseAdapter<Article> {

    public TopArticleBlockAdapter(List<Article> mData, BaseActivity mCtx) {
        super(mData, mCtx);
    }

    class ViewHolder {
        TextView tvTitle;
        TextView tvIsTop;
        TextView tvPublic;
        TextView tvSpecArticle;
        TextView hasImage;
        TextView imgFine;
        LinearLayout lnPublish;
        LinearLayout lnContainer;
        LinearLayout lnMessage;
    }

    @Override
    public View getView(final int position, View cv, ViewGroup parent) {
        final Article bean = mData.get(position);
        ViewHolder holder;
        if (cv == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the layout root's own layout params are not
            // applied to the row.
            cv = mCtx.getLayoutInflater().inflate(R.layout.item_top_article_block, null);
            holder.tvTitle = (TextView) cv.findViewById(R.id.tvTitle);
            holder.tvIsTop = (TextView) cv.findViewById(R.id.tvIsTop);
            holder.tvPublic = (TextView) cv.findViewById(R.id.tvPublic);
            holder.tvSpecArticle = (TextView) cv.findViewById(R.id.tvSpecArticle);
            holder.hasImage = (TextView) cv.findViewById(R.id.imgImage);
            holder.imgFine = (TextView) cv.findViewById(R.id.imgFine);
            holder.lnPublish = (LinearLayout) cv.findViewById(R.id.lnPublish);
            holder.lnContainer = (LinearLayout) cv.findViewById(R.id.lnContainer);
            holder.lnMessage = (LinearLayout) cv.findViewById(R.id.lnMessage);
            cv.setTag(holder);
        } else {
            holder = (ViewHolder) cv.getTag();
        }

        // The listener captures this position's article. It is rebuilt on every bind and set again
        // on all four targets, so a recycled row never opens the previous item.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    // Only the message strip opens showArticleDetailToReply. The title, publish
                    // strip and whole row fall to the default branch.
                    case R.id.lnMessage:
                        ViewUtils.showArticleDetailToReply((Activity) mCtx, bean);
                        break;
                    default:
                        ViewUtils.showArticleDetail((Activity) mCtx, bean);
                        break;
                }
            }
        };

        holder.lnPublish.setOnClickListener(listener);
        holder.tvTitle.setOnClickListener(listener);
        holder.lnMessage.setOnClickListener(listener);

        ViewUtils.addSupportEmo(getCtx(), bean.getTitle(), holder.tvTitle);
        // Appending "" makes setText take text, so the count is shown as a number rather than read
        // as a string resource id.
        holder.tvPublic.setText(bean.getReplycount() + "");
        holder.tvIsTop.setText(R.string.msg_label_add_top);
        // Every visibility is set on each bind, so a reused row shows this fixed layout whatever
        // it showed before.
        holder.tvIsTop.setVisibility(View.VISIBLE);
        holder.lnPublish.setVisibility(View.GONE);
        holder.hasImage.setVisibility(View.GONE);

        // 标记
        holder.imgFine.setVisibility(View.GONE);

        holder.tvSpecArticle.setVisibility(View.GONE);
        cv.setOnClickListener(listener);
        return cv;
    }

}
