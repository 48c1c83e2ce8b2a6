/*
 * Handles taps on an emoticon page of ChatActivity. A named item is appended to mEditTextContent
 * as smiley text, and the delete_expression item removes the tag or character before the cursor.
 * The item name from ExpressionAdapter is looked up by reflection as a static field of SmileUtils.
 * getSmiledText then turns the field's value into spans.
 */
package com.renvofen.seebaby.chat;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.easemob.chatuidemo.adapter.ExpressionAdapter;
import com.easemob.chatuidemo.utils.SmileUtils;

import java.lang.reflect.Field;

class PageItemClick implements AdapterView.OnItemClickListener {
    final ChatActivity activity;
    final ExpressionAdapter adapter;

    PageItemClick(final ChatActivity activity, final ExpressionAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        // The adapter item is either a SmileUtils field name or delete_expression.
        final String item = this.adapter.getItem(position);
        try {
            // Taps do nothing while the voice input layout shows. Every failure below is
            // swallowed.
            if (this.activity.buttonPressToSpeak.getVisibility() != View.VISIBLE) {
                if (item != "delete_expression") {
                    // The item names a public static field of SmileUtils holding the emoticon
                    // text. An unknown name throws, and the tap does nothing.
                    final Field field = Class.forName("com.easemob.chatuidemo.utils.SmileUtils").getField(item);
                    // append always adds at the end of the text, wherever the cursor is.
                    this.activity.mEditTextContent.append(SmileUtils.getSmiledText(this.activity, (String) field.get(null), true));
                } else if (!TextUtils.isEmpty(this.activity.mEditTextContent.getText())) {
                    // With nothing selected, the selection start is the cursor position.
                    final int selectionStart = this.activity.mEditTextContent.getSelectionStart();
                    // With the cursor at the start there is nothing to delete.
                    if (selectionStart > 0) {
                        final String beforeCursor = this.activity.mEditTextContent.getText().toString().substring(0, selectionStart);
                        // Only text before the cursor counts. For "ab[c]" with the cursor at 5,
                        // lastIndex is 2 and "[c]" is looked up.
                        final int lastIndex = beforeCursor.lastIndexOf("[");
                        // delete a whole emoticon tag, otherwise a single character
                        if (lastIndex != -1) {
                            // The checked substring runs from the "[" up to the cursor. A tag is
                            // removed whole only when the cursor sits right after it.
                            if (SmileUtils.containsKey(beforeCursor.substring(lastIndex, selectionStart))) {
                                this.activity.mEditTextContent.getEditableText().delete(lastIndex, selectionStart);
                            } else {
                                // The last "[" does not start a known tag, so only the character
                                // before the cursor goes.
                                this.activity.mEditTextContent.getEditableText().delete(selectionStart - 1, selectionStart);
                            }
                        } else {
                            // No "[" before the cursor: for example, "abc" with the cursor at 3
                            // loses "c".
                            this.activity.mEditTextContent.getEditableText().delete(selectionStart - 1, selectionStart);
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
    }
}
