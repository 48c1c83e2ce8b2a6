/*
 * Draws the same ring-gauge layout as the selectable variant, but with a single fixed colour set
 * and no selected state. State arrives through setProgressAndText and setTextBottom, each of which
 * ends in invalidate, and onDraw derives all geometry from the current size. The centre label is
 * centred vertically using the font ascent, and the bottom label is skipped when it is empty.
 * Over-long labels are shortened with "..." only on the first onDraw, which overwrites the stored
 * strings.
 */
package com.ui.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.elraro.util.DensityUtil2;
import com.elraro.util.KBBApplication;

public class PercentCircleProgress extends View{

	private static final int trackColor=Color.parseColor("#aaffffff");
	private static final int arcColor=Color.parseColor("#42b8fc");
	private static final int topTextSize=DensityUtil2.spToPx(KBBApplication.getInstance(), 32);
	private static final int bottomTextSize=DensityUtil2.dpToPx(KBBApplication.getInstance(), 14);
	private static final int textColor=Color.parseColor("#333333");
	private static final int bottomTextColor=Color.parseColor("#42b8fc");
	private static final float strokeWidth=DensityUtil2.dpToPx(KBBApplication.getInstance(), 5);
	private float progress=0;//holds a float number between zero and one
	private String topText="";
	private String bottomText="";
	private boolean firstDraw=true;
		private Paint paint=new Paint();
	public PercentCircleProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * paint.ascent() is negative, because it measures distance above the baseline. Negating it
	 * gives the height from the baseline to the top of the glyphs at the paint's current text
	 * size.
	 */
	public float getAscentOffset(Paint paint){
		return -paint.ascent();
	}
	
	public void setProgressAndText(Float progress,String topText){
		this.progress=progress;
		this.topText=topText==null?"":topText;
		invalidate();
	}
	@Override
	protected void onDraw(Canvas canvas) {
		Log.d("PercentCircle", "tw:"+getWidth()+":th:"+getHeight());
		int w=getWidth()-this.getPaddingLeft()-this.getPaddingRight();
		int h=getHeight()-this.getPaddingTop()-this.getPaddingBottom()-(bottomTextSize*2);
		Log.d("PercentCircle", "w:"+w+":h:"+h);
		// Takes the smaller of the padded width and the height left after the bottom band, halved
		// with integer division.
		float cr=Math.min(w, h)/2;
		float cx=getWidth()/2;
		float cy=(getHeight()-bottomTextSize*2)/2;
		Log.d("PercentCircle", cr+",cx:"+cx+",cy"+cy);
		paint.setColor(trackColor);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		paint.setAntiAlias(true);
		canvas.drawCircle(cx,cy,cr, paint);
		paint.setColor(arcColor);
		// The arc starts at 12 o'clock and runs clockwise. Progress 0.5 draws half the ring,
		// ending at 6 o'clock.
		canvas.drawArc(new RectF(cx-cr, cy-cr, cx+cr, cy+cr),-90, progress*360, false, paint);
		paint.setStrokeWidth(0);
		paint.setColor(textColor);
		paint.setTextSize(topTextSize);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		float topTextWidth=paint.measureText(topText);
		// The limit is the inner diameter, the ring's width less one stroke on each side.
		if(firstDraw&&topTextWidth>2*(cr-strokeWidth)){
			float everylenth=paint.measureText("...");
			int everycount=1;
			// The first i characters are kept at the first prefix of i+1 characters that overflows
			// once "..." is added. The text stays whole if no prefix overflows.
			for(int i=1;i<topText.length()-1;i++){			
				float textWidth=paint.measureText(topText, 0, i+1);
				if((textWidth+everylenth)>2*(cr-strokeWidth)){
					String top_text=topText.substring(0, everycount);
					topText=top_text+"...";
					topTextWidth=paint.measureText(topText);
					break;
				}else{
					everycount=everycount+1;
				}
			}
		}
		// Adding half the ascent lowers the baseline so the glyphs centre on cy. For example, a 60
		// px ascent puts the baseline 30 px below the centre.
		canvas.drawText(topText, cx-topTextWidth/2, getAscentOffset(paint)/2+cy, paint);
		// An empty bottom label draws nothing and leaves the reserved lower band blank.
		if(!TextUtils.isEmpty(bottomText)){
			paint.setStrokeWidth(0);
			paint.setColor(bottomTextColor);
			paint.setTextSize(bottomTextSize);
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			float bottomTextWidth=paint.measureText(bottomText);
			if(firstDraw&&bottomTextWidth>getWidth()){
				float everylenth=paint.measureText("...");
				int everycount=1;
				for(int i=1;i<bottomText.length()-1;i++){
					float textWidth=paint.measureText(bottomText, 0, i+1);
					if((textWidth+everylenth)>getWidth()){
						String bottom_text=bottomText.substring(0, everycount);
						bottomText=bottom_text+"...";
						bottomTextWidth=paint.measureText(bottomText);
						break;
					}else{
						everycount=everycount+1;
					}
				}
			}
			// The baseline is the bottom edge of the padded area, just under the band reserved
			// when h was computed.
			canvas.drawText(bottomText, cx-bottomTextWidth/2, bottomTextSize*2+h, paint);
		}
		// From here on, neither label is shortened again.
		this.firstDraw=false;
	}
	
	public void setTextBottom(String textBottom){
		this.bottomText=textBottom==null?"":textBottom;
		invalidate();
	}
}
