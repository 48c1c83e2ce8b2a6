/*
 * Updates the comment dialog's confirm button after every edit, finding btnComfirm in
 * dialogContent on each call.
 */
package com.renvofen.seebaby.liferecord;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.renvofen.seebaby.R;

/**
 * Comment dialog input of LifeRecordFragment: the confirm button is shown selected while the text
 * holds more than whitespace.
 */
class InputTextWatcher implements TextWatcher {
    final LifeRecordFragment fragment;
    final View dialogContent;

    InputTextWatcher(LifeRecordFragment fragment, View dialogContent) {
        this.fragment = fragment;
        this.dialogContent = dialogContent;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // For example, "   " trims to empty and leaves the button unselected, while "ok " selects
        // it. Only the selected state changes here.
        dialogContent.findViewById(R.id.btnComfirm).setSelected(s.toString().trim().length() > 0);
    }
}
