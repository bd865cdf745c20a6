package com.lib.bean.data;

/** An app row of the chat list (such as the system messages): its key, icon, title, last post and screen. */
public class HXMessageItem {
	private final int key;
	private final int icon;
	private String title;
	private Article content;
	private final Class<?> cls;

	public HXMessageItem(int key, int icon, String title, Class<?> cls) {
		this.key = key;
		this.icon = icon;
		this.title = title;
		this.cls = cls;
	}

	public int getKey() {
		return key;
	}

	public int getIcon() {
		return icon;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Article getContent() {
		return content;
	}

	public void setContent(Article content) {
		this.content = content;
	}

	public Class<?> getCls() {
		return cls;
	}
}
