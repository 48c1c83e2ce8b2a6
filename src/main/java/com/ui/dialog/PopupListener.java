/*
 * Both callbacks take the same arguments, so one handler can serve both when only viewId matters.
 */
package com.ui.dialog;

/**
 * Answer from a PopupDialog opened for the view viewId: onConfirm for its first choice, onCancel
 * for its second. The flag is true with onConfirm and false with onCancel.
 */
public abstract class PopupListener {

	public abstract void onCancel(int viewId, boolean confirmed);

	public abstract void onConfirm(int viewId, boolean confirmed);
}
