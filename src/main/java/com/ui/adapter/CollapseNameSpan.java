/*
 * Clickable span that restores the holder's summary to the text held by its parent MoreNamesSpan,
 * undoing that span's expansion; it draws in FeedAdapter2.alertColor without underline.
 */
package com.ui.adapter;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;

class CollapseNameSpan extends ClickableSpan {
    final MoreNamesSpan parent;
    CollapseNameSpan( MoreNamesSpan parent) {
        super();
        this.parent = parent;
    }
    @Override
    public void onClick(View widget) {
        parent.holder.summaryText.setText(parent.text);
        Log.d("1236", "mSSpinch:" + parent.text);
    }
    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);

        ds.setColor(FeedAdapter2.alertColor);
        ds.setUnderlineText(false);
    }
}
