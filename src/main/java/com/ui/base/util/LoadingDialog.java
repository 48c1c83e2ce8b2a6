/*
 * Shows a fixed-size modal loading dialog and removes it again; showCancelable builds a dialog
 * only while the field is null and dismiss clears it, so one instance holds at most one dialog and
 * a second show is ignored until dismiss runs.
 */
package com.ui.base.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elraro.util.DensityUtil2;
import com.renvofen.seebaby.R;

public class LoadingDialog {

	private Dialog dialog;
	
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
			e.printStackTrace();
		}
	}
	
	public void show(Context context)
	{
		showCancelable(context, false);
	}
	
	public void show(Context context, String text)
	{
		showCancelable(context, false);
		((TextView) dialog.findViewById(R.id.loading_text)).setText(text);
	}

	public void showCancelable(Context context, boolean cancelable)
	{
		if (dialog == null)
		{
			LayoutInflater mInflater = LayoutInflater.from(context);

	        View view = mInflater.inflate(R.layout.loadingdialog, null);

	        DisplayMetrics dm = new DisplayMetrics();
	        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
	        dialog = new Dialog(context, R.style.Translucent_NoTitle);
	        dialog.setContentView(view);
	        
	        dialog.getWindow().setWindowAnimations(R.style.windowAnimationStyle);
	        dialog.getWindow().setLayout(DensityUtil2.dip2px(context, 120.0F), DensityUtil2.dip2px(context, 120.0F));
	   
	        dialog.setCancelable(cancelable);
	        dialog.show();
		}
	}

	public boolean isShowing()
	{
		try
		{
			// With no dialog this throws inside the try, so the method logs the exception and
			// returns false.
			return dialog.isShowing();
		}catch (Exception e) {
		e.printStackTrace();
		}
		return false;
	}
}
