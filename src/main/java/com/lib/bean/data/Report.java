package com.lib.bean.data;

import com.j256.ormlite.field.DatabaseField;
import com.lib.bean.common.JSONResponseData;

/** A report of a post: who, which content and the kind (1 to 4). */
public class Report extends JSONResponseData {

	private static final long serialVersionUID = 1L;

	@DatabaseField
	private Long userId;
	@DatabaseField
	private Long contentId;
	@DatabaseField
	private int type;

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public void setContentId(Long contentId) {
		this.contentId = contentId;
	}

	public void setType(int type) {
		this.type = type;
	}
}
