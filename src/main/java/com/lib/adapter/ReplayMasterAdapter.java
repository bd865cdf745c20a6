/*
 * Binds the reply Articles of a thread to item_replay_master rows. Each row shows the reply text,
 * or image and text views when the reply has images, plus the quoted parent reply, the time, the
 * floor label, the author name and avatar, and a badge for one person group. An article with id -1
 * yields a hidden row. Taps on the avatar open the user's detail. Taps on the name, the reply
 * label or the row pass the article to the host activity through FragmentListener. A long press
 * offers a private-message dialog. If the user is not logged in, the position is saved in the base
 * class and login is started for a result. onActivityResult then opens the chat for that saved
 * position.
 */
package com.lib.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrirex.R;
import com.norrirex.activity.LoginActivity;
import com.norrirex.activity.common.BaseActivity;
import com.norrirex.activity.common.FragmentListener;
import com.lib.adapter.base.SimpleBaseAdapter;
import com.lib.bean.data.Article;
import com.lib.bean.data.UserInfo;
import com.lib.util.DialogUtils;
import com.lib.util.ImageLoaderManager;
import com.lib.util.SharePrefUtils;
import com.lib.util.StringUtils;
import com.lib.util.ViewUtils;

import java.util.List;

public class ReplayMasterAdapter extends SimpleBaseAdapter<Article> {

    /**
     * 构造函数
     * 
     * @param mData
     */
    public ReplayMasterAdapter(List<Article> mData, BaseActivity mCtx) {
        super(mData, mCtx);
    }

    @Override
    public View getView(int position, View cv, ViewGroup parent) {
        final Article bean = mData.get(position);
        // This is a final copy of position for the login branch of the item listener.
        final int clickIndex = position;
        ViewHolder holder = null;
        if (cv == null) {
            holder = new ViewHolder();
            cv = mCtx.getLayoutInflater().inflate(R.layout.item_replay_master, null);

            holder.tvTitle = (TextView) cv.findViewById(R.id.tvTitle);
            holder.tvReply = (TextView) cv.findViewById(R.id.tvReply);
            holder.tvIsNormal = (TextView) cv.findViewById(R.id.tvIsNormal);// tvIsNormal
            holder.tvTime = (TextView) cv.findViewById(R.id.tvTime);
            holder.tvFloor = (TextView) cv.findViewById(R.id.tvFloor);

            holder.tvUserName = (TextView) cv.findViewById(R.id.tvUserName);

            holder.tvReplyContent = (TextView) cv.findViewById(R.id.tvReplyContent);
            holder.imgPic = (LinearLayout) cv.findViewById(R.id.imgUserHead);
            holder.imgHead = (ImageView) cv.findViewById(R.id.imgHead);
            cv.setTag(holder);
        } else {
            holder = (ViewHolder) cv.getTag();
        }
        // An id of -1 hides the row. Content and listeners are then left as they were on the
        // recycled view.
        if (bean.getArticleId() == -1) {
            cv.setVisibility(View.GONE);
        } else {
            cv.setVisibility(View.VISIBLE);
            String timeStr = StringUtils.getTimeForChar(bean.getCreateTime());
            ViewUtils.addSupportEmo(getCtx(), bean.getContent(), holder.tvTitle);
            if (bean.getParentReply() != null) {
                holder.tvReplyContent.setVisibility(View.VISIBLE);
                ViewUtils.addSupportEmo(getCtx(), bean.getParentReply().getContent(), holder.tvReplyContent);
            } else {
                holder.tvReplyContent.setVisibility(View.GONE);
            }

            holder.tvTime.setText(timeStr);
            UserInfo userInfo = bean.getUser();
            String userNameStr = "";
            if (userInfo != null) {
                userNameStr = StringUtils.getUserName(userInfo);
                ImageLoaderManager.displayHead(userInfo.getImageUrl(), holder.imgHead);
            }
            holder.tvUserName.setText(userNameStr);
            // The floor number is prefixed to a string resource, so floor 3 becomes "3" followed
            // by the label text.
            holder.tvFloor.setText(bean.getFloor() + getCtx().getString(R.string.msg_label_floor));
            // With images, createImageAndTextViews fills the imgPic container and the plain title
            // is hidden. Without images, the title shows and the container is hidden.
            if (bean.getImages() != null && bean.getImages().size() > 0) {//是否有图片
                ViewUtils.createImageAndTextViews(mCtx, holder.imgPic, bean);
                holder.imgPic.setVisibility(View.VISIBLE);
                holder.tvTitle.setVisibility(View.GONE);
            } else {
                holder.tvTitle.setVisibility(View.VISIBLE);
                holder.imgPic.setVisibility(View.GONE);
            }
            // The literal is compared on the left, so a null person group hides the badge instead
            // of throwing.
            if (bean.getUser() != null && "100".equals(bean.getUser().getPersonGroup())) {
                holder.tvIsNormal.setVisibility(View.VISIBLE);
            } else {
                holder.tvIsNormal.setVisibility(View.GONE);
            }

            View.OnClickListener listener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    switch (v.getId()) {
                    case R.id.imgUserHead:
                        ViewUtils.showImageDetail(getCtx(), bean, 0);
                        break;
                    case R.id.imgHead:
                        ViewUtils.showUserDetail(bean.getUser(), mCtx);
                        break;
                    case R.id.tvUserName:
                    case R.id.tvReply:
                        // mCtx must implement FragmentListener, or this cast throws
                        // ClassCastException. The name, the reply label and the row all end here.
                        FragmentListener callback = (FragmentListener) mCtx;
                        callback.callBack(bean);
                        break;
                    default:
                        FragmentListener callback2 = (FragmentListener) mCtx;
                        callback2.callBack(bean);
                        break;
                    }
                }
            };
            holder.imgHead.setOnClickListener(listener);
            holder.tvUserName.setOnClickListener(listener);
            holder.tvReply.setOnClickListener(listener);

            // The selected dialog item's position is ignored, so any item leads to the same chat
            // or login path.
            final AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    //私信

                    if (SharePrefUtils.getInstance().isLogin()) {

                        ViewUtils.openChatActivity(getCtx(), bean.getUser());
                    } else {
                        // The row position is stored in the base class because the listener is
                        // gone when the login result arrives. onActivityResult reads it back.
                        setmClickIndex(clickIndex);
                        // Request code 9 must match the check in onActivityResult.
                        getCtx().startActivityForResult(new Intent(getCtx(), LoginActivity.class), 9);
                    }
                }
            };
            View.OnLongClickListener onLongItemListner = new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    // Consumed, so the row's click listener does not also run on release.
                    DialogUtils.showLetterDialog(getCtx(), itemListener);
                    return true;
                }
            };
            cv.setOnLongClickListener(onLongItemListner);
            cv.setOnClickListener(listener);
        }
        return cv;
    }

    /*
     * 处理私信登录的回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the login started above is handled. The chat opens only if a position was saved and
        // login succeeded, and the index is then reset to -1 so a later result does not reopen it.
        if (requestCode == 9) {
            if (getmClickIndex() != -1 && SharePrefUtils.getInstance().isLogin()) {
                // The saved position is read against mData as it is now.
                Article bean = mData.get(getmClickIndex());
                ViewUtils.openChatActivity(getCtx(), bean.getUser());
                setmClickIndex(-1);
            }
        }
    }

    class ViewHolder {
        TextView tvTitle;
        TextView tvReply;
        TextView tvUserName;
        TextView tvTime;
        TextView tvReplay;
        TextView tvFloor;
        TextView tvReplyContent;
        TextView tvIsNormal;
        LinearLayout imgPic;
        ImageView imgHead;
    }
}
