/*
 * Callback that receives the Article2 bound to the clicked view.
 */
package com.ui.adapter;

import com.elraro.entity.Article2;

public interface OnEntitySelectListener {
	public abstract void onSelect(Article2 article);
}
