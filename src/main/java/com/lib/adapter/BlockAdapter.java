/*
 * Binds Article entries to feed rows showing the author, title, content, advert image, block name,
 * time, and praise and reply counts, with a ViewHolder kept in each recycled view's tag. When an
 * article carries no author, the author is fetched from the local UserDao and stored on the
 * article. One listener per row routes clicks by view id to user detail, article detail, a share
 * dialog or praising. Praising while logged out records the row in the click index and starts
 * LoginActivity for a result. onActivityResult then praises that stored article, and
 * updateItemView refreshes the counts and praise icon on a row that is already bound.
 */
package com.lib.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrirex.R;
import com.norrirex.activity.LoginActivity;
import com.norrirex.activity.common.BaseActivity;
import com.lib.adapter.base.SimpleBaseAdapter;
import com.lib.bean.data.Article;
import com.lib.bean.data.UserInfo;
import com.lib.dao.UserDao;
import com.lib.util.DialogUtils;
import com.lib.util.ImageLoaderManager;
import com.lib.util.SharePrefUtils;
import com.lib.util.StringUtils;
import com.lib.util.ViewUtils;

import java.util.List;

public class BlockAdapter extends SimpleBaseAdapter<Article> {
    public BlockAdapter(List<Article> mData, BaseActivity mCtx) {
        super(mData, mCtx);
    }

    @Override
    public View getView(final int position, View cv, ViewGroup parent) {
        final Article bean = mData.get(position);
        ViewHolder holder;
        if (cv == null) {
            holder = new ViewHolder();
            cv = mCtx.getLayoutInflater().inflate(R.layout.item_block, null);

            holder.line = cv.findViewById(R.id.line);

            holder.tvUserName = (TextView) cv.findViewById(R.id.tvName);
            holder.tvTitle = (TextView) cv.findViewById(R.id.tvTitle);
            holder.tvContent = (TextView) cv.findViewById(R.id.tvContent);
            holder.tvTime = (TextView) cv.findViewById(R.id.tvTime);
            holder.imgUserHead = (ImageView) cv.findViewById(R.id.imgUserHead);
            holder.imFav = (ImageView) cv.findViewById(R.id.imFav);
            holder.imgArticleAdvert = (ImageView) cv.findViewById(R.id.imgArticleAdvert);
            holder.tvBlockName = (TextView) cv.findViewById(R.id.tvBlockName);
            holder.tvPraiseCount = (TextView) cv.findViewById(R.id.tvPraiseCount);
            holder.tvMessageCount = (TextView) cv.findViewById(R.id.tvMessageCount);
            holder.tvIsActivity = (TextView) cv.findViewById(R.id.tvIsActivity);

            holder.lnParise = cv.findViewById(R.id.lnParise);
            holder.lnMessage = cv.findViewById(R.id.lnMessage);
            holder.lnShare = cv.findViewById(R.id.lnShare);
            holder.lnUserDetail = cv.findViewById(R.id.lnUserDetail);

            // This is set once at inflation, so recycled rows keep the three-line cap.
            holder.tvContent.setMaxLines(3);

            cv.setTag(holder);
        } else {
            holder = (ViewHolder) cv.getTag();
        }
        //与用户相关
        holder.tvUserName.setText(StringUtils.getUserName(bean.getUser()));
        // Without an embedded user, the author is looked up locally by user id and kept on the
        // article. Any failure in the lookup is swallowed, and the name stays as set from the null
        // user.
        if (bean.getUser() != null) {
            ImageLoaderManager.displayHead(
                    bean.getUser().getImageUrl(), holder.imgUserHead);
        } else {
            try {
                UserDao dao = (UserDao) getApp().getDao(UserInfo.class);
                // getMemeber takes the id as a string, hence the concatenation with an empty
                // string.
                UserInfo user = dao.getMemeber(bean.getUserId() + "");
                if (user != null) {
                    bean.setUser(user);
                    ImageLoaderManager.displayHead(
                            user.getImageUrl(), holder.imgUserHead);
                    // The name is set again because the earlier call received the null user.
                    holder.tvUserName.setText(StringUtils.getUserName(user));
                }
            } catch (Exception e) {

            }
        }

        //新闻的内容信息
        ImageLoaderManager.displayImageFill(bean.getAdvertUrl(),
                holder.imgArticleAdvert, getCtx());
        ViewUtils.addShortSupportText(getCtx(), bean.getTitle(), holder.tvTitle);
        String content = bean.getContent();
        ViewUtils.addShortSupportText(getCtx(), content, holder.tvContent);
        // The block name is cleared when absent, so a recycled row does not keep the previous
        // article's name.
        if (bean.getBlock() != null) {
            holder.tvBlockName.setText(bean.getBlock().getTitle());
        } else {
            holder.tvBlockName.setText("");
        }
        holder.tvTime.setText(StringUtils.getTimeForChar(bean.getCreateTime()));
        // The counts are turned into strings because TextView.setText(int) would treat a number as
        // a string resource id.
        holder.tvPraiseCount.setText(bean.getPraise() + "");
        holder.tvMessageCount.setText(bean.getReplycount() + "");

        ViewUtils.updatePariseView(holder.imFav, bean.getIsParise());

        // TextUtils.isEmpty treats null and an empty string alike, so articles without an advert
        // URL drop the image and the space it takes.
        if (TextUtils.isEmpty(bean.getAdvertUrl())) {
            holder.imgArticleAdvert.setVisibility(View.GONE);
        } else {
            holder.imgArticleAdvert.setVisibility(View.VISIBLE);
        }

        //与活动相关
        holder.tvIsActivity.setVisibility(View.GONE);
        // These views are hidden before the switch so every branch starts from the same state for
        // them.
        holder.line.setVisibility(View.GONE);
        // The isActivity value picks which parts show. 0 shows every section, 2 shows the content
        // but hides the title, and values other than 0, 1 and 2 show the user and action bars. 1
        // changes nothing, so those views keep whatever visibility this recycled row had from its
        // previous article.
        switch (bean.isActivity()) {
            case 0:
                holder.lnUserDetail.setVisibility(View.VISIBLE);
                holder.lnParise.setVisibility(View.VISIBLE);
                holder.lnMessage.setVisibility(View.VISIBLE);
                holder.lnShare.setVisibility(View.VISIBLE);
                holder.tvContent.setVisibility(View.VISIBLE);
                holder.tvTitle.setVisibility(View.VISIBLE);
                break;
            case 1:
                break;
            case 2:
                holder.tvContent.setVisibility(View.VISIBLE);
                holder.tvTitle.setVisibility(View.GONE);
                break;
            default:
                holder.line.setVisibility(View.GONE);
                holder.lnUserDetail.setVisibility(View.VISIBLE);
                holder.lnParise.setVisibility(View.VISIBLE);
                holder.lnMessage.setVisibility(View.VISIBLE);
                holder.lnShare.setVisibility(View.VISIBLE);
                break;
        }

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view id is reduced to a 16-bit value that serves as the login request code;
                // onActivityResult recognises only the value derived from tvPraiseCount.
                final short rid = ViewUtils.get16Id(v.getId());

                switch (v.getId()) {

                    case R.id.imgUserHead:
                        ViewUtils.showUserDetail(bean.getUser(), mCtx);
                        break;
                    case R.id.tvTitle:
                    case R.id.lnMessage:
                        ViewUtils.showArticleDetail((Activity) mCtx, bean, -1);
                        break;
                    case R.id.tvName:
                        ViewUtils.showUserDetail(bean.getUser(), mCtx);
                        break;
                    case R.id.imgArticleAdvert:
                        ViewUtils.showArticleDetail((Activity) mCtx, bean, -1);
                        break;
                    // Block-name clicks are consumed here with no action instead of falling
                    // through to the default article detail.
                    case R.id.lnBlockName:
                    case R.id.tvBlockName:
                        break;
                    case R.id.lnShare:
                        DialogUtils.showShareDialog(getCtx(), bean);
                        break;
                    case R.id.tvPraiseCount:
                    case R.id.lnParise:
                        if (SharePrefUtils.getInstance().isLogin()) {
                            ViewUtils.addPrasie(bean, holder.tvPraiseCount, holder.imFav,
                                    getApp());
                        } else {
                            // The row position is remembered so onActivityResult can find the
                            // article once login returns.
                            setmClickIndex(position);
                            Intent intent = new Intent(mCtx, LoginActivity.class);
                            mCtx.startActivityForResult(intent, rid);
                        }
                        break;
                    default:
                        // The row itself and any other bound view without its own case open the
                        // article detail.
                        ViewUtils.showArticleDetail((Activity) mCtx, bean, -1);
                        break;
                }
            }
        };
        holder.imgUserHead.setOnClickListener(listener);
        holder.tvBlockName.setOnClickListener(listener);
        holder.tvTitle.setOnClickListener(listener);
        holder.imgArticleAdvert.setOnClickListener(listener);
        holder.tvPraiseCount.setOnClickListener(listener);
        holder.lnParise.setOnClickListener(listener);
        holder.lnMessage.setOnClickListener(listener);
        holder.lnShare.setOnClickListener(listener);
        holder.tvUserName.setOnClickListener(listener);
        cv.setOnClickListener(listener);
        return cv;
    }

    /**
     * Refreshes only the counters and praise icon of a row already bound by getView, whose tag
     * must hold this adapter's ViewHolder; text and images are left as they are.
     */
    @Override
    public void updateItemView(Object item, View itemView) {
        Article bean = (Article) item;
        ViewHolder holder = (ViewHolder) itemView.getTag();
        holder.tvPraiseCount.setText(bean.getPraise() + "");
        holder.tvMessageCount.setText(bean.getReplycount() + "");
        ViewUtils.updatePariseView(holder.imFav, bean.getIsParise());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful login whose request code matches the tvPraiseCount-derived value
        // completes the pending praise.
        if (resultCode == Activity.RESULT_OK) {
            int rid = ViewUtils.get16Id(R.id.tvPraiseCount);
            if (requestCode == rid) {
                // This relies on the click index stored before login. The praise call is handed no
                // views, and the index is reset to -1 afterwards.
                Article bean = mData.get(getmClickIndex());
                ViewUtils.addPrasie(bean, null, null, getApp());
                setmClickIndex(-1);
            }
        }
    }

    class ViewHolder {
        TextView tvUserName;
        TextView tvTitle;
        TextView tvContent;
        TextView tvTime;
        ImageView imgUserHead;
        ImageView imgArticleAdvert;
        ImageView imFav;
        TextView tvMessageCount;
        TextView tvPraiseCount;
        TextView tvBlockName;
        TextView tvIsActivity;

        View lnUserDetail;
        View lnParise;
        View lnMessage;
        View lnShare;
        View line;
    }
}
