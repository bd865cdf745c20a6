/*
 * Row holder for an article in search results, filled like the home feed row but from
 * item_search_articlenew. When logged in, tapping the praise area praises the article; otherwise
 * it opens login. A long press on the title opens a menu whose first entry starts a chat with the
 * author. The context is cast to BaseActivity for navigation and for the application object the
 * praise call needs, so the holder must be created under such an activity.
 */
package com.lib.holder;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrirex.R;
import com.norrirex.activity.BlockActivity;
import com.norrirex.activity.LoginActivity;
import com.norrirex.activity.common.BaseActivity;
import com.lib.adapter.recycler.BaseRecyclerAdapter;
import com.lib.adapter.recycler.BaseViewHolder;
import com.lib.bean.data.Article;
import com.lib.util.DialogUtils;
import com.lib.util.ImageLoaderManager;
import com.lib.util.SharePrefUtils;
import com.lib.util.StringUtils;
import com.lib.util.ViewUtils;

public class SearchArticleViewHolder extends BaseViewHolder<Article> {

	TextView tvUserName, tvTitle, tvTime, tvBlockName, tvPraiseCount, tvMessageCount, tvIsActivity;
	ImageView imgUserHead, imgArticleAdvert, imFav;
	View lnParise, lnMessage, lnShare, lnBlockName, lnUserDetail, line;
	private String keyword;

	public SearchArticleViewHolder(ViewGroup parent, BaseRecyclerAdapter adapter) {
		super(getInflate(parent, R.layout.item_search_articlenew), adapter, -1);
	}

	@Override
	public void initView() {
		line = f(R.id.line);
		tvUserName = (TextView) f(R.id.tvName);

		tvTitle = (TextView) f(R.id.tvTitle);
		tvTime = (TextView) f(R.id.tvTime);
		imgUserHead = (ImageView) f(R.id.imgUserHead);
		imFav = (ImageView) f(R.id.imFav);
		imgArticleAdvert = (ImageView) f(R.id.imgArticleAdvert);
		tvBlockName = (TextView) f(R.id.tvBlockName);
		tvPraiseCount = (TextView) f(R.id.tvPraiseCount);
		tvMessageCount = (TextView) f(R.id.tvMessageCount);
		tvIsActivity = (TextView) f(R.id.tvIsActivity);
		lnParise = f(R.id.lnParise);
		lnMessage = f(R.id.lnMessage);
		lnShare = f(R.id.lnShare);
		lnBlockName = f(R.id.lnBlockName);
		lnUserDetail = f(R.id.lnUserDetail);
	}

	/**
	 * The cast is unchecked, so a context that is not a BaseActivity throws ClassCastException on
	 * first use.
	 */
	public BaseActivity getCtx() {
		return (BaseActivity) mCtx;
	}

	@Override
	public void onBindView(final Article bean) {

		ImageLoaderManager.displayHead(bean.getUser().getImageUrl(), imgUserHead);
		// Only the first image is loaded, and an article without images hides the image view.
		if (bean.getImages() != null && bean.getImages().size() > 0) {
			imgArticleAdvert.setVisibility(View.VISIBLE);
			ImageLoaderManager.displayImageFill(bean.getImages().get(0), imgArticleAdvert, getCtx());
		} else {
			imgArticleAdvert.setVisibility(View.GONE);
		}
		tvUserName.setText(StringUtils.getUserName(bean.getUser()));
		ViewUtils.addSupportEmo(mCtx, bean.getTitle(), tvTitle);
		tvBlockName.setText(bean.getBlock().getTitle());
		tvTime.setText(StringUtils.getTimeForChar(bean.getCreateTime()));
		tvPraiseCount.setText("" + bean.getPraise());
		tvMessageCount.setText("" + bean.getReplycount());
		ViewUtils.updatePariseView(imFav, bean.getIsParise());
		// The image shown is the article's first image, so it alone decides the final
		// visibility.
		if (bean.getImages() == null || bean.getImages().isEmpty()) {
			imgArticleAdvert.setVisibility(View.GONE);
		} else {
			imgArticleAdvert.setVisibility(View.VISIBLE);
		}

		// The activity marker is hidden on every bind. For isActivity values 1 and 2 nothing else
		// changes, so line and the action rows keep whatever visibility the layout or a previous
		// bind left. A value of 0, or any other value, hides line and shows the user and action
		// rows.
		tvIsActivity.setVisibility(View.GONE);
		switch (bean.isActivity()) {
		case 1:
		case 2:
			break;
		case 0:
		default:
			line.setVisibility(View.GONE);
			lnUserDetail.setVisibility(View.VISIBLE);
			lnParise.setVisibility(View.VISIBLE);
			lnMessage.setVisibility(View.VISIBLE);
			lnShare.setVisibility(View.VISIBLE);
			break;
		}

		// Rebuilt on each bind to capture the current article. Title and message taps pass an
		// extra argument 1 to showArticleDetail, while the image and the row root use the
		// three-argument form.
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ViewUtils.get16Id(v.getId());
				Intent intent = new Intent();
				switch (v.getId()) {
				case R.id.imgUserHead:

					ViewUtils.showUserDetail(bean.getUser(), mCtx);
					break;
				case R.id.tvTitle:
				case R.id.lnMessage:
					ViewUtils.showArticleDetail(getCtx(), bean, -1, 1);
					break;
				case R.id.tvBlockName:
				case R.id.lnBlockName:
					intent.setClass(getCtx(), BlockActivity.class);
					intent.putExtra("detail", bean.getBlock());
					getCtx().startActivity(intent);
					break;
				case R.id.imgArticleAdvert:
					ViewUtils.showArticleDetail(getCtx(), bean, -1);
					break;
				case R.id.lnShare:
					DialogUtils.showShareDialog(getCtx(), bean);
					break;
				// Example: a logged-out user tapping the count opens LoginActivity and nothing
				// else changes. When logged in, addPrasie receives the count view and the icon so
				// it can update them in place.
				case R.id.tvPraiseCount:
				case R.id.lnParise:
					if (SharePrefUtils.getInstance().isLogin()) {
						ViewUtils.addPrasie(bean, tvPraiseCount, imFav, getCtx().mApp);
					} else {
						intent.setClass(mCtx, LoginActivity.class);
						getCtx().startActivity(intent);
					}
					break;
				default:
					ViewUtils.showArticleDetail(getCtx(), bean, -1);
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
		mView.setOnClickListener(listener);

		// Only position 0 is handled, opening a chat with the author's user id; any other position
		// does nothing.
		final AdapterView.OnItemClickListener itemlistener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				switch (position) {
				case 0:
					ViewUtils.openChatActivity(getCtx(), bean.getUser().getUserId());
					break;
				}
			}
		};

		View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				DialogUtils.showArticleMenuDialog(getCtx(), itemlistener, bean.isActivity());
				// Consumed, so releasing the press does not also run the title's click.
				return true;
			}
		};
		// Only the title gets the long press, which passes this listener and the article's
		// isActivity value to the menu dialog.
		tvTitle.setOnLongClickListener(onLongClickListener);

	}

	/**
	 * SearchArticleAdapter calls this before each bind with the request's keyword parameters.
	 */
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

}
