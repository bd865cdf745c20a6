/*
 * Holds one settings row's state. Key, name, type and icon are fixed once built, while value,
 * count, description and the news flag can be changed later through the setters.
 */
package com.lib.view;

/**
 * A row of a settings list. type: 0 arrow, 1 switch, 2 text at the end, 3 arrow and text; iconRes
 * -1 shows no icon.
 */
public class SettingItem {
	private final String key;
	private String name;
	private final int type;
	private boolean value;
	private final int iconRes;
	private boolean showCount;
	private int countValue;
	private String descript;
	private boolean news;

	/**
	 * Base constructor that the other two delegate to. Fields they don't set keep their defaults:
	 * showCount false, countValue 0, descript null and news false.
	 */
	public SettingItem(String key, String name, int type, boolean value, int iconRes) {
		this.key = key;
		this.name = name;
		this.type = type;
		this.value = value;
		this.iconRes = iconRes;
	}

	/**
	 * Also sets whether a count is shown and its starting number; only the number can change
	 * afterwards.
	 */
	public SettingItem(String key, String name, int type, boolean value, int iconRes, boolean showCount,
			int countValue) {
		this(key, name, type, value, iconRes);
		this.showCount = showCount;
		this.countValue = countValue;
	}

	/**
	 * value starts false here, and descript holds the given text.
	 */
	public SettingItem(String key, String name, int type, int iconRes, String descript) {
		this(key, name, type, false, iconRes);
		this.descript = descript;
	}

	public String getKey() {
		return key;
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}

	public boolean getValue() {
		return value;
	}

	public void setValue(boolean value) {
		this.value = value;
	}

	public int getIconRes() {
		return iconRes;
	}

	public boolean isShowCount() {
		return showCount;
	}

	public int getCountValue() {
		return countValue;
	}

	public void setCountValue(int countValue) {
		this.countValue = countValue;
	}

	public String getDescript() {
		return descript;
	}

	public void setDescript(String descript) {
		this.descript = descript;
	}

	public boolean isNews() {
		return news;
	}

	public void setNews(boolean news) {
		this.news = news;
	}
}
