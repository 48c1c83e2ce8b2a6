/*
 * Handles taps in MassEditMsgActivity's expression grid. An item other than the delete key names a
 * static field of SmileUtils; its value is read by reflection and appended to the input as smiley
 * text. The delete key removes text just before the cursor. If the text from the last "[" to the
 * cursor is a known smiley key, the whole token goes; otherwise one character goes. Every
 * exception is ignored silently.
 */
package com.renvofen.seebaby.chat;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.easemob.chatuidemo.adapter.ExpressionAdapter;
import com.easemob.chatuidemo.utils.SmileUtils;

import java.lang.reflect.Field;

class ExpressionItemClickListener implements AdapterView.OnItemClickListener {

    final MassEditMsgActivity activity;

    final ExpressionAdapter adapter;

    ExpressionItemClickListener(MassEditMsgActivity activity, ExpressionAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        String filename = adapter.getItem(position);
        try {
            if (filename != "delete_expression") { // 不是删除键，显示表情
                // 这里用的反射，所以混淆的时候不要混淆SmileUtils这个类
                Class<?> clazz = Class.forName("com.easemob.chatuidemo.utils.SmileUtils");
                Field field = clazz.getField(filename);
                this.activity.inputEditText.append(SmileUtils.getSmiledText(this.activity, (String) field.get(null), true));

            } else { // 删除文字或者表情
                if (!TextUtils.isEmpty(this.activity.inputEditText.getText())) {

                    int selectionStart = this.activity.inputEditText.getSelectionStart();
                    // Nothing is deleted when the cursor sits at the start. Example: for text
                    // "hi[x]" with the cursor at 5, the token is "[x]". If SmileUtils knows that
                    // key, characters 2 to 5 are removed; otherwise only the "]" is.
                    if (selectionStart > 0) {
                        String body = this.activity.inputEditText.getText().toString().substring(0, selectionStart);
                        int lastIndex = body.lastIndexOf("[");
                        if (lastIndex != -1) {
                            String token = body.substring(lastIndex, selectionStart).toString();
                            if (SmileUtils.containsKey(token))
                                this.activity.inputEditText.getEditableText().delete(lastIndex, selectionStart);
                            else
                                this.activity.inputEditText.getEditableText().delete(selectionStart - 1, selectionStart);
                        } else {
                            this.activity.inputEditText.getEditableText().delete(selectionStart - 1, selectionStart);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }
}
