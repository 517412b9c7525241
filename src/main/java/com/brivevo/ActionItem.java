package com.brivevo;

/**
 * One line of a hint popup.
 */
public class ActionItem {
	private String title;

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}
}
