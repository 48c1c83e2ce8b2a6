/*
 * Holds the activity, listener and viewId as final fields set once; subclasses read them when they
 * build and answer their dialogs.
 */
package com.ui.dialog;

import android.app.Activity;

/**
 * A popup asked on behalf of one view (viewId); the PopupListener gets the answer with that id.
 * show(text) asks one question, show(first, second, cancel) offers two choices and a cancel.
 */
public abstract class PopupDialog {
	protected final Activity activity;
	protected final PopupListener listener;
	protected final int viewId;

	protected PopupDialog(Activity activity, PopupListener listener, int viewId) {
		this.activity = activity;
		this.listener = listener;
		this.viewId = viewId;
	}

	public abstract void show(int textId);

	public abstract void show(int firstTextId, int secondTextId, int cancelTextId);
}
