/*
 * Shows a non-cancelable dialog, 85 percent of the screen wide, with a circular progress view, a
 * percent label and a formatted message, and updates it from a 0 to 1 fraction. show stores the
 * progress views in fields that setProgress uses while the dialog exists; dismiss clears the
 * dialog so a later show rebuilds it.
 */
package com.ui.base.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.widget.circleprogress.SeekCircle;
import com.renvofen.seebaby.R;

public class PercentProgressDialog {

	private Dialog dialog;
	
	private TextView percentText;
	
	private SeekCircle progressCircle;
	
	Object lock = new Object();
	
	public void dismiss()
	{
		try {
			synchronized (lock) {
				if (dialog != null) {
					dialog.dismiss();
					dialog = null;
				}
			}

		} catch (Exception e) {
		}
	}
	
	/**
	 * 设置进度 输入的进度值为0-1的double值参数表示百分比
	 * @param progress
	 */
	public void setProgress(double progress)
	{
		try{
			if(dialog!=null&&progressCircle!=null)
			{
				// Fraction times the circle maximum, truncated: 0.456 with max 100 gives 45, and
				// the label then reads 45%.
				progressCircle.setProgress((int)(progressCircle.getMax()*progress));
				Log.d("1238","mTextView:"+percentText);
				if(percentText!=null)
				{
					percentText.setText(((int)(progress*100))+"%");
				}
			}
		}catch(Exception e){}
	}
	
	public void show(Context context,String message)
	{
		try {
			if (dialog == null) {

				LayoutInflater mInflater = LayoutInflater.from(context);

			    View view = mInflater.inflate(R.layout.percent_progress_dialog, null);
			    
			    progressCircle = (SeekCircle)view.findViewById(R.id.view_ProgressCircle);
			    percentText = (TextView)view.findViewById(R.id.tv_percent);
			    TextView msg = (TextView)view.findViewById(R.id.tv_action_tip);
			    // Substitutes message for the literal %s in the loaddata string.
			    msg.setText(context.getString(R.string.loaddata).replace("%s",message));

			    progressCircle.setProgress(0);
			    
			    dialog = new Dialog(context, R.style.Translucent_NoTitle);
	
			    dialog.setContentView(view);
	
			    dialog.getWindow().setWindowAnimations(R.style.windowAnimationStyle);
	
			    DisplayMetrics dm = new DisplayMetrics();
			    ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
	
			    // A 1080-pixel-wide screen gives a 918-pixel window. The cast above requires an
			    // Activity, and any other Context ends the method silently in the catch.
			    dialog.getWindow().setLayout(dm.widthPixels * 85 / 100, LayoutParams.WRAP_CONTENT);
			    
			    dialog.setCancelable(false);
			    
			    dialog.show();
	
			}
		} catch (Exception e) {
		}
	}
}
