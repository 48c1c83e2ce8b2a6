/*
 * Applies the garden group's lesson response on the UI thread. When both the result code and the
 * response code match, it fills the grid with the lessons and caches them for the group. Otherwise
 * it shows the server message as a toast, if there is one.
 */
package com.renvofen.seebaby.chat;

import android.text.TextUtils;
import android.widget.Toast;

import com.elraro.entity.dto.LessonList;
import com.elraro.util.ChatManager;

class GardenLoadRunnable implements Runnable {
    final ChatSetGardenActivity activity;
    final String resultCode;
    final Object data;

    GardenLoadRunnable(ChatSetGardenActivity activity, String resultCode, Object data) {
        this.activity = activity;
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public void run() {
        try {
            // Any other result code does nothing, and data is cast to LessonList only inside this
            // branch.
            if ("-30000".equals(this.resultCode)) {
                LessonList response = (LessonList) this.data;
                if ("10000".equals(response.getCode())) {
                    // Passes null where ChatMemberLoadRunnable passes questions, and passes the
                    // lessons unfiltered.
                    this.activity.setupGrid(null, response.getLessons());
                    // The cache gets the same null first list and the full lessons list.
                    ChatManager.getInstance().saveGroupInfo(this.activity.getIntent().getStringExtra("targetId"), null, response.getLessons());
                } else if (!TextUtils.isEmpty(response.getMessage())) {
                    Toast.makeText(this.activity, response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            // Any exception, such as a failed cast, is only logged.
            e.printStackTrace();
        }
    }
}
