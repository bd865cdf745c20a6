/*
 * Row holder for a home feed article. The constructor inflates item_block1, initView caches the
 * child views, and onBindView fills them from one Article and attaches one click listener to every
 * tappable part of the row. Taps are routed by view id to the author's profile, the article
 * detail, the article's block screen or the share dialog. A tap anywhere else on the row also
 * opens the article.
 */
package com.lib.holder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrirex.R;
import com.norrirex.activity.BlockActivity;
import com.lib.adapter.recycler.BaseRecyclerAdapter;
import com.lib.adapter.recycler.BaseViewHolder;
import com.lib.bean.data.Article;
import com.lib.util.DialogUtils;
import com.lib.util.ImageLoaderManager;
import com.lib.util.SharePrefUtils;
import com.lib.util.StringUtils;
import com.lib.util.ViewUtils;

public class HomeItemViewHolder extends BaseViewHolder<Article> {

	public TextView tvUserName, tvTitle, tvTime, tvBlockName, tvPraiseCount, tvMessageCount;
	public ImageView imgUserHead, imgArticleAdvert, imFav;
	public LinearLayout lnParise, lnMessage, lnShare, lnBlockName;

	public HomeItemViewHolder(ViewGroup parent, BaseRecyclerAdapter adapter) {
		super(getInflate(parent, R.layout.item_block1), adapter, -1);

	}

	@Override
	public void initView() {

		tvUserName = (TextView) f(R.id.tvName);
		tvTitle = (TextView) f(R.id.tvTitle);
		tvTime = (TextView) f(R.id.tvTime);
		imgUserHead = (ImageView) f(R.id.imgUserHead);
		imgArticleAdvert = (ImageView) f(R.id.imgArticleAdvert);
		imFav = (ImageView) f(R.id.imFav);

		tvBlockName = (TextView) f(R.id.tvBlockName);
		tvPraiseCount = (TextView) f(R.id.tvPraiseCount);
		tvMessageCount = (TextView) f(R.id.tvMessageCount);
		lnParise = (LinearLayout) f(R.id.lnParise);
		lnMessage = (LinearLayout) f(R.id.lnMessage);
		lnShare = (LinearLayout) f(R.id.lnShare);
		lnBlockName = (LinearLayout) f(R.id.lnBlockName);
	}

	@Override
	public void onBindView(final Article bean) {
		// Every value is reset on each bind because holders are recycled. The article's user and
		// block must be non-null, since their fields are read directly.
		tvUserName.setText(StringUtils.getUserName(bean.getUser()));
		ViewUtils.addSupportEmo(mCtx, bean.getTitle(), tvTitle);
		tvBlockName.setText(bean.getBlock().getTitle());

		tvTime.setText(StringUtils.getTimeForChar(bean.getCreateTime()));
		tvPraiseCount.setText("" + bean.getPraise());
		tvMessageCount.setText("" + bean.getReplycount());
		ImageLoaderManager.displayHead(bean.getUser().getImageUrl(), imgUserHead);
		String imageUrl = "";
		ViewUtils.updatePariseView(imFav, bean.getIsParise());

		// the advert image wins over the first article image
		if (!TextUtils.isEmpty(bean.getAdvertUrl())) {
			imageUrl = bean.getAdvertUrl();
		} else {
			if (bean.getImages() != null && bean.getImages().size() > 0) {
				imageUrl = bean.getImages().get(0);
			}
		}
		// Example: with an empty advert URL and images [a, b], a is shown. With an empty advert
		// URL and null or empty images, imageUrl stays empty and the view is hidden, so no picture
		// from a recycled row remains.
		if (TextUtils.isEmpty(imageUrl)) {
			imgArticleAdvert.setVisibility(View.GONE);
		} else {
			imgArticleAdvert.setVisibility(View.VISIBLE);
			ImageLoaderManager.displayImageFill(imageUrl, imgArticleAdvert, mCtx);
		}

		// A new listener is built on each bind so that it captures this row's current article. One
		// instance serves every view and picks the action from the tapped view's id.
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ViewUtils.get16Id(v.getId());
				// Only the block branch uses the intent: it opens BlockActivity with the block
				// passed as the "detail" extra.
				Intent intent = new Intent();
				switch (v.getId()) {
				case R.id.imgUserHead:
					ViewUtils.showUserDetail(bean.getUser(), mCtx);
					break;
				case R.id.tvTitle:
				case R.id.lnMessage:
				case R.id.imgArticleAdvert:
					ViewUtils.showArticleDetail(mCtx, bean, -1);
					break;
				case R.id.tvBlockName:
				case R.id.lnBlockName:
					intent.setClass(mCtx, BlockActivity.class);
					intent.putExtra("detail", bean.getBlock());
					mCtx.startActivity(intent);
					break;
				case R.id.lnShare:
					DialogUtils.showShareDialog(mCtx, bean);
					break;
				case R.id.tvPraiseCount:
				case R.id.lnParise:
					SharePrefUtils.getInstance().isLogin();
					break;
				// Taps on the row root reach this default branch, so tapping outside the named
				// views opens the article just as the title does.
				default:
					ViewUtils.showArticleDetail(mCtx, bean, -1);
					break;
				}

			}
		};
		imgUserHead.setOnClickListener(listener);
		tvBlockName.setOnClickListener(listener);
		tvTitle.setOnClickListener(listener);
		imgArticleAdvert.setOnClickListener(listener);
		tvPraiseCount.setOnClickListener(listener);
		lnParise.setOnClickListener(listener);
		lnMessage.setOnClickListener(listener);
		lnShare.setOnClickListener(listener);
		lnBlockName.setOnClickListener(listener);
		// Setting the listener on mView makes the whole row clickable. Child views that have their
		// own listener receive their taps first.
		mView.setOnClickListener(listener);
	}
}
