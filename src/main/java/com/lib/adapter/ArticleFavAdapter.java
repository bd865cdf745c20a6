/*
 * Shows favourite articles as item_article_chk rows, each with an optional checkbox, and tracks
 * the checked rows as a set of article ids. Ticking a box, selecting all or clearing all changes
 * that set and then notifies the SelectedItemListener if one is set. removeCancelData then drops
 * the selected articles from the list. Clicking a row, its title or its publish area opens the
 * article detail.
 */
package com.lib.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrirex.R;
import com.norrirex.activity.common.BaseActivity;
import com.lib.adapter.base.SimpleBaseAdapter;
import com.lib.bean.data.Article;
import com.lib.util.StringUtils;
import com.lib.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class ArticleFavAdapter extends SimpleBaseAdapter<Article> {
    /**
     * Read at the next bind to show or hide checkboxes; the setter only assigns the flag.
     */
    private boolean showSelected = false;
    private SelectedItemListener mSelectedListener;
    /**
     * Keyed by article id, not position, so a selection stays with its article after
     * removeCancelData shifts the rows.
     */
    private TreeSet<Long> selecteds = new TreeSet<Long>() ;
    public boolean isShowSelected() {
        return showSelected;
    }

    public void setShowSelected(boolean showSelected) {
        this.showSelected = showSelected;
    }

    public ArticleFavAdapter(List<Article> mData, BaseActivity mCtx) {
        super(mData, mCtx);
    }

    public void seletceAll(){
        for (Article article:mData){
            selecteds.add(article.getArticleId());
        }
        updateListener();
    }
    /**
     * Compares sizes only. With 3 articles and 3 selected ids it returns true, and an empty list
     * with an empty selection also returns true.
     */
    public boolean isSelectAll(){
        return selecteds.size() >= mData.size();
    }
    private void updateListener() {
        if (mSelectedListener != null) {
            mSelectedListener.update();
        }
    }
    /**
     * Replaces the set reference without notifying the listener; later checkbox changes write into
     * the given set.
     */
    public void setSelecteds(TreeSet<Long> selecteds) {
        this.selecteds = selecteds;
    }
    public void unSeletceAll(){
        selecteds.clear();
        updateListener();
    }

    /**
     * Collects matches first and removes them after the loop, since removing from mData while
     * iterating it would throw ConcurrentModificationException. Each removed article's id also
     * leaves selecteds, and the listener is not called here.
     */
    public void removeCancelData(){
        List<Article> deletes = new ArrayList<Article>();
        for (Article item:mData){
            if (selecteds.contains(item.getArticleId())){
                deletes.add(item);
                selecteds.remove(item.getArticleId());
            }
        }
        mData.removeAll(deletes);
    }
    public SelectedItemListener getmSelectedListener() {
        return mSelectedListener;
    }

    public void setmSelectedListener(SelectedItemListener mSelectedListener) {
        this.mSelectedListener = mSelectedListener;
    }

    public TreeSet<Long> getSelecteds() {
        return selecteds;
    }

    public interface SelectedItemListener{
        public void update();
    }
    @Override
    public View getView(int position, View cv, ViewGroup parent) {
        final Article bean = mData.get(position);
        // Every article bound by this adapter is marked as a favourite.
        bean.setFav(true);
        final ViewHolder holder;
        if (cv == null) {
            holder = new ViewHolder();
            cv = mCtx.getLayoutInflater().inflate(
                    R.layout.item_article_chk, null);
            holder.tvTitle = (TextView) cv.findViewById(R.id.tvTitle);
            holder.tvTime = (TextView) cv.findViewById(R.id.tvTime);
            holder.tvUserName = (TextView) cv.findViewById(R.id.tvUserName);
            holder.tvPublic = (TextView) cv.findViewById(R.id.tvPublic);
            holder.tvIsTop = (TextView) cv.findViewById(R.id.tvIsTop);
            holder.chk = (CheckBox) cv.findViewById(R.id.chk);
            holder.lnPublish = (LinearLayout) cv.findViewById(R.id.lnPublish);
            cv.setTag(holder);
        } else {
            holder = (ViewHolder) cv.getTag();
        }

        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ViewUtils.showArticleDetail((Activity) mCtx, bean);
            }
        };

        holder.lnPublish.setOnClickListener(listener);
        holder.tvTitle.setOnClickListener(listener);

        holder.tvTime.setText(StringUtils.getTimeForChar(bean
                .getCreateTime()));
        ViewUtils.addSupportEmo(getCtx(), bean.getTitle(), holder.tvTitle);

        if (bean.getUser() != null) {
            holder.tvUserName.setText(StringUtils.getUserName(bean
                    .getUser()));
        } else {
            holder.tvUserName.setText("");
        }
        if (showSelected) {
            holder.chk.setVisibility(View.VISIBLE);
        }else {
            holder.chk.setVisibility(View.GONE);
        }
        // Set before setChecked so that call fires for this row's current article, not the one a
        // recycled row showed before. The add or remove then leaves the set unchanged, but the
        // listener is still notified whenever the box's state flips.
        holder.chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton v, boolean checked) {
                if (v.isChecked()){
                    selecteds.add(bean.getArticleId());
                }else {
                    selecteds.remove(bean.getArticleId());
                }
                updateListener();
            }
        });
        holder.chk.setChecked(selecteds.contains(bean.getArticleId()));
        // This list always hides the top label and always shows the reply-count area.
        holder.tvIsTop.setVisibility(View.GONE);
        holder.lnPublish.setVisibility(View.VISIBLE);
        holder.tvPublic.setText(String.valueOf(bean.getReplycount()));

        cv.setOnClickListener(listener);

        return cv;
    }


    class ViewHolder {
        TextView tvTitle;
        TextView tvUserName;
        TextView tvTime;
        TextView tvIsTop;
        TextView tvPublic;
        LinearLayout lnPublish;
        CheckBox chk;
    }
}
