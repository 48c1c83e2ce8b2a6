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

    InputConfirmClickListener(LifeRecordFragment fragment, View view, int i, long j, int i2, String str, int i3) {
        this.owner = fragment;
        this.inputView = view;
        this.requestCode = i;
        this.recordId = j;
        this.babyId = i2;
        this.content = str;
        this.type = i3;
    }

    /**
     * Any button other than btnComfirm only closes the dialog.
     */
    public void onClick(View view) {
        try {
            if (view.getId() == R.id.btnComfirm) {
                String trim = ((EditText) this.inputView).getText().toString().trim();
                // Blank or whitespace-only text keeps the dialog open and shows a toast.
                if (TextUtils.isEmpty(trim)) {
                    ToastUtils.showToast(this.owner.getActivity(), R.string.input_comment_null);
                } else if (this.owner.currentId == LifeRecordFragment.noValue) {
                    this.owner.currentId = this.requestCode;
                    this.owner.dialog.dismiss();
                    this.owner.loadingHelper.show(this.owner.getActivity());
                    this.owner.dataLoader.submitComment("", this.requestCode, this.recordId, this.babyId, trim, this.content, this.type);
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
