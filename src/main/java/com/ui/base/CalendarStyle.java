/*
 * The constructor builds every Paint before it calls computeMetrics, because computeMetrics writes
 * their text sizes and stroke width. A width of 0 or less falls back to the screen width. Nothing
 * recomputes the metrics by itself, so a caller that sets width must call computeMetrics again.
 */
package com.ui.base;

import android.graphics.Paint;

/**
 * Colours, paints and cell metrics of a CalendarView. computeMetrics sizes the cells from width
 * the same way CalendarView.onMeasure sizes the view: 7 cells and 8 borders across, a border of
 * twice the density (at least 2 px), cells 0.95 as high as wide, and a weekday header 0.35 of a
 * cell width high.
 */
public class CalendarStyle {
	final CalendarView view;
	public int width;
	public int height;
	public float density;

	public int backgroundColor = 0xFFFFFFFF;
	public int textColor = 0xFF333333;
	public int todayNumberColor = 0xFFF88701;
	public int cellBgColor = 0xFFF5F5F5;
	public int eventCellBgColor = 0xFFFFF3E0;
	public int pressedCellBgColor = 0xFFB3E5FC;
	public int pressedEventCellBgColor = 0xFFFFCC80;

	public float cellWidth;
	public float cellHeight;
	public float borderWidth;
	public float weekHeaderHeight;

	public Paint cellBgPaint;
	public Paint datePaint;
	public Paint weekdayPaint;
	public Paint underlinePaint;
	public Paint eventTextPaint;
	public Paint eventHighlightPaint;

	/** 日历以周日开头 */
	public String[] weekText = { "日", "一", "二", "三", "四", "五", "六" };

	public CalendarStyle(CalendarView view) {
		this.view = view;
		cellBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		cellBgPaint.setStyle(Paint.Style.FILL);
		datePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		weekdayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		weekdayPaint.setColor(0xFF999999);
		underlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		underlinePaint.setColor(0xFFDDDDDD);
		eventTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		eventTextPaint.setColor(0xFF999999);
		eventHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		eventHighlightPaint.setColor(0xFFF88701);
		computeMetrics();
	}

	/**
	 * Worked example at density 3 and width 1080: border 6, cellWidth (1080 - 48) / 7 ≈ 147.4,
	 * cellHeight ≈ 140.1, header ≈ 51.6. At density 0.75 the factor 1.5 is raised to 2.
	 */
	public void computeMetrics() {
		float factor = view.getResources().getDisplayMetrics().density * 2;
		if (factor < 2) {
			factor = 2;
		}
		// Only an unset or non-positive width is replaced; a width set before the call is kept.
		if (width <= 0) {
			width = view.getResources().getDisplayMetrics().widthPixels;
		}
		borderWidth = factor;
		cellWidth = (width - borderWidth * 8) / 7;
		cellHeight = cellWidth * 0.95f;
		weekHeaderHeight = cellWidth * 1.4f / 4;
		// Day number, underline and two event lines must fit one cell.
		datePaint.setTextSize(cellHeight * 0.3f);
		weekdayPaint.setTextSize(weekHeaderHeight * 0.6f);
		// The underline is half a border thick, and since the border is at least 2 it is never
		// thinner than 1 px.
		underlinePaint.setStrokeWidth(borderWidth / 2);
		eventTextPaint.setTextSize(cellHeight * 0.2f);
		eventHighlightPaint.setTextSize(cellHeight * 0.2f);
	}
}
