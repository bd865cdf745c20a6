/*
 * Binds each Article in the list to an item_myreplay_message row. The row shows the article's
 * text, time and author, a short excerpt and author of its parent article, and the first image of
 * each, if any. Views are looked up once per inflated row and cached in a ViewHolder kept in the
 * view's tag. Every later call refills every field, so a recycled row shows no stale data. A tap
 * on the reply button opens PublicArticleActivity to reply to this article. A tap anywhere else on
 * the row opens the article's detail.
 */
package com.lib.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrirex.R;
import com.norrirex.activity.PublicArticleActivity;
import com.norrirex.activity.common.BaseActivity;
import com.lib.adapter.base.SimpleBaseAdapter;
import com.lib.bean.data.Article;
import com.lib.util.ImageLoaderManager;
import com.lib.util.StringUtils;
import com.lib.util.ViewUtils;

import java.util.List;

public class MyReplayMessageAdapter extends SimpleBaseAdapter<Article> {

    /**
     * 构造函数
     * 
     * @param mData
     */
    public MyReplayMessageAdapter(List<Article> mData, BaseActivity mCtx) {
        super(mData, mCtx);
    }

    @Override
    public View getView(int position, View cv, ViewGroup parent) {
        // position must be within mData, or get throws IndexOutOfBoundsException. The bean is
        // final so the click listener below can capture it.
        final Article bean = mData.get(position);
        ViewHolder holder = null;
        // A null cv means the list has no row to recycle. A new row is inflated and its child
        // views are cached in a holder stored as the tag. A recycled row reuses its tag instead.
        if (cv == null) {
            holder = new ViewHolder();
            cv = mCtx.getLayoutInflater().inflate(R.layout.item_myreplay_message, null);
            holder.tvTime = (TextView) cv.findViewById(R.id.tvTime);
            holder.tvTitle = (TextView) cv.findViewById(R.id.tvTitle);
            holder.btnReply = (TextView) cv.findViewById(R.id.btnReply);
            holder.tvUserName = (TextView) cv.findViewById(R.id.tvUserName);
            holder.imgAdvert = (ImageView) cv.findViewById(R.id.imgAdvert);
            holder.imgUserHead = (ImageView) cv.findViewById(R.id.imgUserHead);
            holder.imgParentAdvert = (ImageView) cv.findViewById(R.id.imgParentAdvert);
            holder.tvParentArtileContent = (TextView) cv.findViewById(R.id.tvParentArtileContent);
            holder.tvParentArticleUserName = (TextView) cv.findViewById(R.id.tvParentArticleUserName);
            cv.setTag(holder);
        } else {
            holder = (ViewHolder) cv.getTag();
        }

        // getContent() must not be null, or replace throws. Every U+2593 character is removed
        // before the text is shown.
        String title = bean.getContent().replace("\u2593", "");
        ViewUtils.addSupportEmo(getCtx(), title, holder.tvTitle);
        holder.tvTime.setText(StringUtils.getTimeForChar(bean.getCreateTime()));
        holder.tvUserName.setText(StringUtils.getUserName(bean.getUser()));

        // Without a user, the default head drawable is set explicitly so a recycled row does not
        // keep the previous author's avatar.
        if (bean.getUser() != null) {
            ImageLoaderManager.displayHead(bean.getUser().getImageUrl(), holder.imgUserHead);

        } else {
            holder.imgUserHead.setImageResource(R.drawable.ic_defaulthead);
        }
        // With no parent article, both parent texts are cleared and the thumbnail hidden so a
        // recycled row does not keep another row's parent.
        if (bean.getParentArticle() == null) {
            holder.tvParentArtileContent.setText(null);
            holder.tvParentArticleUserName.setText(null);
            holder.imgParentAdvert.setVisibility(View.GONE);
        } else {
            // The parent's isActivity() value picks the excerpt source: 0 uses its title and 2
            // uses its content. Any other value sets no excerpt text here.
            switch (bean.getParentArticle().isActivity()) {
            case 0:
                ViewUtils.addShortSupportText(getCtx(), bean.getParentArticle().getTitle(), holder.tvParentArtileContent);
                break;
            case 2:
                ViewUtils.addShortSupportText(getCtx(), bean.getParentArticle().getContent(), holder.tvParentArtileContent);
                break;
            default:
                break;
            }

            // The parent author is shown as a mention, for example a name "bob" becomes "@bob".
            holder.tvParentArticleUserName.setText("@" + StringUtils.getUserName(bean.getParentArticle().getUser()));

            // Only the first image of the parent is used as its thumbnail. With an empty list or
            // null, the thumbnail is hidden.
            if (bean.getParentArticle() != null && bean.getParentArticle().getImages() != null && bean.getParentArticle().getImages().size() > 0) {
                holder.imgParentAdvert.setVisibility(View.VISIBLE);
                ImageLoaderManager.displayHead(bean.getParentArticle().getImages().get(0), holder.imgParentAdvert);

            } else {
                holder.imgParentAdvert.setVisibility(View.GONE);
            }
        }

        // The article's own first image is handled the same way. The view is made visible or gone
        // on every bind because views are recycled.
        if (bean.getImages() != null && bean.getImages().size() > 0) {
            ImageLoaderManager.displayHead(bean.getImages().get(0), holder.imgAdvert);
            holder.imgAdvert.setVisibility(View.VISIBLE);
        } else {
            holder.imgAdvert.setVisibility(View.GONE);
        }

        // A new listener is built on each bind around the current bean, so a click on a recycled
        // row acts on the article it now shows.
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                case R.id.btnReply:
                    Intent intent = new Intent(getCtx(), PublicArticleActivity.class);
                    // PublicArticleActivity reads these extras by key. The key "artile" and the
                    // action value 2 must match what it reads.
                    intent.putExtra("activity_action", 2);
                    intent.putExtra("artile", bean);
                    getCtx().startActivity(intent);
                    break;
                default:
                    ViewUtils.showArticleDetail((Activity) mCtx, bean);
                    break;
                }
            }
        };

        // The same listener serves the row and the reply button, and the switch on the view id
        // tells them apart.
        cv.setOnClickListener(listener);
        holder.btnReply.setOnClickListener(listener);
        return cv;
    }

    class ViewHolder {
        TextView tvTitle;
        TextView btnReply;
        TextView tvUserName;
        TextView tvTime;

        ImageView imgAdvert;
        ImageView imgUserHead;

        ImageView imgParentAdvert;
        TextView tvParentArtileContent;
        TextView tvParentArticleUserName;

    }

}
