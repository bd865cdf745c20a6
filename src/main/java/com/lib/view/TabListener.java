/*
 * Callback that a TabEnitiy calls when its unselected tab is clicked.
 */
package com.lib.view;

public interface TabListener {
	void onTabClick(TabEnitiy tab);
}
