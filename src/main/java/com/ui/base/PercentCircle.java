/*
 * Draws a ring gauge with a centred label inside it and a second label below it.
 * setProgressAndText, setTextBottom and setSelected store state and call invalidate, and onDraw
 * then lays everything out from the current view size. The ring fills the padded area above a band
 * two bottom-text-sizes tall: a track circle is stroked first, then the progress arc over it, then
 * both labels. The selected flag switches every colour between two sets. A label wider than its
 * space is cut to a prefix plus "..." only during the first onDraw, and the cut string replaces
 * the stored text.
 */
package com.ui.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.elraro.util.DensityUtil2;
import com.elraro.util.KBBApplication;

public class PercentCircle extends View{

	private static final int colorSelected=Color.parseColor("#42b8fc");
	private static final int colorArcSelected=Color.parseColor("#f7644d");
	private static final int colorTrack=Color.parseColor("#cccccc");
	private static final int colorArc=Color.parseColor("#999999");
	private static final int topTextSize=DensityUtil2.dpToPx(KBBApplication.getInstance(), 22);
	private static final int bottomTextSize=DensityUtil2.dpToPx(KBBApplication.getInstance(), 20);
	private static final int topTextSelectedColor=Color.parseColor("#f7644f");
	private static final int bottomTextSelectedColor=Color.parseColor("#42b8fc");
	private static final int textColor=Color.parseColor("#999999");
	private static final float strokeWidth=DensityUtil2.dpToPx(KBBApplication.getInstance(), 5);
	private boolean selected=false;
	private float progress=0;//holds a float number between zero and one
	private String topText="";
	private String bottomText="";
	/**
	 * Cleared at the end of the first onDraw. It gates label truncation, so text set after the
	 * first draw is drawn at full width.
	 */
	private boolean firstDraw=true;
		private Paint paint=new Paint();
	public PercentCircle(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * The progress is unboxed, so a null Float throws. A null label becomes an empty string.
	 */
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
		// Example: a 200x240 px view with no padding and a 40 px bottom text size gives h=160,
		// cr=80 (integer division of the smaller side), cx=100 and cy=80, so the ring sits in the
		// top 160 px.
		float cr=Math.min(w, h)/2;
		float cx=getWidth()/2;
		float cy=(getHeight()-bottomTextSize*2)/2;
		Log.d("PercentCircle", cr+",cx:"+cx+",cy"+cy);
		paint.setColor(selected?colorSelected:colorTrack);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		paint.setAntiAlias(true);
		canvas.drawCircle(cx,cy,cr, paint);
		paint.setColor(selected?colorArcSelected:colorArc);
		// The sweep starts at -90 degrees, the 12 o'clock position, and runs clockwise. Progress
		// 0.25 sweeps 90 degrees, to 3 o'clock.
		canvas.drawArc(new RectF(cx-cr, cy-cr, cx+cr, cy+cr),-90, progress*360, false, paint);
		paint.setStrokeWidth(0);
		paint.setColor(selected?topTextSelectedColor:textColor);
		paint.setTextSize(topTextSize);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		float topTextWidth=paint.measureText(topText);
		// The room is the ring's diameter less one stroke width on each side. With cr=80 and a 10
		// px stroke, text wider than 140 px is cut.
		if(firstDraw&&topTextWidth>2*(cr-strokeWidth)){
			float everylenth=paint.measureText("...");
			int everycount=1;
			// everycount always equals i when it is checked. So at the first prefix of i+1
			// characters that overflows once "..." is added, the first i characters are kept. If
			// no checked prefix overflows, the text is left whole.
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
		// The baseline sits half the text size below the centre, so the glyphs land roughly
		// centred in the ring.
		canvas.drawText(topText, cx-topTextWidth/2, topTextSize*1.0f/2+cy, paint);
		paint.setStrokeWidth(0);
		paint.setColor(selected?bottomTextSelectedColor:textColor);
		paint.setTextSize(bottomTextSize);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		float bottomTextWidth=paint.measureText(bottomText);
		// The bottom label is limited by the full view width, not by the ring, and uses the same
		// prefix search as above.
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
		// bottomTextSize*2+h is the bottom of the padded area. In the 200x240 example it is
		// 40*2+160=240, the view's bottom edge.
		canvas.drawText(bottomText, cx-bottomTextWidth/2, bottomTextSize*2+h, paint);
		this.firstDraw=false;
	}
	@Override
	public void setSelected(boolean selected) {
		this.selected = selected;
		invalidate();
	}
	
	public void setTextBottom(String textBottom){
		this.bottomText=textBottom==null?"":textBottom;
		invalidate();
	}
}
