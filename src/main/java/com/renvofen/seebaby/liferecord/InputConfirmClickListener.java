/*
 * Confirm handler for the comment input dialog. On btnComfirm it trims the text typed into the
 * input view. Empty text shows a toast and leaves the dialog open. Otherwise, if no comment
 * request is in flight (currentId equals noValue), it stores requestCode as the current id, closes
 * the dialog, shows loading and submits the comment with the stored record fields.
 */
package com.renvofen.seebaby.liferecord;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.elraro.util.ToastUtils;
import com.renvofen.seebaby.R;

class InputConfirmClickListener implements View.OnClickListener {
    final LifeRecordFragment owner;
    final View inputView;
    final int requestCode;
    final long recordId;
    final int babyId;
    final String content;
    final int type;

    InputConfirmClickListener(LifeRecordFragment fragment, View view, int requestCode, long recordId, int babyId, String content, int type) {
        this.owner = fragment;
        this.inputView = view;
        this.requestCode = requestCode;
        this.recordId = recordId;
        this.babyId = babyId;
        this.content = content;
        this.type = type;
    }

    /**
     * Any button other than btnComfirm only closes the dialog.
     */
    public void onClick(View view) {
        try {
            if (view.getId() == R.id.btnComfirm) {
                // inputView must be an EditText; any other view throws a ClassCastException, which
                // the catch below only prints.
                String comment = ((EditText) this.inputView).getText().toString().trim();
                if (TextUtils.isEmpty(comment)) {
                    ToastUtils.showToast(this.owner.getActivity(), R.string.input_comment_null);
                } else if (this.owner.currentId == LifeRecordFragment.noValue) {
                    // currentId serves as the busy marker. It is set before the submit, so a
                    // second confirm while the request runs reaches the else branch and only
                    // closes the dialog.
                    this.owner.currentId = this.requestCode;
                    this.owner.dialog.dismiss();
                    this.owner.loadingHelper.show(this.owner.getActivity());
                    this.owner.dataLoader.submitComment("", this.requestCode, this.recordId, this.babyId, comment, this.content, this.type);
                } else {
                    this.owner.dialog.dismiss();
                }
            } else {
                this.owner.dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
