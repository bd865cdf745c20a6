package com.lib.view;

/**
 * Wraps either a String or a DialogFilter. For any other object, getValue and toString return
 * null.
 */
public class DialogItem {

	public DialogItem(Object o, boolean check) {
		this.check = check;
		this.o = o;
	}

	public DialogItem(Object o, boolean check, int imagid) {
		this.check = check;
		this.o = o;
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

	public void setChecked(boolean checked) {
		this.check = checked;
	}

	public Object getO() {
		return o;
	}

	public void setO(Object o) {
		this.o = o;
	}

	boolean check;
	Object o;
	/**
	 * -1 means no image was given.
	 */
	int imgId=-1;

	public String getValue() {
		if (o instanceof String) {
			return o.toString();
		} else if (o instanceof DialogFilter) {
			String rs = ((DialogFilter) o).getValue();
			// Turns range labels into "min-max" form. For example, "100以下" becomes "0-100" and
			// "500以上" becomes "500".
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
		if (o instanceof String) {
			return o.toString();
		} else if (o instanceof DialogFilter) {
			return ((DialogFilter) o).getName();
		} else {
			return null;
		}

	}
}
