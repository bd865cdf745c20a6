package com.lib.bean.data;

import com.j256.ormlite.field.DatabaseField;
import com.lib.bean.common.JSONResponseData;

/** One cached server answer: its request URL with parameters, when, and the raw body. */
public class Cache extends JSONResponseData {

	private static final long serialVersionUID = 1L;

	@DatabaseField
	private String url;
	@DatabaseField
	private Long tm;
	@DatabaseField
	private String content;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Long getTm() {
		return tm;
	}

	public void setTm(Long tm) {
		this.tm = tm;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
