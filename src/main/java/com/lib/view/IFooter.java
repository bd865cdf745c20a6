/*
 * Contract for the list empty-state and footer controls; CommonFooter implements it.
 */
package com.lib.view;

import android.view.View;

/**
 * 一个通用的IFOOter
 * 
 */
public interface IFooter {

	public void showLoading();

	public void showLogin();

	public void showEmpty();

	public void hideAll();

	public void showReload();

	public void hideFooter();

	public void showLoadingNext();

	public View getFooterView();

	public View getEmptyView();

	public void showNotMoreView();

	public void showLoadFooterFailView();

	public void setAutoFooterViewHeight(boolean isAutoFooterHeight);
}
