/*
 * Updates the comment dialog's publish button after every edit, finding it in commentView on each
 * call.
 */
package com.renvofen.seebaby.liferecord;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.renvofen.seebaby.R;

/**
 * Comment dialog input of RecordFragment: the publish button is shown selected while the text
 * holds more than whitespace.
 */
class CommentTextWatcher implements TextWatcher {
	final RecordFragment fragment;
	final View commentView;

	CommentTextWatcher(RecordFragment fragment, View commentView) {
		this.fragment = fragment;
		this.commentView = commentView;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// For example, "  " trims to empty and leaves the button unselected, while " a" selects
		// it. Only the selected state changes here.
		commentView.findViewById(R.id.tv_publish).setSelected(s.toString().trim().length() > 0);
	}
}
