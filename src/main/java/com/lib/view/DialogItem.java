/*
 * Wraps any object for a checkable dialog list, with a checked flag and an optional image id where
 * -1 means none. getValue and toString only understand String and DialogFilter items and return
 * null for anything else.
 */
package com.lib.view;

public class DialogItem {

	public DialogItem(Object item, boolean check) {
		this.check = check;
		this.item = item;
	}

	public DialogItem(Object item, boolean check, int imagid) {
		this.check = check;
		this.item = item;
		this.imgId = imagid;
	}

	public int getImgId() {
		return imgId;
	}

	public void setImgId(int imgId) {
		this.imgId = imgId;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

	public boolean isCheck() {
		return check;
	}

	/**
	 * Same effect as setCheck.
	 */
	public void setChecked(boolean checked) {
		this.check = checked;
	}

	public Object getItem() {
		return item;
	}

	public void setItem(Object item) {
		this.item = item;
	}

	boolean check;
	Object item;
	int imgId=-1;

	/**
	 * For a DialogFilter, "500以下" becomes "0-500" and "1000以上" becomes "1000"; every occurrence of
	 * either marker is removed.
	 */
	public String getValue() {
		if (item instanceof String) {
			return item.toString();
		} else if (item instanceof DialogFilter) {
			String rs = ((DialogFilter) item).getValue();
			if (rs.indexOf("以下") != -1) {
				rs = rs.replaceAll("以下", "");
				rs = "0-" + rs;
			}
			rs = rs.replaceAll("以上", "");
			return rs;
		} else {
			return null;
		}
	}

	@Override
	public String toString() {
		if (item instanceof String) {
			return item.toString();
		} else if (item instanceof DialogFilter) {
			return ((DialogFilter) item).getName();
		} else {
			return null;
		}

	}
}
