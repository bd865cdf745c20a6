package com.lib.bean.data;

import com.j256.ormlite.field.DatabaseField;
import com.lib.bean.common.JSONResponseData;

/** A banner advert (pointing at an article) or a guide page (a drawable id). */
public class Advert extends JSONResponseData {

	private static final long serialVersionUID = 1L;

	@DatabaseField
	private long id;
	@DatabaseField
	private String articleId;
	@DatabaseField
	private String articleTitle;
	@DatabaseField
	private String imageurl;
	@DatabaseField
	private int linktype;

	public long getId() {
		return id;
	}

	public String getArticleId() {
		return articleId;
	}

	public String getArticleTitle() {
		return articleTitle;
	}

	public String getImageurl() {
		return imageurl;
	}

	public int getLinktype() {
		return linktype;
	}
}
