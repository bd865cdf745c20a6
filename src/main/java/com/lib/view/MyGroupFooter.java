/*
 * Drives one inflated empty-state view for a RefreshPlus list of groups, switching among loading,
 * empty, failed-load and login states by toggling its child views. Each show method first makes
 * the container visible and then picks which children appear, and several consult plus.isEmpty()
 * so that an image or text appears only when the list has no items. The footer methods do nothing
 * and getFooterView returns null, so only the empty view is offered to the list. A shared click
 * listener sends the login text and the inner layout to AddGroupActivity, and any other click,
 * such as on the container itself, to plus.loadTop().
 */
package com.lib.view;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrirex.R;
import com.norrirex.activity.AddGroupActivity;
import com.norrirex.activity.common.BaseActivity;

public class MyGroupFooter implements IFooter {
	private BaseActivity ctx;
	/**
	 * Uses the common empty drawable as the empty-state image.
	 */
	public MyGroupFooter(RefreshPlus plus,BaseActivity ctx, String emptyText) {
		this(plus,ctx, emptyText, R.drawable.ic_loadempty_common);
	}

	public MyGroupFooter(RefreshPlus plus,BaseActivity ctx, String emptyText,
			int emptyImgResId) {
		this.ctx=ctx;
		this.plus=plus;
		this.emptyText = emptyText;
		emptyView = ctx.getLayoutInflater().inflate(
				R.layout.c_empty_my_group, null);
		tvEmpty = (TextView) emptyView.findViewById(R.id.tvEmpty);
		tvLoading = (TextView) emptyView.findViewById(R.id.tvLoading);
		tvReload = (TextView) emptyView.findViewById(R.id.tvReload);
		tvLogin = (TextView) emptyView.findViewById(R.id.tvLogin);
		imgError = (ImageView) emptyView.findViewById(R.id.imgError);
		rlEmptyLayout = emptyView.findViewById(R.id.rlEmptyLayout);
		tvEmpty.setText(emptyText);
		emptyView.setOnClickListener(listener);
		tvLogin.setOnClickListener(listener);
		rlEmptyLayout.setOnClickListener(listener);
		// Passing -1 keeps the default drawable from the field initializer.
		if (emptyImgResId != -1)
			customEmptyId = emptyImgResId;
	}
	@Override
	public void showNotMoreView() {
		

	}

	@Override
	public void hideFooter() {
		

	}

	public void setAutoFooterViewHeight(boolean scrollState) {
	}

	@Override
	public View getFooterView() {
		return null;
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
		imgError.setImageResource(R.drawable.ic_loading);// 更换图片
		// With items already listed, the whole inner layout is hidden so the loading state covers
		// nothing; with no items the inner layout stays visible.
		if (!plus.isEmpty()) {
			imgError.setVisibility(View.GONE);
			tvLoading.setVisibility(View.GONE);
			rlEmptyLayout.setVisibility(View.GONE);
		} else {
			imgError.setVisibility(View.GONE);
			tvLoading.setVisibility(View.GONE);
			rlEmptyLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void showEmpty() {
		emptyView.setVisibility(View.VISIBLE);
		tvEmpty.setText(emptyText);
		tvLoading.setVisibility(View.GONE);
		tvReload.setVisibility(View.GONE);
		tvLogin.setVisibility(View.GONE);
		imgError.setVisibility(View.GONE);
		imgError.setImageResource(customEmptyId);// 更换图片
		if (!plus.isEmpty()) {
			imgError.setVisibility(View.GONE);
			tvEmpty.setVisibility(View.GONE);
		} else {
			imgError.setVisibility(View.GONE);
			tvEmpty.setVisibility(View.VISIBLE);
		}
		// Whatever the branch above chose, these final lines hide tvEmpty and tvLogin and show the
		// inner layout, so the visible result of showEmpty does not depend on plus.isEmpty().
		tvLogin.setVisibility(View.GONE);
		tvEmpty.setVisibility(View.GONE);
		rlEmptyLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void showReload() {
		emptyView.setVisibility(View.VISIBLE);
		tvEmpty.setVisibility(View.VISIBLE);
		tvReload.setVisibility(View.GONE);
		imgError.setVisibility(View.VISIBLE);
		rlEmptyLayout.setVisibility(View.GONE);
		tvLoading.setVisibility(View.GONE);
		tvLogin.setVisibility(View.GONE);
		imgError.setImageResource(R.drawable.ic_falseloading);// 更换图片
		// The failure image appears only when the list is empty; tvEmpty then shows the
		// load-failure string.
		if (!plus.isEmpty()) {
			imgError.setVisibility(View.GONE);
		} else {
			imgError.setVisibility(View.VISIBLE);
		}

		tvEmpty.setText(R.string.msg_label_footer_load_fail);

	}

	@Override
	public void showLogin() {
		emptyView.setVisibility(View.VISIBLE);
		rlEmptyLayout.setVisibility(View.GONE);
		tvLogin.setVisibility(View.VISIBLE);
		tvLogin.setText(emptyText);
		tvEmpty.setVisibility(View.GONE);
		tvLoading.setVisibility(View.GONE);
		tvReload.setVisibility(View.GONE);
		imgError.setVisibility(View.GONE);
	}

	@Override
	public void hideAll() {
		emptyView.setVisibility(View.GONE);
	}

	/**
	 * Replaced by the constructor's emptyImgResId unless that value is -1.
	 */
	private int customEmptyId = R.drawable.ic_loadempty_common;
	private String emptyText;
	private TextView tvEmpty, tvLoading, tvReload, tvLogin;
	private ImageView imgError;
	private View emptyView;
	private View rlEmptyLayout;
	private RefreshPlus plus;
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The inner layout and the login text open AddGroupActivity; any other view using this
			// listener, here the container itself, reloads from the top.
			switch (v.getId()) {
			case R.id.rlEmptyLayout:
			case R.id.tvLogin:
				Intent intent = new Intent(ctx,
						AddGroupActivity.class);
				ctx.startActivity(intent);
				break;
			default:
				plus.loadTop();
				break;
			}
		}
	};
	@Override
	public void showLoadingNext() {
		
	}
	@Override
	public void showLoadFooterFailView() {
	
		
	}

}
