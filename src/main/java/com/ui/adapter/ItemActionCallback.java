/*
 * Callbacks a list row raises for taps, choices and long presses, passing a position, a name id or
 * a position with option keys.
 */
package com.ui.adapter;

/**
 * 事件回调
 */
public interface ItemActionCallback {

	public void onTap(int position);
	
	public void onTapName(String nameid);


	public void onChoose(int position);

	public void onChooseName(String nameid);

	public void onChooseWithOptions(int position, String[] options);

	public void onLongPress(int position);

}
