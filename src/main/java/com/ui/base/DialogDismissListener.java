/*
 * A single hook with no arguments; MyShareImageView calls it before performClick on a tap.
 */
package com.ui.base;

/**
 * 点一下 MyShareImageView 时调用，用来关掉显示大图的对话框。
 */
public interface DialogDismissListener {
	void onDismiss();
}
