/*
 * Draws one month as a fixed grid of 42 cells, 6 rows of 7 with Sunday (DAY_OF_WEEK 1) in the
 * first column, and shows a pressed day, a selected range and a two-line note per day built from
 * attendance records. Each onDraw first recomputes the grid in fillDayNumbers, which sets
 * leadingDays, monthEndIndex and the grid's first and last dates; the background and number
 * drawing steps read these afterward. Days of the previous and next month fill the edge cells but
 * get neither text nor background. A single shared Calendar is used throughout, and each method
 * that relies on it first resets it with setTime. Touch presses set pressedDate, and ACTION_UP
 * turns it into a one-day selection and notifies the listener.
 */
package com.ui.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.elraro.entity.CardRecord;
import com.elraro.entity.Notification2;
import com.elraro.entity.PickupRecord;
import com.elraro.entity.SignInRecord;
import com.elraro.entity.StatusRecord;
import com.renvofen.seebaby.BabySignActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import com.renvofen.seebaby.R;

/**
 * <pre>
 * 显示一个以月为单位天数的calendar，以周日开始
 * 显示的时间为直到丰满一个周为止
 * <pre>
 * 
 */
public class CalendarView extends View implements View.OnTouchListener {
	private Calendar calendar;
	/**
	 * Month being shown; grid layout, selection and data keys all derive from this date, and its
	 * time of day carries into every date built from it.
	 */
	Date currentDate;
	/**
	 * Day drawn in todayNumberColor when it falls in the shown month; set by setSelection.
	 */
	private Date displayDate;
	/**
	 * Highlighted range; setSelection and a tap both make it a single day, and findSelectedIndexes
	 * matches it by exact millisecond value.
	 */
	private Date selectedStartDate;
	private Date selectedEndDate;
	// 这个表示当前显示月历的 第一天与最后一天的日期
	private Date gridStartDate;
	private Date gridEndDate;
	// 当前显示的月 在显示日历序列的开始index
	private int leadingDays;
	// 当前显示的月 在显示日历序列中的结束index
	private int monthEndIndex;
	/**
	 * Told of the new one-day selection on ACTION_UP.
	 */
	DatePickerListener itemClickListener;
	private GestureDetector gestureDetector;
	private CalendarStyle style;
	// 当前点下(Down)的天
	private int downIndex;
	/**
	 * Day under the current press, set by selectDayAt and cleared once ACTION_UP turns it into the
	 * selection; null means no press to draw.
	 */
	private Date pressedDate;
	/** 42 days in a month grid */
	private int[] dayNumbers = new int[42];

	Context context;
	/**
	 * Notes keyed by day of month of currentDate's month, filled by setDatas; only in-month cells
	 * look them up, so leading and following cells with the same number never show a note.
	 */
	@SuppressLint("UseSparseArrays")
	private HashMap<Integer, Notification2> events=new HashMap<Integer, Notification2>();

	/**
	 * Unlike the two-argument constructor this neither sets currentDate nor calls initView, so
	 * style, calendar and the gesture detector stay null until setSelection runs.
	 */
	public CalendarView(Context context) {
		super(context);
		this.context = context;
		Log.i("DEBUGMSG", "CalendarView");
	}

	public CalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Log.i("DEBUGMSG", "CalendarView");
		this.context = context;
		this.currentDate = new Date();
		initView();
	}

	/**
	 * Rebuilds the gesture detector, calendar and style and drops every loaded note; because
	 * setSelection calls this, setDatas has to be called after setSelection.
	 */
	private void initView() {
		gestureDetector = new GestureDetector(context,
				new CalendarGestureListener(this));
		// init calendar
		calendar = Calendar.getInstance();
		calendar.setTime(currentDate);

		style = new CalendarStyle(this);
		style.density = getResources().getDisplayMetrics().density;
		setBackgroundColor(style.backgroundColor);
		setOnTouchListener(this);
		events.clear();
	}

	/**
	 * Finds the index of the day clicked on
	 * 
	 * @param x
	 * @param y
	 */
	private void selectDayAt(float x, float y) {
		// Touches on the weekday header are ignored. Column and row are 1-based and count one
		// border per cell, clamped at 7 and 6; with cellWidth 100 and borderWidth 2, x = 250 gives
		// floor(250 / 102) + 1 = column 3.
		if (y > style.weekHeaderHeight) {
			int columnIdx = (int) (Math.floor(x / (style.cellWidth + style.borderWidth)) + 1);
			int rowIdx = (int) (Math.floor((y - style.weekHeaderHeight)
					/ (style.cellHeight + style.borderWidth)) + 1);
			if (columnIdx > 7)
				columnIdx = 7;
			if (rowIdx > 6)
				rowIdx = 6;
			// Example: row 3, column 4 gives downIndex 17.
			downIndex = (rowIdx - 1) * 7 + columnIdx - 1;
			Log.d("anCalendar", "downIndex:" + downIndex);

			// Starting from currentDate gives the pressed date currentDate's month and time of
			// day, which lets findSelectedIndexes match it exactly later.
			calendar.setTime(currentDate);
			
			// 防止选择leading or following
			if (!isBeforeMonth(downIndex) && !isAfterMonth(downIndex)) {
				// A press on a leading or following cell leaves pressedDate unchanged, so it
				// selects nothing.
				calendar.set(Calendar.DATE, dayNumbers[downIndex]);
				pressedDate = calendar.getTime();
			}
		}

	}

	// Lets the gesture listener select the touched day
	static void onCellPressed(CalendarView view, float x, float y) {
		view.selectDayAt(x, y);
	}

	/**
	 * Finds the sequence index(position in dayNumbers array) of the
	 * selectedStartDate and selectedEndDate
	 * 
	 * @param currentIdx
	 * @param maxIdx
	 * @param displayDate
	 * @param dayPosition
	 */
	private void findSelectedIndexes(int currentIdx, int maxIdx,
			Calendar displayDate, int[] dayPosition) {
		// 记录每个的日是那个ｘ轴的数字
		for (int i = currentIdx; i < maxIdx; i++) {
			// The caller sets the Calendar to the month these cells belong to; each cell's day
			// number is applied and the result compared to the selection by exact time, so a match
			// also needs the same time of day.
			displayDate.set(Calendar.DATE, dayNumbers[i]);
			Date sqlDate = displayDate.getTime();
			if (sqlDate.compareTo(selectedStartDate) == 0) {
				dayPosition[0] = i;
			}
			if (sqlDate.compareTo(selectedEndDate) == 0) {
				dayPosition[1] = i;
				// The search ends at the end date, so a start seen at or before this index stays
				// recorded; the caller checks dayPosition[1] to decide whether to search the next
				// part of the grid.
				break;
			}
		}
	}

	/**
	 * Draws the day numbers on the screen
	 * 
	 * @param canvas
	 */
	private void drawDayNumbers(Canvas canvas) {
		// Both strings join year and month index, so the highlight applies only when displayDate
		// lies in the shown month.
		calendar.setTime(currentDate);
		String displayY = "" + calendar.get(Calendar.YEAR)
				+ calendar.get(Calendar.MONTH);

		calendar.setTime(displayDate);
		String nowY = "" + calendar.get(Calendar.YEAR)
				+ calendar.get(Calendar.MONTH);
		// -1 means no cell is highlighted. Example: displayDate on day 15 with leadingDays 3 gives
		// index 17.
		int currIdx = -1;
		if (displayY.equals(nowY)) {
			// 当这个选择面板是今天的那个月的，那么当前选择的日期就是这个
			currIdx = calendar.get(Calendar.DATE) + leadingDays - 1;
		}

		// Relies on leadingDays and monthEndIndex set by fillDayNumbers earlier in the same
		// onDraw.
		for (int i = 0; i < dayNumbers.length; i++) {
			int color = this.style.textColor;
			if (isBeforeMonth(i) || isAfterMonth(i)) {
				// Leading or following month. Do not draw text
			} else {
				if (currIdx != -1 && i == currIdx) {
					color = this.style.todayNumberColor;
				}
				drawDayText(canvas, i, "" + dayNumbers[i], color);
			}
		}
	}

	private void drawEventBackground(Canvas canvas, int index) {
		// Paints an in-month cell that is neither pressed nor in the selected range, using the
		// event color when that day has a note with a non-empty title.
		int col = columnOf(index);
		int row = rowOf(index);

		style.cellBgPaint.setColor(style.cellBgColor);
		// Any exception from the lookup is printed and the plain color is kept.
		try {
			int day=dayNumbers[index];
			Notification2 n=events.get(day);
			if(n!=null&&!TextUtils.isEmpty(n.getTitle())){
				style.cellBgPaint.setColor(style.eventCellBgColor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Cells are 1-based: column c starts after c borders and c - 1 cells, so column 1 starts
		// at borderWidth; rows also start below the week header. Corners get an 8 px radius.
		float left = col * style.borderWidth + style.cellWidth * (col - 1);
		float top = row * style.borderWidth + style.cellHeight * (row - 1) + style.weekHeaderHeight;
		RectF rect = new RectF(left, top, left + style.cellWidth, top + style.cellHeight);
		canvas.drawRoundRect(rect, 8, 8, style.cellBgPaint);
	}

	/**
	 * Draws a sample of text at position i
	 * 
	 * @param canvas
	 * @param i
	 * @param text
	 * @param color
	 * 
	 * 绘制天的数字
	 */
	private void drawDayText(Canvas canvas, int i, String text, int color) {
		// 计算当前是那个ｘ那个ｙ的那个点全部是从１开始计数
		int col = columnOf(i);
		int row = rowOf(i);

		// The baseline sits one text size below the cell's top, and the number is centered in the
		// cell width.
		style.datePaint.setColor(color);
		float top = row * style.borderWidth + style.cellHeight * (row - 1) + style.weekHeaderHeight;
		float bottom = top + style.datePaint.getTextSize();
		float x = col * style.borderWidth + style.cellWidth * (col - 1);
		float y = bottom;

		canvas.drawText(text, x + (style.cellWidth - style.datePaint.measureText(text)) / 2,
				bottom, style.datePaint);

		// The underline lies three stroke widths below the baseline and is inset three stroke
		// widths on each side.
		x = style.cellWidth * (col - 1) + col * style.borderWidth;
		y = bottom + style.underlinePaint.getStrokeWidth() * 3;
		canvas.drawLine(x + style.underlinePaint.getStrokeWidth() * 3, y,
				x + style.underlinePaint.getStrokeWidth() * 3 + style.cellWidth
				- style.underlinePaint.getStrokeWidth() * 6, y, style.underlinePaint);
		
		
		// The title goes one highlight text size plus a border below the underline and the content
		// one more step down; both are centered by the highlight paint's width, and each uses the
		// highlight paint only when the note's type (title) or status (content) is 1. Exceptions
		// are printed and the note is skipped.
		try {
			int day=dayNumbers[i];
			Notification2 n=events.get(day);
			if(n!=null&&!TextUtils.isEmpty(n.getTitle())){
				//绘制日期下方的标题内容
				float y2 = y + style.eventHighlightPaint.getTextSize() + style.borderWidth;
				float x2 = style.cellWidth * (col - 1) + col * style.borderWidth+(style.cellWidth - style.eventHighlightPaint.measureText(n.getTitle()))/2;
				canvas.drawText(n.getTitle(), x2, y2, n.getType()==1?style.eventHighlightPaint:style.eventTextPaint);
				//绘制第二行内容
				y2=y2+style.eventHighlightPaint.getTextSize()+ style.borderWidth;
				x2 =style.cellWidth * (col - 1) + col * style.borderWidth+(style.cellWidth - style.eventHighlightPaint.measureText(n.getContent()))/2;
				canvas.drawText(n.getContent(), x2, y2, n.getStatus()==1?style.eventHighlightPaint:style.eventTextPaint);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param i
	 * @return true If this cell is leading month for that year
	 */
	private boolean isBeforeMonth(int i) {
		return i < leadingDays;
	}

	/**
	 * @param i
	 * @return true If this cell is following month for that year
	 */
	private boolean isAfterMonth(int i) {
		// monthEndIndex is one past the last in-month index, so it is exclusive.
		return i >= monthEndIndex;
	}

	/**
	 * Calculate each day's of 6 row(* 7 column)
	 */
	
	private void fillDayNumbers() { // fill day numbers array
		// DAY_OF_WEEK of the 1st runs from 1 (Sunday) to 7, so leadingDays is 0 to 6 cells of the
		// previous month.
		calendar.setTime(currentDate);
		calendar.set(Calendar.DATE, 1);
		int previousMonthOffset = calendar.get(Calendar.DAY_OF_WEEK);

		Log.d("anCalendar", "day in week:" + previousMonthOffset);

		leadingDays = previousMonthOffset - 1;
		// start day number of calendar
		dayNumbers[leadingDays] = 1;
		// leading month days
		if (leadingDays > 0) {
			// Day 0 rolls back to the previous month's last day; the leading cells are filled
			// backward from it, and the calendar then moves to the first of them so gridStartDate
			// is the top-left cell. With no leading cells gridStartDate is the 1st of the shown
			// month.
			calendar.set(Calendar.DATE, 0);
			int numDays = calendar.get(Calendar.DAY_OF_MONTH);
			for (int i = leadingDays - 1; i >= 0; i--) {
				dayNumbers[i] = numDays;
				numDays--;
			}
			calendar.set(Calendar.DATE, dayNumbers[0]);
		}

		gridStartDate = calendar.getTime();

		// actual calendar
		calendar.setTime(currentDate);
		calendar.add(Calendar.MONTH, 1);
		// Day 0 of the next month is the last day of the shown month, which gives its length.
		calendar.set(Calendar.DATE, 0);
		int numDays = calendar.get(Calendar.DAY_OF_MONTH);
		// Index leadingDays already holds 1, so filling starts at day 2.
		for (int i = 1; i < numDays; i++) {
			dayNumbers[i + leadingDays] = (i + 1);
		}
		// Example: a 30-day month whose 1st is a Wednesday (DAY_OF_WEEK 4) gives leadingDays 3,
		// monthEndIndex 33 and following cells 33 to 41 numbered 1 to 9. With at most 6 leading
		// and 31 month days, at least 5 following cells exist.
		monthEndIndex = leadingDays + numDays;
		// Following month days
		for (int j = leadingDays + numDays; j < dayNumbers.length; j++) {
			dayNumbers[j] = (j - (leadingDays + numDays) + 1);
		}
		// Last date to display in calendar
		// 有下个月的日期显示时，移到下个月
		if (monthEndIndex < dayNumbers.length) {
			// The calendar is on the shown month's last day here; one more day moves it into the
			// next month before the last cell's number is applied, so in the example gridEndDate
			// is the 9th of the next month.
			calendar.add(Calendar.DATE, 1);
		}
		calendar.set(Calendar.DATE, dayNumbers[dayNumbers.length - 1]);

		gridEndDate = calendar.getTime();
	}

	/**
	 * 绘制整个头部的 横向星期显示
	 * 
	 * @param canvas
	 */
	private void drawWeekHeader(Canvas canvas) {
		// The baseline is 1.25 text sizes from the top, and each label is centered in its column
		// using the same border-per-cell spacing as the grid.
		float baseline = style.weekdayPaint.getTextSize() * 5 / 4;
		for (int i = 0; i < style.weekText.length; i++) {
			float x = i * style.cellWidth + (i + 1) * style.borderWidth
					+ (style.cellWidth - style.weekdayPaint.measureText(style.weekText[i])) / 2;
			canvas.drawText(style.weekText[i], x, baseline, style.weekdayPaint);
		}
	}
	

	/**
	 * Draws the pressed rectangle on screen(does not include draging)
	 * 
	 * @param canvas
	 * @param idx
	 *            - the index of the day clicked
	 */
	private void drawPressedBackground(Canvas canvas, int idx) {
		// Used for the pressed cell and for each in-month cell of the selected range; switches to
		// the pressed-event color when the day has a titled note.
		int col = columnOf(idx);
		int row = rowOf(idx);

		style.cellBgPaint.setColor(style.pressedCellBgColor);
		try {
			int day=dayNumbers[idx];
			Notification2 n=events.get(day);
			if(n!=null&&!TextUtils.isEmpty(n.getTitle())){
				style.cellBgPaint.setColor(style.pressedEventCellBgColor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		float left = col * style.borderWidth + style.cellWidth * (col - 1);
		float top = row * style.borderWidth + style.cellHeight * (row - 1) + style.weekHeaderHeight;
		RectF rect = new RectF(left, top, left + style.cellWidth, top + style.cellHeight);
		canvas.drawRoundRect(rect, 8, 8, style.cellBgPaint);
	}

	/**
	 * Calculate the column (1 - 7) occupied by the idx
	 * 
	 * @param idx
	 * @return
	 */
	private int columnOf(int idx) {
		// Example: index 17 gives column 4, and rowOf gives row 3.
		return (idx % 7) + 1;
	}

	/**
	 * Calculate the row (1 - 6) occupied by the idx
	 * 
	 * @param idx
	 * @return
	 */
	private int rowOf(int idx) {
		return (idx / 7) + 1;
	}

	/**
	 * Sets the shown month and selection, then reruns initView, which clears notes loaded by
	 * setDatas, so data has to be set again afterward.
	 */
	public void setSelection(Date currentDate, Date startDate, Date endDate) {
		// 初始化默认的第二个参数与第三个参数
		if (dayNumbers != null) {
			//用于标示日历中控件的当前显示月份和字显示的日期
			this.displayDate = currentDate;
			//当前显示的月份
			this.currentDate = currentDate;
			// A startDate only moves displayDate, the highlighted day, while keeping currentDate's
			// time of day; without it the highlight falls on currentDate itself.
			if (startDate != null) {
				Calendar cal = Calendar.getInstance();
				cal.setTime(startDate);
				int day = cal.get(Calendar.DATE);
				int month = cal.get(Calendar.MONTH);
				int year = cal.get(Calendar.YEAR);

				cal.setTime(currentDate);
				cal.set(Calendar.YEAR, year);
				cal.set(Calendar.MONTH, month);
				cal.set(Calendar.DATE, day);
				this.displayDate = cal.getTime();
			}
			if (endDate != null) {
				// 当前选择的日期
				Calendar cal = Calendar.getInstance();
				cal.setTime(endDate);
				int day = cal.get(Calendar.DATE);
				int month = cal.get(Calendar.MONTH);
				int year = cal.get(Calendar.YEAR);

				cal.setTime(currentDate);
				// An endDate in the shown month selects that day; any other endDate, or none,
				// selects the 1st of the shown month, always as a one-day range with currentDate's
				// time of day.
				if (year == cal.get(Calendar.YEAR)
						&& month == cal.get(Calendar.MONTH)) {
					cal.set(Calendar.DATE, day);
					selectedStartDate = cal.getTime();
					selectedEndDate = selectedStartDate;
				} else {
					cal.set(Calendar.DATE, 1);
					selectedStartDate = cal.getTime();
					selectedEndDate = selectedStartDate;
				}
			} else {
				Calendar cal = Calendar.getInstance();
				cal.setTime(currentDate);
				cal.set(Calendar.DATE, 1);
				selectedStartDate = cal.getTime();
				selectedEndDate = selectedStartDate;
			}

		} else {
			Date now = new Date();
			selectedStartDate = now;
			selectedEndDate = now;
			this.currentDate = now;
		}
		// 初始化View
		initView();
	}

	/**
	 * Returns the height of one calendar row
	 * 
	 * @return
	 */
	public float getCellLineH() {
		return style.cellHeight + style.borderWidth;
	}
	/**
	 * Rows the shown month needs: ceil((DAY_OF_WEEK of the 1st - 1 + length) / 7). A 31-day month
	 * starting Saturday (7) needs ceil(37 / 7) = 6; a 28-day month starting Sunday needs 4.
	 */
	public int getCurMonthLines(){
		calendar.setTime(currentDate);
		calendar.set(Calendar.DATE, 1); // first date of month
		int previousMonthOffset = calendar.get(Calendar.DAY_OF_WEEK);
		calendar.setTime(currentDate);
		calendar.add(Calendar.MONTH, 1);
		calendar.set(Calendar.DATE, 0); // last date of the current month
		return (int)Math.ceil((float)(previousMonthOffset + calendar.get(Calendar.DAY_OF_MONTH)-1)/7);
	}
	/**
	 * Same count for the following month: its 1st comes from adding one month, and its last day
	 * from day 0 two months ahead.
	 */
	public int getNextMonthLines(){
		calendar.setTime(currentDate);
		calendar.add(Calendar.MONTH, 1);
		calendar.set(Calendar.DATE, 1);
		int previousMonthOffset = calendar.get(Calendar.DAY_OF_WEEK);
		calendar.setTime(currentDate);
		calendar.add(Calendar.MONTH, 2);
		calendar.set(Calendar.DATE, 0); // last date of the next month
		return (int)Math.ceil((float)(previousMonthOffset + calendar.get(Calendar.DAY_OF_MONTH)-1)/7);		
	}
	/**
	 * Same count for the preceding month; day 0 of the shown month is that month's last day.
	 */
	public int getPreMonthLines(){
		calendar.setTime(currentDate);
		calendar.add(Calendar.MONTH, -1);
		calendar.set(Calendar.DATE, 1);
		int previousMonthOffset = calendar.get(Calendar.DAY_OF_WEEK);
		calendar.setTime(currentDate);
		calendar.set(Calendar.DATE, 0); // last date of the previous month
		return (int)Math.ceil((float)(previousMonthOffset + calendar.get(Calendar.DAY_OF_MONTH)-1)/7);		
	}

	/**
	 * Returns the selected end date.
	 * 
	 * @return the selected date
	 */
	public Date getSelectedEndDate() {
		return selectedEndDate;
	}
	public Date getSelectedStartDate() {
		return selectedStartDate;
	}

	/**
	 * Paints every in-month background in three steps: the pressed cell, then the selected range,
	 * then the remaining cells.
	 */
	private void drawSelectionRange(Canvas canvas) {
		// 绘制按下的那一天的背景
		if (pressedDate != null && !isBeforeMonth(downIndex) && !isAfterMonth(downIndex)) {
			drawPressedBackground(canvas, downIndex);
		}
		// -1 means not found. If the selection misses the grid both stay -1, so every in-month
		// cell satisfies i > -1 and gets the ordinary background below.
		int[] dayPosition = new int[] { -1, -1 };
		// 选中的范围与当前日历显示的范围有交集时才有效。
		if (selectedStartDate != null && selectedEndDate != null && !selectedEndDate.before(gridStartDate)
				&& !selectedStartDate.after(gridEndDate)) {
			// 前一个月
			calendar.setTime(currentDate);
			// Leading cells hold previous-month day numbers, so they are matched against a
			// calendar one month back; the current and following parts are searched only while the
			// end is still missing.
			calendar.add(Calendar.MONTH, -1);
			// 按照整个日历的从0到leadingDays认为是前一个月
			findSelectedIndexes(0, leadingDays, calendar, dayPosition);
			// 没有找到
			if (dayPosition[1] == -1) {
				// 在当前的月找
				calendar.setTime(currentDate);
				findSelectedIndexes(leadingDays, monthEndIndex, calendar, dayPosition);
			}
			// 没有找到
			if (dayPosition[1] == -1) {
				calendar.setTime(currentDate);
				calendar.add(Calendar.MONTH, 1);
				//当月显示到末尾时，有时候会有下月的几天也要显示在这个列表里面。
				findSelectedIndexes(monthEndIndex, dayNumbers.length, calendar, dayPosition);
			}
			// A start before the grid clamps to the first cell and an end after it to the last.
			// Example: a range starting before the grid and ending on the 3rd, with leadingDays 3,
			// gives positions 0 and 5.
			if (dayPosition[0] == -1) {
				dayPosition[0] = 0;
			}
			if (dayPosition[1] == -1) {
				dayPosition[1] = dayNumbers.length - 1;
			}
			// 根据当前定位到的时间进行绘制hightLine
			for (int i = dayPosition[0]; i <= dayPosition[1]; i++) {
				// The pressed cell is skipped because it was already painted above.
				if (!isBeforeMonth(i) && !isAfterMonth(i)
						&& (pressedDate == null || i != downIndex)) {
					drawPressedBackground(canvas, i);
				}
			}
		}
		//绘制其余日期的背景
		for (int i = 0; i < dayNumbers.length; i++) {
			if (!isBeforeMonth(i) && !isAfterMonth(i)
					&& (i < dayPosition[0] || i > dayPosition[1] )
					&& (pressedDate == null || i != downIndex)) {
				drawEventBackground(canvas, i);
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Log.d("anCalendar", "onDraw");
		// Drawing day of week bar
		drawWeekHeader(canvas);
		//计算天的数字排列什么样子
		fillDayNumbers();
		// Must follow fillDayNumbers, whose indexes and grid dates it reads; backgrounds come
		// before the numbers so the text is drawn on top.
		drawSelectionRange(canvas);
		// draw out numbers
		drawDayNumbers(canvas);
		super.onDraw(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		
		// Metrics are recomputed only when the bounds change.
		if (changed) {
			style.computeMetrics();
		}
		super.onLayout(changed, left, top, right, bottom);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Log.i("DEBUGMSG", "onMeasure");
		// Ignores the parent's specs: width is the full screen width, and height follows the
		// current month's row count. The density factor is at least 2. With density 3 and a 1080
		// px screen, the factor is 6, padding is 48 and cellWidth = 1032 / 7 ≈ 147.4; 5 rows then give 36
		// + 51.6 + 700.3 ≈ 787 px.
		int rows =this.getCurMonthLines();
		float logicDot=2.0f;
		float density = getResources().getDisplayMetrics().density * logicDot;
		if(density<logicDot){
			density=logicDot;
		}
		float padding=density*8;
		float contentWidth=getResources().getDisplayMetrics().widthPixels-padding;
		float cellWidth=contentWidth/7;
		// Height is one density step per row plus one, a header of 1.4 quarter cell widths, and
		// rows of 0.95 cell widths each.
		float height=density*(rows+1)+1.4f*cellWidth/4+ cellWidth*0.95f*rows;
		style.width = getResources().getDisplayMetrics().widthPixels;
		style.height = (int) height;
		int widthMeasureSpec2 = MeasureSpec.makeMeasureSpec(
				style.width, MeasureSpec.EXACTLY);
		int heightMeasureSpec2 = MeasureSpec.makeMeasureSpec(
				style.height, MeasureSpec.EXACTLY);
		setMeasuredDimension(widthMeasureSpec2, heightMeasureSpec2);
		super.onMeasure(widthMeasureSpec2, heightMeasureSpec2);
	}
	
	// Gesture handling
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Each event goes to the gesture detector before the ACTION_UP check below, so a press it
		// handles can set pressedDate first.
		gestureDetector.onTouchEvent(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			Log.d("DEBUGMSG", "ACTION_UP");
			// While BabySignActivity.panelVisible is true the release selects nothing and
			// pressedDate is kept; otherwise the pressed day becomes a one-day selection, the
			// listener is told, and the press is cleared before redrawing.
			if (pressedDate != null&&!BabySignActivity.panelVisible) {
				selectedStartDate = pressedDate;
				selectedEndDate = pressedDate;

				if (itemClickListener != null) {
					itemClickListener.onDateSelected(selectedStartDate);
				}
				pressedDate = null;
				invalidate();
			}
			break;
		default:
		}
		// Returning true consumes every event, so the view keeps receiving the rest of the
		// gesture.
		return true;
	}

	/**
	 * 设置当前日历显示的那个月的那个日期的内容组成
	 * 
	 * @param datas 以 yyyy-MM-dd 为键的每日记录
	 */
	public void setDatas(Map<String, ArrayList<Object>> datas) {
		// Notes are rebuilt from scratch; a null or empty map leaves the grid with no notes.
		events.clear();
		if (datas == null || datas.size()<1) {
			invalidate();
			return;
		}
		calendar.setTime(currentDate);
		// Keys are read as this prefix plus a two-digit day, so the key for the 5th ends in "-05";
		// entries for other months are never read.
		String prefix = calendar.get(Calendar.YEAR) + "-"
				+ String.format("%02d",calendar.get(Calendar.MONTH) + 1)+"-";
		
		
		calendar.add(Calendar.MONTH, 1);
		calendar.set(Calendar.DATE, 0);
		int days = calendar.get(Calendar.DAY_OF_MONTH);
		for(int i=1;i<=days;i++){
			// The calendar moves to each day so the note carries that day's date.
			calendar.set(Calendar.DATE,i);
			Notification2 n=null;
			ArrayList<Object> da=datas.get(prefix+String.format("%02d",i));
			if(da!=null&&da.size()>=1){
				// First pass: the earliest sign-in, card or pickup record in list order with
				// direction "0" starts the note, using characters 11 to 15 of its time string and
				// the sign-out label; sign-in and card records also pass their state as the note
				// type. Other kinds and directions are skipped, and the "" + conversion lets the
				// comparison work whatever type getDirection returns.
				Iterator<Object>it=da.iterator(); 
				while(it.hasNext()){
                    Object object = it.next();
                    
                    if(object instanceof SignInRecord){
        				SignInRecord data=(SignInRecord)object;
        				if(!"0".equals(""+data.getDirection())){
        					continue;
        				}
        				n=new Notification2(calendar.getTime(),data.getTime().substring(11, 16),context.getResources().getString(R.string.calendar_sign_out));
        				n.setType(data.getState());
        				break;
                    }else if(object instanceof CardRecord){
                    	CardRecord data=(CardRecord)object;
        				if(!"0".equals(""+data.getDirection())){
        					continue;
        				}
        				n=new Notification2(calendar.getTime(),data.getTime().substring(11, 16),context.getResources().getString(R.string.calendar_sign_out));
        				n.setType(data.getState());
        				break;
                    }else if(object instanceof PickupRecord){
                    	PickupRecord data=(PickupRecord)object;
        				if(!"0".equals(""+data.getDirection())){
        					continue;
        				}
        				n=new Notification2(calendar.getTime(),data.getTime().substring(11, 16),context.getResources().getString(R.string.calendar_sign_out));
        				break;
                    }
                }
				// Second pass looks only at the last record. A sign-in, card or pickup record with
				// direction "1" creates the note or replaces its content with its time; a status
				// record does so whatever its direction, using the leave label for kind 1, the
				// alternative time for kind 2 and its own time otherwise.
				int endIndex=da.size()-1;
				if(endIndex>=0){
					Object event=da.get(endIndex);
					if(event instanceof SignInRecord){
        				SignInRecord data=(SignInRecord)event;
        				if("1".equals(""+data.getDirection())){
        					if(n==null){
        						n=new Notification2(calendar.getTime(),context.getResources().getString(R.string.calendar_sign_in),data.getTime().substring(11, 16));
        					}else{
        						n.setContent(data.getTime().substring(11, 16));
        					}
        					// The state becomes the note's status, which picks the highlight paint
        					// for the content line.
        					n.setStatus(data.getState());
        				}
                    }else if(event instanceof CardRecord){
                    	CardRecord data=(CardRecord)event;
        				if("1".equals(""+data.getDirection())){
        					if(n==null){
        						n=new Notification2(calendar.getTime(),context.getResources().getString(R.string.calendar_sign_in),data.getTime().substring(11, 16));
        					}else{
        						n.setContent(data.getTime().substring(11, 16));
        					}
        					n.setStatus(data.getState());
        				}
                    }else if(event instanceof StatusRecord){
                    	StatusRecord data=(StatusRecord)event;
        				if(n==null){
        					if(data.getKind()==1){
        						n=new Notification2(calendar.getTime(),context.getResources().getString(R.string.calendar_sign_in),context.getResources().getString(R.string.calendar_leave));
        					}else if(data.getKind()==2){
        						n=new Notification2(calendar.getTime(),context.getResources().getString(R.string.calendar_sign_in),data.getAltTime().substring(11, 16));
        					}else{
        						n=new Notification2(calendar.getTime(),context.getResources().getString(R.string.calendar_sign_in),data.getTime().substring(11, 16));
        					}
        				}else{
        					// An existing note updated by a status record is forced to status 1; a
        					// note created from a status record gets no setStatus call.
        					n.setStatus(1);
        					if(data.getKind()==1){
        						n.setContent(context.getResources().getString(R.string.calendar_leave));
        					}else if(data.getKind()==2){
        						n.setContent(data.getAltTime().substring(11, 16));
        					}else{
        						n.setContent(data.getTime().substring(11, 16));
        					}
        				}
                    }else if(event instanceof PickupRecord){
                    	PickupRecord data=(PickupRecord)event;
        				if("1".equals(""+data.getDirection())){
        					if(n==null){
        						n=new Notification2(calendar.getTime(),context.getResources().getString(R.string.calendar_sign_in),data.getTime().substring(11, 16));
        					}else{
        						n.setContent(data.getTime().substring(11, 16));
        						// Pickup sets status 1 only when it updates an existing note.
        						n.setStatus(1);
        					}
        				}
                    }
				}

			}
			// Days with no qualifying record get no entry and draw with the plain background.
			if(n!=null){
				events.put(i, n);
			}
		}
		invalidate();
	}

	public void setOnItemClickListener(DatePickerListener ic) {
		this.itemClickListener = ic;
	}
}
