/*
 * Callbacks for when a popup window is shown and when it is hidden.
 */
package com.lib.view;

public abstract interface PopupWindowListener {

	public abstract void onShow();

	public abstract void onHide();

}
