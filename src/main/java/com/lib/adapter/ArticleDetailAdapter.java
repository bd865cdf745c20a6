/*
 * Binds each Article in the list to an item_article_detail row for an Android list, caching the
 * row's child views in a ViewHolder stored as its tag. One click listener per bind handles avatar,
 * praise, share, reply and whole-row clicks by switching on the clicked view id. A praise from a
 * user who is not logged in records the row index and launches LoginActivity, and onActivityResult
 * later applies that praise. updateItemView repaints only the counts and praise icon of an
 * existing row, while the showTop flag, fixed at construction, stops row clicks from opening the
 * article and labels every row with the floor-master string.
 */
package com.lib.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrirex.R;
import com.norrirex.activity.LoginActivity;
import com.norrirex.activity.common.BaseActivity;
import com.norrirex.activity.common.FragmentListener;
import com.lib.adapter.base.SimpleBaseAdapter;
import com.lib.bean.data.Article;
import com.lib.util.DialogUtils;
import com.lib.util.ImageLoaderManager;
import com.lib.util.SharePrefUtils;
import com.lib.util.StringUtils;
import com.lib.util.ViewUtils;

import java.util.List;

public class ArticleDetailAdapter extends SimpleBaseAdapter<Article> {
    /**
     * Defaults to false, so the two-argument constructor gives the plain list behaviour.
     */
    private boolean showTop = false;
    public ArticleDetailAdapter(List<Article> mData, BaseActivity mCtx) {
        super(mData, mCtx);
    }

    public ArticleDetailAdapter(List<Article> mData, BaseActivity mCtx,
                                boolean topText) {
        super(mData, mCtx);
        this.showTop = topText;
    }

    @Override
    public View getView(int position, View cv, ViewGroup parent) {
        return refreshView(position, cv);
    }

    /**
     * Reuses cv when the list passes a recycled row and reads its holder from the tag; otherwise
     * it inflates a new row with no parent and fills the holder once. Every bound field is then
     * set again for this article, because a recycled row still shows the previous one.
     */
    public View refreshView(int position, View cv) {
        final Article bean = mData.get(position);
        final ViewHolder viewHolder;
        if (cv == null) {
            viewHolder = new ViewHolder();
            cv = mCtx.getLayoutInflater().inflate(
                    R.layout.item_article_detail, null);
            viewHolder.tvMessageCount = (TextView) cv.findViewById(R.id.tvMessageCount);
            viewHolder.tvTitle = (TextView) cv.findViewById(R.id.tvTitle);
            viewHolder.tvFrom = (TextView) cv.findViewById(R.id.tvFrom);
            viewHolder.tvTime = (TextView) cv.findViewById(R.id.tvTime);
            viewHolder.tvUserName = (TextView) cv
                    .findViewById(R.id.tvUserName);
            viewHolder.tvPraise = (TextView) cv.findViewById(R.id.tvPraiseCount);
            viewHolder.tvShare = (TextView) cv.findViewById(R.id.tvShare);
            viewHolder.tvIsTop = (TextView) cv.findViewById(R.id.tvIsTop);
            viewHolder.imgHead = (ImageView) cv.findViewById(R.id.imgHead);
            viewHolder.imFav = (ImageView) cv.findViewById(R.id.imFav);
            viewHolder.imgPic = (LinearLayout) cv.findViewById(R.id.imgUserHead);
            viewHolder.lnMessage = (LinearLayout) cv.findViewById(R.id.lnMessage);
            viewHolder.lnPraise = (LinearLayout) cv.findViewById(R.id.lnParise);
            viewHolder.lnShare = (LinearLayout) cv.findViewById(R.id.lnShare);
            cv.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) cv.getTag();
        }

        // Built anew on each bind so it captures this position and article; the old listener on a
        // recycled row would otherwise act on the article that row showed before.
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The short from get16Id serves as the request code, and onActivityResult derives
                // the same value from R.id.lnParise to recognise the login result.
                short rid = ViewUtils.get16Id(v.getId());
                switch (v.getId()) {
                    case R.id.imgHead:
                        ViewUtils.showUserDetail(bean.getUser(), mCtx);
                        break;
                    case R.id.lnParise:
                        if (SharePrefUtils.getInstance().isLogin()) {
                            ViewUtils.addPrasie(bean, viewHolder.tvPraise, viewHolder.imFav, getApp());
                        } else {
                            // Kept so onActivityResult can find which article to praise once login
                            // returns.
                            setmClickIndex(position);
                            Intent intent = new Intent(mCtx, LoginActivity.class);
                            mCtx.startActivityForResult(intent, rid);
                        }
                        break;
                    case R.id.lnShare:
                        DialogUtils.showShareDialog(getCtx(), bean);
                        break;
                    case R.id.lnMessage:
                        // mCtx must implement FragmentListener, or this cast throws
                        // ClassCastException.
                        FragmentListener callback = (FragmentListener) mCtx;
                        callback.callBack(null);
                        break;
                    // Reached by the row itself and by imgPic, whose id R.id.imgUserHead has no
                    // case above. For example, a tap on imgPic opens the article when showTop is
                    // false and then calls back either way.
                    default:
                        if (!showTop) {
                            ViewUtils.showArticleDetail((Activity) mCtx, bean, rid);
                        }
                        callback = (FragmentListener) mCtx;
                        callback.callBack(null);
                        break;
                }
            }
        };
        viewHolder.lnMessage.setOnClickListener(listener);
        viewHolder.lnPraise.setOnClickListener(listener);
        viewHolder.lnShare.setOnClickListener(listener);
        viewHolder.imgHead.setOnClickListener(listener);
        viewHolder.imgPic.setOnClickListener(listener);

        viewHolder.tvTime.setText(StringUtils.getTimeForChar(bean
                .getCreateTime()));
        // Only 0 and 2 touch the title; any other value leaves whatever visibility and text the
        // recycled row already had.
        switch (bean.isActivity()) {
            case 0:
                viewHolder.tvTitle.setVisibility(View.VISIBLE);
                viewHolder.tvTitle.setText(bean.getTitle());
                break;
            case 2:
                viewHolder.tvTitle.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        ViewUtils.updatePariseView(viewHolder.imFav, bean.getIsParise());
        // An empty praise count shows as 0; any other value is turned into text by appending an
        // empty string.
        viewHolder.tvPraise.setText(StringUtils.isEmpty(bean.getPraise()) ? "0"
                : bean.getPraise() + "");
        viewHolder.tvMessageCount.setText(StringUtils.isEmpty(bean.getReplycount()) ? "0"
                : bean.getReplycount() + "");

        // Clearing to an empty string keeps a recycled row from showing the previous article's
        // block title.
        if (bean.getBlock() != null) {
            viewHolder.tvFrom.setText(bean.getBlock().getTitle());
        }else {
            viewHolder.tvFrom.setText("");
        }

        // Without a user the name is cleared and the default head image is set, so no stale avatar
        // stays on a reused row.
        if (bean.getUser() != null) {
            viewHolder.tvUserName.setText(StringUtils.getUserName(bean
                    .getUser()));
            ImageLoaderManager.displayHead(bean.getUser().getImageUrl(), viewHolder.imgHead);

        }else {
            viewHolder.tvUserName.setText("");
            viewHolder.imgHead.setImageResource(R.drawable.ic_defaulthead);
        }
        // A null topOrder or any value except -1 shows the add-top label. For example, 3 shows it
        // and -1 hides it.
        if(bean.getTopOrder()==null||bean.getTopOrder()!=-1){
            viewHolder.tvIsTop.setText(R.string.msg_label_add_top);
            viewHolder.tvIsTop.setVisibility(View.VISIBLE);
        }else {
            viewHolder.tvIsTop.setVisibility(View.GONE);
        }

        // Runs after the topOrder check, so this flag decides the label's final text and
        // visibility.
        if (showTop) {
            viewHolder.tvIsTop.setText(R.string.msg_label_floor_master);
            viewHolder.tvIsTop.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvIsTop.setVisibility(View.GONE);
        }
        ViewUtils
                .createImageAndTextViews(mCtx, viewHolder.imgPic, bean, true);
        // Whole-row clicks fall through to the listener's default branch.
        cv.setOnClickListener(listener);
        return cv;
    }

    @Override
    public void updateItemView(Object data, View view) {
        final Article bean = (Article) data;
        final ViewHolder viewHolder = (ViewHolder) view.getTag();
        viewHolder.tvPraise.setText(StringUtils.isEmpty(bean.getPraise()) ? "0"
                : bean.getPraise() + "");
        viewHolder.tvMessageCount.setText(StringUtils.isEmpty(bean.getReplycount()) ? "0"
                : bean.getReplycount() + "");
        ViewUtils.updatePariseView(viewHolder.imFav, bean.getIsParise());
    }


    /**
     * Caches the row's child views, so findViewById runs once for each inflated row and not on
     * every bind.
     */
    class ViewHolder {
        TextView tvTitle;
        TextView tvUserName;
        TextView tvMessageCount;
        TextView tvTime;
        TextView tvIsTop;
        TextView tvFrom;
        TextView tvPraise;
        TextView tvShare;

        ImageView imgHead;
        ImageView imFav;
        LinearLayout imgPic;
        LinearLayout lnPraise;
        LinearLayout lnShare;
        LinearLayout lnMessage;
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
}
