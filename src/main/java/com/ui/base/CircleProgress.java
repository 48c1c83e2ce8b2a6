/*
 * Draws a circular track with a clockwise progress arc starting at the top, plus text inside the
 * ring: the value with at least two digits for 0 and above, or a two-line status message for
 * negative codes. The size is read from the view on the first draw. Each draw then derives a
 * square inscribed in the ring, picks the largest font that fits it and centers the text there.
 * setProgress stores the value and triggers a redraw.
 */
package com.ui.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import com.renvofen.seebaby.R;

public class CircleProgress extends View { 
	private Context context = null;
	private int width = 0;          //控件整个范围的直径
	private int height = 0;         //控件整个范围的高度
	/**
	 * Negative values are status codes rather than percentages.
	 */
	private int progress = -1;       //当前进度
	private int ringWidth = 10;     //圆环的宽
	private Rect textBounds=null;   //字体的边界
	/**
	 * Vertical gap between the two status lines, set to a tenth of the width.
	 */
	private int lineGap = 0;
	private int textWidth = 0;      //字体的宽
	private int textHeight = 0;     //字体的高
	private int trackColor = 0x88CCCCCC;    //背景色-轨道
	private int progressColor = 0xCC00FF00;    //进度色

	public CircleProgress(Context context) {
		super(context);
		this.context = context;
	}

	public CircleProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public CircleProgress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	/**
	 * Tries sizes 0 to 99 and keeps the last one whose text is narrower and shorter than the
	 * target, saving its measured width and height for onDraw. For a status code the height budget
	 * is half the box minus lineGap, because two lines share it, and a fixed resource string is
	 * measured; values under 10 are measured as "10" because they are drawn with a leading zero.
	 */
	private int fitTextSize(int progress){
		int foundSize = 0;
		String text=String.valueOf(progress);
		int desiredWidth = textBounds.width();
		int desiredHeight = textBounds.height();
		if(progress<0){
			desiredHeight=textBounds.height()/2 - lineGap;
		     text=context.getString(R.string.circle_progress_measure);
		} else if(progress<10){
			text=String.valueOf(10);
		}
		Paint testPaint=new Paint();
		for(int i=0;i<100;i++){
			testPaint.setTextSize(i);
			int calWidth=(int)testPaint.measureText(text);
			Paint.FontMetrics fontMetrics=testPaint.getFontMetrics();
			int hText=(int)Math.ceil(fontMetrics.descent-fontMetrics.ascent);
			if(calWidth<desiredWidth&&hText<desiredHeight){
				foundSize=i;
				textWidth=calWidth;
				textHeight=hText;
			}else{
				break;
			}
		}
		return foundSize;
	}
	
	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
 		// The size is captured once, on the first draw, and kept afterward.
 		if(width == 0) {
			width = getWidth();
			height = getHeight();
			lineGap = width/10;
		}
 		
 		// Half the side of the square inscribed in the ring's inner circle. Example: width 200 and
 		// ringWidth 10 give (100 - 10) / 1.414 ≈ 63, a 126 px square centered in the view.
 		int realRadius=(int)((width/2-ringWidth)/Math.sqrt(2));
 		textBounds=new Rect(width/2-realRadius,height/2-realRadius,width/2+realRadius,height/2+realRadius);
 		
		//画圆环
		Paint paint = new Paint();
		paint.setColor(trackColor);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(ringWidth);
		paint.setAntiAlias(true);
		canvas.drawCircle(width/2,height/2,width/2-ringWidth,paint);
		   
	    
		//画进度弧
		RectF oval = new RectF(ringWidth, ringWidth,width -ringWidth, height -ringWidth);
		paint.setColor(progressColor);
		// Sweep is in integer degrees, clockwise from the top: progress 25 gives 90.
		canvas.drawArc(oval,-90,this.progress*360/100,false,paint);
	      
		int size=fitTextSize(progress);
		//中间的字
		Paint textPaint = new Paint();
		textPaint.setColor(progressColor);
		textPaint.setTextSize(size);
		textPaint.setAntiAlias(true);
		Log.d("home","mProgress:"+this.progress);
		// Codes -1, -2, -3 and -5 choose the two lines; any other negative value draws two empty
		// strings.
		if(progress<0){
			String line1="";
			String line2="";
			if(-1==progress){
				line1=context.getString(R.string.circle_progress_wait);
				line2=context.getString(R.string.circle_progress_connect);
			}else if(-2==progress){
				line1=context.getString(R.string.circle_progress_pause);
				line2=context.getString(R.string.circle_progress_upload);
			}else if(-3==progress){
				line1=context.getString(R.string.circle_progress_fail);
				line2=context.getString(R.string.circle_progress_upload);
			}else if(-5==progress){
				line1=context.getString(R.string.circle_progress_upload);
				line2=context.getString(R.string.circle_progress_done);
			}
			int baseX1=this.textBounds.left+(this.textBounds.width()-textWidth)/2;
			// The two lines plus lineGap are centered vertically as one block, with the second
			// baseline one text height plus lineGap below the first; both lines share the left
			// edge taken from the measured string's width.
			int baseY1=this.textBounds.top+this.textHeight+(this.textBounds.height()- this.textHeight*2- lineGap)/2;
			canvas.drawText(line1, baseX1, baseY1,textPaint);

			int baseX2=this.textBounds.left+(this.textBounds.width()-textWidth)/2;
			int baseY2=this.textBounds.top+this.textHeight*2+(this.textBounds.height()- this.textHeight*2- lineGap)/2+lineGap;
			canvas.drawText(line2, baseX2, baseY2,textPaint);
			
		}else{
			if(this.progress>=10){
				int baseX=this.textBounds.left+(this.textBounds.width()-textWidth)/2;
				int baseY=this.textBounds.top+this.textHeight+(this.textBounds.height()-textHeight)/2;
				canvas.drawText(String.valueOf(this.progress), baseX, baseY,textPaint);
			}else{
				int baseX=this.textBounds.left+(this.textBounds.width()-textWidth)/2;
				int baseY=this.textBounds.top+this.textHeight+(this.textBounds.height()-textHeight)/2;
				// Single digits get a leading zero, so 7 draws as "07", matching the "10" used to
				// size the font.
				canvas.drawText("0" + this.progress,baseX,baseY,textPaint);
			}
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec,heightMeasureSpec);
	}

	public void setProgress(int progress) {
		this.progress = progress;
		this.invalidate();
	}
}
