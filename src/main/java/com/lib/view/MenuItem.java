package com.lib.view;

/** A menu row: its name, value (an icon, or a list of sub-items), type (1 shows "new") and length (0 hides the arrow). */
public class MenuItem<T> {
	private final String key;
	private String name;
	private final T value;
	private final int type;
	private final int length;

	public MenuItem(String key, String name, T value, int type, int length) {
		this.key = key;
		this.name = name;
		this.value = value;
		this.type = type;
		this.length = length;
	}

	public String getKey() {
		return key;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public T getValue() {
		return value;
	}

	public int getType() {
		return type;
	}

	public int getLength() {
		return length;
	}
}
