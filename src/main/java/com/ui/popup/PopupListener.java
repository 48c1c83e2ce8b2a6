package com.ui.popup;

/**
 * The same popup answer as com.ui.dialog.PopupListener, under the popup package, so a listener
 * written against either package works with ConfirmDialog.
 */
public abstract class PopupListener extends com.ui.dialog.PopupListener {
}
