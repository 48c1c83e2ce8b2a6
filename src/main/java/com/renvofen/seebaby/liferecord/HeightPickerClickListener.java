package com.renvofen.seebaby.liferecord;

import android.view.View;
import android.widget.TextView;

import com.elraro.util.ToastUtils;
import com.renvofen.seebaby.R;

class HeightPickerClickListener implements View.OnClickListener {
    final PublishHeightRecordActivity owner;

    HeightPickerClickListener(PublishHeightRecordActivity activity) {
        this.owner = activity;
    }

    public void onClick(View view) {
        // dialog_menu_done accepts only a valid date, which closes the dialog and shows the text. An invalid
        // date keeps the dialog open with a toast. Other buttons just close it.
        if (view.getId() == R.id.dialog_menu_done) {
            if (this.owner.datePicker.isNotAfterToday()) {
                this.owner.dialog.dismiss();
                this.owner.date = this.owner.getString(R.string.k_dynamic_date, this.owner.datePicker.getYear(),
                        this.owner.datePicker.getMonth(), this.owner.datePicker.getDay());
                ((TextView) this.owner.findViewById(R.id.height_date)).setText(this.owner.date);
                return;
            }
            ToastUtils.showToast(this.owner, R.string.input_baby_date_err);
            return;
        }
        this.owner.dialog.dismiss();
    }

}
