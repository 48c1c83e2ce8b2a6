/*
 * Closes the card-number edit screen after a reply to a save request. Only request code 1172
 * builds a result intent, which holds the typed card number. For result "-30000" the entity's
 * subtitle is toasted, and category "10000" returns that intent with RESULT_OK and finishes the
 * screen.
 */
package com.renvofen.seebaby;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.elraro.entity.dto.BaseEntity;
import com.elraro.util.KBBApplication;

class CardInfoEditResultTask implements Runnable {
    final CardInfoEditActivity activity;
    final int requestCode;
    final String resultCode;
    final Object data;

    CardInfoEditResultTask(CardInfoEditActivity activity, int requestCode, String resultCode, Object data) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public void run() {
        try {
            Intent intent = null;

            // Any other request code leaves intent null, so the reply is ignored entirely.
            switch (requestCode) {
                case 1172:
                    intent = new Intent();
                    // The input is read when the reply arrives, so text changed after the request
                    // was sent is what gets returned.
                    intent.putExtra("result", activity.cardNoInput.getText().toString());
                    break;
            }

            if (intent != null && "-30000".equals(resultCode)) {
                BaseEntity dto = (BaseEntity) data;
                // The subtitle is shown whether or not the category marks success.
                if (!TextUtils.isEmpty(dto.getSubtitle())) {
                    Toast.makeText(activity, dto.getSubtitle(), Toast.LENGTH_SHORT).show();
                }
                if ("10000".equals(dto.getCategory())) {// success
                    KBBApplication.getInstance().setAppVisible(false);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
