package com.lib.bean.data;

/** The newest app version the server offers: its code, what changed, how to update and where. */
public class Version {
	private int versionCode;
	private String updateContent;
	private int updateType;
	private String url;

	public int getVersionCode() {
		return versionCode;
	}

	public String getUpdateContent() {
		return updateContent;
	}

	public int getUpdateType() {
		return updateType;
	}

	public String getUrl() {
		return url;
	}
}
