/*
 * Binds search-result articles into recycler rows. The adapter inflates item_search_articlenew for
 * each row and passes itself to a ViewHolder. The holder looks up its child views once in
 * onInitView and fills them in onBindView from mAdapter.getItem(position). Each bind also builds
 * one click listener that routes taps by view id: to article detail, to the praise toggle (or to
 * login when nobody is logged in), to the share dialog or to the author's profile. That listener
 * is attached to the row and to its tappable children.
 */
package com.lib.holder;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrirex.R;
import com.norrirex.activity.LoginActivity;
import com.norrirex.activity.common.BaseActivity;
import com.lib.adapter.base.SimpleRecylerAdapter;
import com.lib.adapter.recycler.BaseViewHolder;
import com.lib.bean.data.Article;
import com.lib.util.DialogUtils;
import com.lib.util.ImageLoaderManager;
import com.lib.util.SharePrefUtils;
import com.lib.util.StringUtils;
import com.lib.util.ViewUtils;

import java.util.List;

public class SearchArticleAdapter extends SimpleRecylerAdapter<Article> {

	public SearchArticleAdapter(List<Article> mData, BaseActivity mCtx) {
		super(mData, mCtx);
	}

	@Override
	public ViewHolder createViewHolder(ViewGroup parent) {
		return new ViewHolder(getItemViews(R.layout.item_search_articlenew,
				parent), this);
	}

	public static class ViewHolder extends BaseViewHolder<Article> {

		private ImageView imgUserHead;// 用户头像
		private TextView tvUserName;// 用户名
		private TextView tvTime;// 时间
		private TextView tvTitle;// 标题
		private TextView tvBlockName;// 版块
		private TextView tvMessageCount;// 留言数量
		private ImageView imgArticleAdvert;// 图片 活动
		private TextView tvIsActivity;// 是否活动
		/**
		 * tvPraiseCount and imFav are package-visible and are handed to ViewUtils.addPrasie, so a
		 * praise tap can update the count and icon in place.
		 */
		TextView tvPraiseCount;// 点赞数量
		private View line;// 分割线
		private View lnBlockName;// 版块
		private View lnShare;// 分享
		private View lnMessage;// 留言
		private View lnParise;// 点赞
		private View lnUserDetail;// 底部数据栏
		ImageView imFav;

		public ViewHolder(View cv, SimpleRecylerAdapter<Article> adapter) {
			super(cv, adapter);
		}

		@Override
		public void onInitView(View cv) {
			line = cv.findViewById(R.id.line);
			tvUserName = (TextView) cv.findViewById(R.id.tvName);
			tvTitle = (TextView) cv.findViewById(R.id.tvTitle);
			tvTime = (TextView) cv.findViewById(R.id.tvTime);
			imgUserHead = (ImageView) cv.findViewById(R.id.imgUserHead);
			imFav = (ImageView) cv.findViewById(R.id.imFav);
			imgArticleAdvert = (ImageView) cv
					.findViewById(R.id.imgArticleAdvert);
			tvBlockName = (TextView) cv.findViewById(R.id.tvBlockName);
			tvPraiseCount = (TextView) cv.findViewById(R.id.tvPraiseCount);
			tvMessageCount = (TextView) cv.findViewById(R.id.tvMessageCount);
			tvIsActivity = (TextView) cv.findViewById(R.id.tvIsActivity);

			lnParise = cv.findViewById(R.id.lnParise);
			lnMessage = cv.findViewById(R.id.lnMessage);
			lnShare = cv.findViewById(R.id.lnShare);
			lnBlockName = cv.findViewById(R.id.lnBlockName);
			lnUserDetail = cv.findViewById(R.id.lnUserDetail);
		}

		@Override
		public void onBindView(final int position) {

			// The article must carry a non-null user and block, because both are dereferenced
			// below without checks.
			final Article bean = mAdapter.getItem(position);

			ImageLoaderManager.displayHead(bean.getUser().getImageUrl(),
					imgUserHead);

			// Only the first image is loaded. A null or empty list hides the view, so a reused
			// holder doesn't keep showing the previous article's picture.
			if (bean.getImages() != null && bean.getImages().size() > 0) {
				imgArticleAdvert.setVisibility(View.VISIBLE);
				ImageLoaderManager.displayImageFill(bean.getImages().get(0),
						imgArticleAdvert, getCtx());
			} else {
				imgArticleAdvert.setVisibility(View.GONE);
			}
			
			tvUserName.setText(StringUtils.getUserName(bean.getUser()));
			ViewUtils.addSupportEmo(getCtx(), bean.getTitle(), tvTitle);
			tvBlockName.setText(bean.getBlock().getTitle());
			tvTime.setText(StringUtils.getTimeForChar(bean.getCreateTime()));
			// Counts are turned into strings by concatenation, because setText with a bare int is
			// read as a string resource id.
			tvPraiseCount.setText(bean.getPraise() + "");
			tvMessageCount.setText(bean.getReplycount() + "");

			ViewUtils.updatePariseView(imFav, bean.getIsParise());

			// The image shown is the article's first image, so it alone decides whether
			// imgArticleAdvert shows.
			if (bean.getImages() == null || bean.getImages().isEmpty()) {
				imgArticleAdvert.setVisibility(View.GONE);
			} else {
				imgArticleAdvert.setVisibility(View.VISIBLE);
			}
			// The activity tag is hidden for every article, whatever isActivity returns.
			tvIsActivity.setVisibility(View.GONE);
			// 判断是否隐藏标签
			switch (bean.isActivity()) {
			// Value 0 and every value other than 1 or 2 take the same path: the separator is
			// hidden and the bottom bar with its praise, message and share entries is shown. For 1
			// or 2 these views keep whatever visibility the layout or this holder's previous bind
			// left.
			case 0: {
				line.setVisibility(View.GONE);
				lnUserDetail.setVisibility(View.VISIBLE);
				lnParise.setVisibility(View.VISIBLE);
				lnMessage.setVisibility(View.VISIBLE);
				lnShare.setVisibility(View.VISIBLE);
			}
				break;
			case 1:
			case 2:
				// 活动状态下保持视图不变
				break;
			default: {
				line.setVisibility(View.GONE);
				lnUserDetail.setVisibility(View.VISIBLE);
				lnParise.setVisibility(View.VISIBLE);
				lnMessage.setVisibility(View.VISIBLE);
				lnShare.setVisibility(View.VISIBLE);
				break;
			}
			}

			// A new listener is built on each bind so that it captures the current bean. A
			// listener kept from an earlier bind would act on that earlier article.
			View.OnClickListener listener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent;
					// Block-name taps match empty cases, so they do not fall through to default
					// and open the detail.
					switch (v.getId()) {
					case R.id.lnBlockName:
						break;
					case R.id.tvBlockName:
						break;
					// 跳转文章详情
					case R.id.tvTitle:
					case R.id.lnMessage: {
						// Title and message taps pass an extra argument 1 to showArticleDetail,
						// unlike the default branch, which serves the image and the row itself.
						ViewUtils.showArticleDetail(getCtx(), bean, -1, 1);
					}
					break;
					// 点赞
					case R.id.tvPraiseCount:
					case R.id.lnParise: {
						// Praising needs a login. Otherwise LoginActivity is started with plain
						// startActivity, so no result comes back to this row.
						if (SharePrefUtils.getInstance().isLogin()) {
							ViewUtils.addPrasie(bean, tvPraiseCount, imFav,
									getCtx().mApp);
						} else {
							intent = new Intent(getCtx(),
									LoginActivity.class);
							getCtx().startActivity(intent);
						}
					}
						break;
					// 分享
					case R.id.lnShare:
						DialogUtils.showShareDialog(getCtx(), bean);
						break;
					// 查看用户资料
					case R.id.imgUserHead: {
						ViewUtils
								.showUserDetail(bean.getUser(), getCtx());
					}
					break;
					default: {
						ViewUtils.showArticleDetail(getCtx(), bean, -1);
					}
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
			// The row root shares the listener, and neither its id nor imgArticleAdvert's id
			// matches a case, so taps on either reach default and open article detail.
			getRootView().setOnClickListener(listener);
		}
	}
}
