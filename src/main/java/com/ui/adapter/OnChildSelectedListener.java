/*
 * Receives the article whose grid cell was tapped in ExpandableGridAdapter.
 */
package com.ui.adapter;

import com.elraro.entity.ArticleInfo;

public interface OnChildSelectedListener {
	void onChildSelected(ArticleInfo child);
}
