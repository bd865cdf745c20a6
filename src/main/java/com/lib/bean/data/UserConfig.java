package com.lib.bean.data;

import com.j256.ormlite.field.DatabaseField;
import com.lib.bean.common.JSONResponseData;

/** One choice of a profile list: a group, an education or a nation (type, see UserConfigInfo). */
public class UserConfig extends JSONResponseData {

	private static final long serialVersionUID = 1L;

	@DatabaseField
	private Long id;
	@DatabaseField
	private String name;
	@DatabaseField
	private int image;
	@DatabaseField
	private int type;
	private boolean checked;

	public Long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getImage() {
		return image;
	}

	public int getType() {
		return type;
	}

	public boolean getChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
