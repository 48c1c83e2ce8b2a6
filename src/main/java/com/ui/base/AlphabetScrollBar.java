/*
 * Draws the letters in a vertical column and maps a touch's y position to a letter cell. Cell
 * height comes from letterHeight: a fixed share of totalHeight when one is set, otherwise the
 * view's height split evenly among the letters. Touch handling keeps selectedIndex for the
 * highlight and reports a letter only when the index changes.
 */
package com.ui.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 列表右侧的字母索引条。显示 setAlphabet 给的字母，按下或滑动时把所在字母交给
 * LetterScrollCallback，并在 setTextView 给的提示框里显示它，抬起后提示框隐藏。
 * 每个字母占 setTotalHeight 给的高度的 1/27（26 个字母加 #）。
 */
public class AlphabetScrollBar extends View {
	/**
	 * Divides totalHeight the same way whatever the letter count, so cells keep their size when
	 * there are fewer letters.
	 */
	private static final int MAX_LETTERS = 27;
	private ArrayList<String> alphabet = new ArrayList<String>();
	private LetterScrollCallback touchBarListener;
	private TextView textView;
	private int totalHeight = 0;
	/**
	 * -1 means no letter is pressed, and nothing is highlighted.
	 */
	private int selectedIndex = -1;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public AlphabetScrollBar(Context context) {
		super(context);
	}

	public AlphabetScrollBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AlphabetScrollBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnTouchBarListener(LetterScrollCallback listener) {
		this.touchBarListener = listener;
	}

	public void setTextView(TextView textView) {
		this.textView = textView;
	}

	public void setAlphabet(ArrayList<String> alphabet) {
		// null becomes an empty list, so other methods need no null check. The selection is reset
		// because an old index may not fit the new list.
		this.alphabet = alphabet == null ? new ArrayList<String>() : alphabet;
		selectedIndex = -1;
		requestLayout();
		invalidate();
	}

	public void setTotalHeight(int totalHeight) {
		this.totalHeight = totalHeight;
		requestLayout();
		invalidate();
	}

	private float letterHeight() {
		if (totalHeight > 0) {
			// For example, totalHeight 540 gives cells of 20.
			return totalHeight / (float) MAX_LETTERS;
		}
		// Without totalHeight the letters share the measured height. Zero letters give 0, which
		// onDraw and onTouchEvent treat as nothing to do.
		return alphabet.isEmpty() ? 0 : getHeight() / (float) alphabet.size();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (totalHeight > 0) {
			// With totalHeight set, the view is exactly as tall as its letters: 10 letters at 20
			// give 200.
			int height = (int) (letterHeight() * alphabet.size());
			super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cell = letterHeight();
		if (cell <= 0) {
			return;
		}
		// The text takes 70% of the cell height.
		paint.setTextSize(cell * 0.7f);
		for (int i = 0; i < alphabet.size(); i++) {
			String letter = alphabet.get(i);
			paint.setColor(i == selectedIndex ? 0xFFF88701 : 0xFF666666);
			paint.setFakeBoldText(i == selectedIndex);
			float x = (getWidth() - paint.measureText(letter)) / 2;
			// Centres the text vertically in its cell. For example, cell 20 and text size 14 put
			// row 0 at 17 and row 1 at 37.
			float y = cell * i + (cell + paint.getTextSize()) / 2;
			canvas.drawText(letter, x, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float cell = letterHeight();
		if (alphabet.isEmpty() || cell <= 0) {
			return false;
		}
		// For example, y 45 with cell 20 gives index 2. A drag above or below the bar is clamped
		// to the first or last letter.
		int index = (int) (event.getY() / cell);
		if (index < 0) {
			index = 0;
		} else if (index >= alphabet.size()) {
			index = alphabet.size() - 1;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// Moves within one cell neither redraw nor call the listener again.
			if (index != selectedIndex) {
				selectedIndex = index;
				String letter = alphabet.get(index);
				if (textView != null) {
					textView.setText(letter);
					textView.setVisibility(View.VISIBLE);
				}
				if (touchBarListener != null) {
					touchBarListener.onLetterSelected(letter);
				}
				invalidate();
			}
			// Returning true on ACTION_DOWN keeps the later move and up events coming to this
			// view.
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Reset so that the next press on the same letter reports it again.
			selectedIndex = -1;
			if (textView != null) {
				textView.setVisibility(View.GONE);
			}
			invalidate();
			return true;
		default:
			return true;
		}
	}
}
