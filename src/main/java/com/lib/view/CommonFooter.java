/*
 * Drives two inflated views for a list managed by RefreshPlus: an empty-state view that shows
 * loading, empty, load-failure or login prompts, and a footer view that shows load-more, no-more
 * or failed messages with a rotating icon. Every state method reuses the same shared widgets, so
 * whichever state was called last decides what is visible. Most state methods also stop the frame
 * animation, reset the empty view's padding and remove the footer. Image and text visibility
 * depends on plus.isEmpty(), so the list's emptiness must be up to date before a state method
 * runs. Clicking the empty view calls plus.loadTop() to reload.
 */
package com.lib.view;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrirex.R;
import com.norrirex.activity.common.BaseActivity;
import com.lib.util.ViewUtils;

/**
 * 
 * @Title: 通用底部Footer view
 */
public class CommonFooter implements IFooter {

	private RefreshPlus plus;
	private BaseActivity ctx;
	private String emptyText;
	/**
	 * Default image for the empty state; the constructor replaces it whenever cemtpyid is not -1.
	 */
	private int customEmptyId = R.drawable.ic_loadempty_common;
	private View emptyView, footerView, headerView;
	private TextView tvEmpty, tvLoading, tvReload, tvFooterEmpty, tvLogin;
	private ImageView imgError, imgLoading;
	private AnimationDrawable animationDrawable;
	/**
	 * Divider captured from plus at construction, restored once the list has rows and cleared to
	 * null while an empty list is padded.
	 */
	private Drawable listviewDiv;
	private LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
	/**
	 * When false, resetEmptyViewHeight leaves padding, layout params and the divider untouched for
	 * an empty list.
	 */
	private boolean isAutoFooterHeight = true;
	/**
	 * Rotation for the footer's imgLoading, separate from animationDrawable, which is the frame
	 * animation shown in imgError.
	 */
	private Animation anim;

	/**
	 * The text serves as both the empty-state message and the login prompt, and headerView, which
	 * may be null, feeds the top-padding calculation.
	 */
	public CommonFooter(RefreshPlus plus, BaseActivity ctx, String text, int cemtpyid, View headerView) {
		this.ctx = ctx;
		this.plus = plus;
		this.emptyText = text;
		this.headerView = headerView;
		LayoutInflater inflater = ctx.getLayoutInflater();
		emptyView = inflater.inflate(R.layout.c_empty_listview, null);
		footerView = inflater.inflate(R.layout.c_footer_listview, null);

		tvEmpty = (TextView) emptyView.findViewById(R.id.tvEmpty);
		tvLoading = (TextView) emptyView.findViewById(R.id.tvLoading);
		tvReload = (TextView) emptyView.findViewById(R.id.tvReload);
		tvLogin = (TextView) emptyView.findViewById(R.id.tvLogin);
		imgError = (ImageView) emptyView.findViewById(R.id.imgError);
		imgLoading = (ImageView) footerView.findViewById(R.id.imgLoading);
		tvFooterEmpty = (TextView) footerView.findViewById(R.id.tvFooterEmpty);

		// The text is set now but hidden just below, so showEmpty only has to make it visible.
		tvEmpty.setText(emptyText);
		emptyView.setOnClickListener(listener);
		tvLogin.setOnClickListener(listener);

		if (cemtpyid != -1) {
			this.customEmptyId = cemtpyid;
		}

		// Read before any state call can set the list divider to null, so the original can be
		// restored later.
		listviewDiv = plus.getListViewDiv();

		tvEmpty.setVisibility(View.GONE);

		setNoHeight();
		anim = AnimationUtils.loadAnimation(ctx, R.anim.processdialog_anim);
	}

	@Override
	public View getFooterView() {
		return footerView;
	}

	/**
	 * Shared by emptyView and tvLogin; a click on tvLogin does nothing here, and any other click
	 * reloads from the top.
	 */
	private OnClickListener listener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tvLogin:
				break;
			default:
				// 重新加载操作
				plus.loadTop();
				break;
			}

		}
	};

	/**
	 * Passes the default image and no header, so an empty list in auto-height mode gets zero top
	 * padding.
	 */
	public CommonFooter(RefreshPlus plus, BaseActivity ctx, String text) {
		this(plus, ctx, text, R.drawable.ic_loadempty_common, null);
	}

	@Override
	public View getEmptyView() {
		return emptyView;
	}

	@Override
	public void showLoading() {
		emptyView.setVisibility(View.VISIBLE);
		tvEmpty.setVisibility(View.GONE);
		tvReload.setVisibility(View.GONE);
		tvLogin.setVisibility(View.GONE);
		// The resource is cast to AnimationDrawable on the next line, so it must be an
		// animation-list or the cast throws.
		imgError.setImageResource(R.anim.loading_style);
		animationDrawable = (AnimationDrawable) imgError.getDrawable();
		animationDrawable.start();
		// Shows the spinner and loading text only when the list has no rows; a list that has rows
		// keeps its content without an overlay.
		resetBottom();
		resetEmptyViewHeight();
	}

	private void stopAnimation() {
		if (animationDrawable != null && animationDrawable.isRunning()) {
			animationDrawable.stop();
		}
	}

	/*
	 * 列表为空时才显示加载图片和文字
	 */
	public void resetBottom() {
		if (!plus.isEmpty()) {
			imgError.setVisibility(View.GONE);
			tvLoading.setVisibility(View.GONE);
		} else {
			imgError.setVisibility(View.VISIBLE);
			tvLoading.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 没有数据
	 */
	@Override
	public void showEmpty() {
		emptyView.setVisibility(View.VISIBLE);
		tvEmpty.setText(emptyText);
		tvLoading.setVisibility(View.GONE);
		tvReload.setVisibility(View.GONE);
		tvLogin.setVisibility(View.GONE);
		imgError.setVisibility(View.VISIBLE);
		// The image is always assigned, but the next check hides it together with the text
		// whenever the list already has rows.
		imgError.setImageResource(customEmptyId);
		if (!plus.isEmpty()) {
			imgError.setVisibility(View.GONE);
			tvEmpty.setVisibility(View.GONE);
		} else {
			imgError.setVisibility(View.VISIBLE);
			tvEmpty.setVisibility(View.VISIBLE);
		}
		stopAnimation();
		resetEmptyViewHeight();
		hideFooter();// 最后一个footer重置一下
	}

	/**
	 * 重新加载
	 */
	@Override
	public void showReload() {
		emptyView.setVisibility(View.VISIBLE);
		// The failure message goes in tvEmpty and tvReload is blanked; when the list has rows only
		// the image is hidden, so the message still shows.
		tvEmpty.setText(R.string.msg_label_footer_load_fail);
		tvReload.setText("");
		tvEmpty.setVisibility(View.VISIBLE);
		tvLoading.setVisibility(View.GONE);
		tvReload.setVisibility(View.VISIBLE);
		tvLogin.setVisibility(View.GONE);
		imgError.setVisibility(View.VISIBLE);
		imgError.setImageResource(R.drawable.ic_falseloading);
		if (!plus.isEmpty()) {
			imgError.setVisibility(View.GONE);
		} else {
			imgError.setVisibility(View.VISIBLE);
		}
		stopAnimation();
		hideFooter();// 最后一个footer重置一下
		resetEmptyViewHeight();
	}

	@Override
	public void showLogin() {
		emptyView.setVisibility(View.VISIBLE);
		tvEmpty.setVisibility(View.GONE);
		tvLoading.setVisibility(View.GONE);
		tvReload.setVisibility(View.GONE);
		tvLogin.setVisibility(View.VISIBLE);
		tvLogin.setText(emptyText);
		imgError.setVisibility(View.GONE);
		stopAnimation();
		hideFooter();// 最后一个footer重置一下
	}

	@Override
	public void hideAll() {
		// tvLogin keeps its visibility, but it is hidden along with its parent emptyView.
		emptyView.setVisibility(View.GONE);
		tvEmpty.setVisibility(View.GONE);
		tvLoading.setVisibility(View.GONE);
		tvReload.setVisibility(View.GONE);
		imgError.setVisibility(View.GONE);
		stopAnimation();
		resetEmptyViewHeight();
		hideFooter();// 最后一个footer重置一下
	}

	/**
	 * Uses INVISIBLE, so the icon keeps its layout space inside the footer.
	 */
	private void stopAnim() {
		if (anim != null) {
			anim.cancel();
			imgLoading.clearAnimation();
		}
		imgLoading.setVisibility(View.INVISIBLE);
	}

	private void startAnim() {
		if (anim != null) {
			imgLoading.setVisibility(View.VISIBLE);
			imgLoading.startAnimation(anim);
		}
	}

	@Override
	public void showLoadingNext() {
		if (!plus.isEmpty()) {
			addFooter(R.string.msg_label_load_more, true);
		} else {
			hideFooter();
		}
	}

	@Override
	public void hideFooter() {
		plus.removeFooterView();
		footerView.setVisibility(View.GONE);
		stopAnim();// 隐藏footview的时候需要停止动画
	}

	public void addFooter(int footerText, boolean showAnim) {
		addFooter(ctx.getString(footerText), showAnim);
	}

	/**
	 * The text is set before plus.addFooterView, and showAnim chooses between starting and
	 * stopping the rotation.
	 */
	public void addFooter(String footerText, boolean showAnim) {
		footerView.setVisibility(View.VISIBLE);
		tvFooterEmpty.setText(footerText);
		plus.addFooterView();
		if (showAnim) {
			startAnim();
		} else {
			stopAnim();
		}
	}

	@Override
	public void showNotMoreView() {
		if (plus.isHalfPage()) {
			addFooter(R.string.msg_label_not_more, false);
		} else {
			hideFooter();
		}
	}

	@Override
	public void showLoadFooterFailView() {
		if (plus.isHalfPage()) {
			addFooter(R.string.msg_label_loadfaile, false);
		} else {
			hideFooter();
		}
	}

	/**
	 * Example with a 1920 px screen in auto mode: padding is 384; a 100 px header gives 284; a 500
	 * px header is not subtracted because 384-500 < 0, so padding stays 384; a header taller than
	 * the screen forces 50. With no header the padding is 0.
	 */
	private void resetEmptyViewHeight() {
		boolean isEmpty = plus.isEmpty();
		if (!isEmpty) {
			emptyView.setPadding(0, 0, 0, 0);
			plus.setListViewDiv(listviewDiv);
		} else {
			if (isAutoFooterHeight) {
				int padding = ViewUtils.getScreenHeight(ctx) / 5;
				if (headerView != null) {
					int headerViewHeight = headerView.getMeasuredHeight();
					if (headerViewHeight > 0 && padding - headerViewHeight > 0) {
						padding -= headerViewHeight;
					}
					if (headerViewHeight > ViewUtils.getScreenHeight(ctx)) {
						padding = 50;
					}
					emptyView.setPadding(0, padding, 0, 0);
				} else {
					emptyView.setPadding(0, 0, 0, 0);
				}
				emptyView.setLayoutParams(para);
				plus.setListViewDiv(null);
			}
		}
	}

	private void setNoHeight() {
		emptyView.setPadding(0, 0, 0, 0);
	}

	/**
	 * Takes effect at the next state call that runs resetEmptyViewHeight.
	 */
	@Override
	public void setAutoFooterViewHeight(boolean isAutoFooterHeight) {
		this.isAutoFooterHeight = isAutoFooterHeight;
	}

}
