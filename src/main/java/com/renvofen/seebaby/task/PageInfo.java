/*
 * Holds one WebTitleActivity page entry. Its fields are final, so an entry never changes after
 * construction, and only the title and previous URL have getters.
 */
package com.renvofen.seebaby.task;

/**
 * One page visited in WebTitleActivity: its title, its URL and the URL it was opened from (empty
 * for the first page).
 */
class PageInfo {
	final WebTitleActivity activity;
	private final String title;
	private final String url;
	private final String previousUrl;

	PageInfo(WebTitleActivity activity, String title, String url, String previousUrl) {
		this.activity = activity;
		this.title = title;
		this.url = url;
		this.previousUrl = previousUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getPreviousUrl() {
		return previousUrl;
	}
}
