/*
 * Applies a member-list response to the settings screen on the UI thread. When both the result
 * code and the response code match, it filters the answers, fills the grid and caches the group
 * data. Otherwise it shows the server message as a toast, if there is one.
 */
package com.renvofen.seebaby.chat;

import android.text.TextUtils;
import android.widget.Toast;

import com.elraro.entity.Article;
import com.elraro.entity.dto.UnitInfo;
import com.elraro.util.ChatManager;

import java.util.ArrayList;

class ChatMemberLoadRunnable implements Runnable {
    final ChatSetActivity activity;
    final String resultCode;
    final Object data;

    ChatMemberLoadRunnable(ChatSetActivity activity, String resultCode, Object data) {
        this.activity = activity;
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public void run() {
        try {
            // Any other result code does nothing, and data is cast to UnitInfo only inside this
            // branch.
            if ("-30000".equals(this.resultCode)) {
                UnitInfo response = (UnitInfo) this.data;
                if ("10000".equals(response.getCode())) {
                    ArrayList tmpList = new ArrayList();
                    int i = 0;
                    while (i < response.getAnswers().size()) {
                        // With a score of 0, entries whose source is "leader" are left out. For
                        // example, answers [leader, teacher] with score 0 give [teacher], while
                        // any other score keeps both.
                        if (response.getScore() == 0 && ((Article) response.getAnswers().get(i)).getSource().equals("leader")) {
                            i++;
                        } else {
                            tmpList.add(response.getAnswers().get(i));
                            i++;
                        }
                    }
                    this.activity.setupGrid(response.getQuestions(), tmpList);
                    // The cache receives the full answers list, not tmpList, so it still holds the
                    // skipped entries.
                    ChatManager.getInstance().saveGroupInfo(this.activity.getIntent().getStringExtra("targetId"), response.getQuestions(), response.getAnswers());
                } else if (!TextUtils.isEmpty(response.getMessage())) {
                    Toast.makeText(this.activity, response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            // Any exception here, such as a failed cast, is only logged.
            e.printStackTrace();
        }
    }
}
