/*
 * Passes the measured widths of the content card and then the banner card to
 * FeedAdapter.setItemWidth.
 */
package com.ui.adapter;

/**
 * 用卡片的实际宽度设置条目宽度
 */
class ResizeRunnable implements Runnable {
	final HeaderViewHolder holder2;
	final FeedAdapter controller;

	ResizeRunnable(FeedAdapter adapter, HeaderViewHolder holder) {
		this.controller = adapter;
		this.holder2 = holder;
	}

	@Override
	public void run() {

		// getWidth stays 0 until layout has run.
		controller.setItemWidth(holder2.contentView.getWidth()); // 主卡片
		controller.setItemWidth(holder2.bannerView.getWidth()); // 顶部banner卡片

	}
}
