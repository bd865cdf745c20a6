package com.lib.bean.data;

/** A tool of the groups tab: its name, icon (a drawable id or an image address) and page. */
public class QuickMenu {
	private String name;
	private String iconUrl;
	private String url;

	public QuickMenu() {
	}

	public QuickMenu(String name, String iconUrl, String url) {
		this.name = name;
		this.iconUrl = iconUrl;
		this.url = url;
	}

	public String getName() {
		return name;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getUrl() {
		return url;
	}
}
