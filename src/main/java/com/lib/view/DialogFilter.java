package com.lib.view;

/** A range choice of a filter dialog: its label and value. */
public class DialogFilter {
	private String name;
	private String value;

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
