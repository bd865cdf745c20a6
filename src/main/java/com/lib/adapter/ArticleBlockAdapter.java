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

/**
 * Fills list rows for Article items from the item_article_block layout, reusing recycled rows
 * through a ViewHolder stored as the row's tag. Each call builds a new click listener bound to
 * that row's article, so a recycled row never opens the article it showed before. The name and
 * every visibility are set on each call, with both outcomes covered, so nothing from a previous
 * article stays shown.
 */
public class ArticleBlockAdapter extends SimpleBaseAdapter<Article> {
    public ArticleBlockAdapter(List<Article> mData, BaseActivity mCtx) {
        super(mData, mCtx);
    }

    @Override
    public View getView(int position, View cv, ViewGroup parent) {
        final ViewHolder holder;
        final Article bean = mData.get(position);
        // A null cv means no recycled row: inflate it and look up the views once; otherwise the
        // holder comes back from the tag.
        if (cv == null) {
            holder = new ViewHolder();
            cv = mCtx.getLayoutInflater().inflate(R.layout.item_article_block, null);
            holder.tvTitle = (TextView) cv.findViewById(R.id.tvTitle);
            holder.tvTime = (TextView) cv.findViewById(R.id.tvTime);
            holder.tvUserName = (TextView) cv.findViewById(R.id.tvUserName);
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
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    // The message area opens showArticleDetailToReply. The title, the publish area
                    // and the whole row open showArticleDetail.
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
        holder.tvTime.setText(StringUtils.getTimeForChar(bean.getCreateTime()));
        ViewUtils.addSupportEmo(getCtx(),bean.getTitle(),holder.tvTitle);
        // Concatenating with an empty string yields a String, so setText never treats the count as
        // a string resource id.
        holder.tvPublic.setText("" + bean.getReplycount());
        // A missing user clears the name, so a recycled row does not keep the previous author.
        if (bean.getUser() != null) {
            holder.tvUserName.setText(StringUtils.getUserName(bean.getUser()));
        } else {
            holder.tvUserName.setText("");
        }

        // The top label is hidden for every article, and the publish area is always shown.
        holder.tvIsTop.setVisibility(View.GONE);

        holder.lnPublish.setVisibility(View.VISIBLE);
        // Shown only when the article has at least one image; a null list counts as none.
        if (bean.getImages() != null && bean.getImages().size() > 0) {
            holder.hasImage.setVisibility(View.VISIBLE);
        } else {
            holder.hasImage.setVisibility(View.GONE);
        }
        // Any positive value shows the label; zero or below hides it.
        if (bean.isFine()>0) {
            holder.imgFine.setVisibility(View.VISIBLE);
        } else {
            holder.imgFine.setVisibility(View.GONE);
        }
        // Icon 21 shows the recommend label on the blue background and 28 shows the example label;
        // any other value hides the label, and its old text and background stay in place while
        // hidden.
        switch (bean.getCustomIcon()) {
            case 21:
                holder.tvSpecArticle.setText(mCtx.getString(R.string.msg_label_recommend));
                holder.tvSpecArticle.setBackgroundResource(R.drawable.round_center_blue);
                holder.tvSpecArticle.setVisibility(View.VISIBLE);
                break;
            case 28:
                holder.tvSpecArticle.setVisibility(View.VISIBLE);
                holder.tvSpecArticle.setBackgroundResource(R.drawable.round_center_zise);
                holder.tvSpecArticle.setText(mCtx.getString(R.string.msg_label_example));
                break;
            default:
                holder.tvSpecArticle.setVisibility(View.GONE);
                break;
        }
        cv.setOnClickListener(listener);
        return cv;
    }

    /**
     * Caches the row's child views so recycled rows skip findViewById.
     */
    class ViewHolder {
        LinearLayout lnPublish;
        LinearLayout lnContainer;
        LinearLayout lnMessage;
        TextView hasImage;
        TextView imgFine;
        TextView tvTitle;
        TextView tvTime;
        TextView tvUserName;
        TextView tvIsTop;
        TextView tvPublic;
        TextView tvSpecArticle;
    }

}
