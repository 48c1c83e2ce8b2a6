/*
 * A vertical index bar of # and A to Z that maps touch position to a letter, highlights it and
 * reports changes to an OnLetterChangeListener. dispatchTouchEvent updates selectedIndex and
 * touching, and onDraw reads both to color the chosen letter. A lift clears the highlight and
 * reports a final letter clamped to the range.
 */
package com.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.renvofen.seebaby.R;

public class SlideBar extends View {

    /**
     * Public and mutable; touch mapping and drawing both divide the height by its length, so
     * changing it changes the slot size.
     */
    public static String[] letters = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
            "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private Paint paint = new Paint();
    private boolean touching = false;
    private int selectedIndex = -1;
    private OnLetterChangeListener listener;

    public SlideBar(Context context) {
        super(context);
    }

    public SlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each letter owns an equal slice of the height: height 540 and y 100 give 100 / 540 * 27
        // = 5, which is letter E. A y just above the top, such as -10, truncates to 0 rather than
        // going negative.
        int selectIndex = (int) (event.getY() / getHeight() * letters.length); // 计算当前的位置。
        int action = event.getAction();
        int oldSelect = selectedIndex;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                // With no listener set, touches never update the selection or the highlight.
                if (oldSelect != selectIndex && listener != null) {
                    if (selectIndex >= 0 && selectIndex < letters.length) {
                        selectedIndex = selectIndex;
                        listener.onLetterChanged(touching, letters[selectIndex]);
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (oldSelect != selectIndex && listener != null) {
                    if (selectIndex >= 0 && selectIndex < letters.length) {
                        selectedIndex = selectIndex;
                        listener.onLetterChanged(touching, letters[selectIndex]);
                        invalidate();
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                touching = false;
                selectedIndex = -1;
                if(listener!=null) {
                    // Lift always reports a letter: positions at or above the first slot give #,
                    // and those past the last slot give Z.
                    if (selectIndex <= 0) {
                        listener.onLetterChanged(touching, "#");
                    } else if (selectIndex > 0 && selectIndex < letters.length) {
                        listener.onLetterChanged(touching, letters[selectIndex]);
                    } else if (selectIndex >= letters.length) {
                        listener.onLetterChanged(touching, "Z");
                    }
                }
                invalidate();
                break;
        }
        // Consumes every event, so the bar keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();// 获取对应高度
        int width = getWidth(); // 获取对应宽度
        // Integer slot height, with each letter's baseline at the bottom of its slot: a slot of 20
        // puts letter 0 at y 20 and letter 1 at y 40.
        int singleHeight = height / letters.length;// 获取每一个字母的高度

        if (touching) {
            canvas.drawColor(Color.parseColor("#00000000"));
        }
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(getResources().getColor(R.color.list_item_contact_name_text_color));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(30);
            if (i == selectedIndex) {
                paint.setColor(Color.parseColor("#F88701"));
                paint.setFakeBoldText(true);
            }

            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(letters[i], xPos, yPos, paint);
            paint.reset();// 重置画笔
        }
    }

    public void setOnTouchLetterChangeListenner(OnLetterChangeListener listener) {
        this.listener = listener;
    }

}
