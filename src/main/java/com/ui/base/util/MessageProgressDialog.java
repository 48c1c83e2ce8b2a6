/*
 * Shows a non-cancelable dialog with a circular progress view, a percent label and a message, then
 * lets callers push progress into it. The three show variants inflate the same layout and keep
 * references to its views in fields, and setProgressRatio writes through those references only
 * while a dialog exists. dismiss clears the dialog so the next show builds a fresh one. Every step
 * swallows exceptions, so a failure leaves the dialog absent rather than propagating to the
 * caller.
 */
package com.ui.base.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.widget.circleprogress.SeekCircle;
import com.renvofen.seebaby.R;

public class MessageProgressDialog {

	private Dialog dialog;
	
	private TextView percentText;
	
	private SeekCircle progressCircle;
	
	private TextView messageText;
	
	/**
	 * Taken only in dismiss, so the null check and the clearing of dialog happen as one step.
	 */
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
	 * 设置进度 输入的进度值为0-100的int值表示百分比
	 */
	public void setProgress(int progress)
	{
		setProgressRatio(progress, 100);
	}
	
	public void setProgressRatio(int value, int ratio)
	{
		try{
			if(dialog!=null&&progressCircle!=null)
			{
				// Percent truncates toward zero: value 3 of ratio 8 gives 37.5, stored as 37. The
				// float divisor avoids integer division, and a ratio of 0 gives an infinite or NaN
				// quotient instead of throwing.
				int percent = (int) (value * 100 / (float) ratio);
				// Scales the percent to the circle's own maximum: max 360 at 37 percent gives
				// 133.2, set as 133.
				progressCircle.setProgress((int)(progressCircle.getMax() * percent /100f));
				if(percentText!=null)
				{
					percentText.setText(percent+"%");
				}
			}
		}catch(Exception e){}
	}
	
	public void show(Context context)
	{
		try {
			if (dialog == null) {

				LayoutInflater mInflater = LayoutInflater.from(context);

			    View view = mInflater.inflate(R.layout.message_progress_dialog, null);
			    
			    progressCircle = (SeekCircle)view.findViewById(R.id.view_ProgressCircle);
			    percentText = (TextView)view.findViewById(R.id.tv_percent);
			    messageText = (TextView)view.findViewById(R.id.tv_action_message);

			    progressCircle.setProgress(0);
			    
			    dialog = new Dialog(context, R.style.Translucent_NoTitle);

			    dialog.setContentView(view);

			    dialog.getWindow().setWindowAnimations(R.style.windowAnimationStyle);

			    dialog.setCancelable(false);
			    
			    // Uses the default waiting text from resources; showWithMessage differs only in
			    // taking the text from the caller.
			    messageText.setText(R.string.string_reg_waiting_message);
			    dialog.show();

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void showWithMessage(Context context, String message)
	{
		try {
			if (dialog == null) {

				LayoutInflater mInflater = LayoutInflater.from(context);

			    View view = mInflater.inflate(R.layout.message_progress_dialog, null);
			    
			    progressCircle = (SeekCircle)view.findViewById(R.id.view_ProgressCircle);
			    percentText = (TextView)view.findViewById(R.id.tv_percent);
			    messageText = (TextView)view.findViewById(R.id.tv_action_message);

			    progressCircle.setProgress(0);
			    
			    dialog = new Dialog(context, R.style.Translucent_NoTitle);

			    dialog.setContentView(view);

			    dialog.getWindow().setWindowAnimations(R.style.windowAnimationStyle);

			    dialog.setCancelable(false);
			    
			    messageText.setText(message);
			    dialog.show();

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void showWithMessageAndKeyListener(Context context, String message, DialogInterface.OnKeyListener onKeyListener)
	{
		try {
			if (dialog == null) {

				LayoutInflater mInflater = LayoutInflater.from(context);

			    View view = mInflater.inflate(R.layout.message_progress_dialog, null);
			    
			    progressCircle = (SeekCircle)view.findViewById(R.id.view_ProgressCircle);
			    percentText = (TextView)view.findViewById(R.id.tv_percent);
			    messageText = (TextView)view.findViewById(R.id.tv_action_message);

			    progressCircle.setProgress(0);
			    
			    dialog = new Dialog(context, R.style.Translucent_NoTitle);

			    dialog.setContentView(view);

			    dialog.getWindow().setWindowAnimations(R.style.windowAnimationStyle);

			    dialog.setCancelable(false);
			    // Because the dialog cannot be cancelled, this listener is the caller's only hook
			    // for key presses such as back while it is shown.
			    dialog.setOnKeyListener(onKeyListener);
			    
			    messageText.setText(message);
			    dialog.show();

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
