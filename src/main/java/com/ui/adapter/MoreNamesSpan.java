/*
 * Clickable span that expands a FeedAdapter2 card summary into the comma-separated Option
 * descriptions plus the say_msg string. It adds a CollapseNameSpan that restores the original
 * text, and it draws in FeedAdapter2.nameColor without underline.
 */
package com.ui.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;

import com.elraro.entity.Option;
import com.elraro.util.KBBApplication;

import java.util.ArrayList;
import com.renvofen.seebaby.R;

class MoreNamesSpan extends ClickableSpan {
    final FeedAdapter2 owner ;
    final   ArrayList names ;
    final CardHolder holder ;
    final SpannableString text ;
    MoreNamesSpan(FeedAdapter2 owner,ArrayList names,CardHolder holder,SpannableString text) {
        super();
        this.owner = owner ;
        this.names = names;
        this.holder = holder ;
        this.text = text ;
    }
    @Override
    public void onClick(View widget) {
        // size tracks the names plus the commas: three descriptions of lengths 2, 4 and 1 give 2 +
        // 1 + 4 + 1 + 1 = 9.
        int size= 0;
        StringBuffer sb = new StringBuffer();
        // Descriptions are read through a cast to Option, so every element must be an Option.
        for(int i =0;i<names.size();i++) {
            if(i!=0){
                sb.append(",") ;
                size+=1;
            }
            sb.append(((Option)names.get(i)).getDescription());
            size+=((Option)names.get(i)).getDescription().length();
            if(i== names.size()-1){
                sb.append(KBBApplication.getInstance().getResources().getString(R.string.say_msg));
            }
        }
        SpannableString mSS = new SpannableString(sb);
        // The alert-colored clickable range spans size+2 to size+6, inside the say_msg text, so
        // that string needs at least six characters or setSpan throws.
        mSS.setSpan(new ForegroundColorSpan(FeedAdapter2.alertColor), 2+size, 6+size, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mSS.setSpan(new CollapseNameSpan(this), 2+size, 6+size, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        holder.summaryText.setText(mSS);
        Log.d("1236", "mSSall:" + mSS);
    }
    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);

        ds.setColor(FeedAdapter2.nameColor);
        ds.setUnderlineText(false);
    }
}
