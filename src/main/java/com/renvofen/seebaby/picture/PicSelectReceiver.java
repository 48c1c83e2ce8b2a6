/*
 * Listens for broadcasts from the picture preview screen during selection. A state update copies
 * the total size and the original-picture flag into the activity, swaps the size label's icon when
 * the flag changed, and refreshes both the selection and the grid. The completion action clears
 * the app-visible flag and closes the activity.
 */
package com.renvofen.seebaby.picture;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elraro.util.KBBApplication;

class PicSelectReceiver  extends BroadcastReceiver{

	final PicSelectActivity activity;
	
	PicSelectReceiver(PicSelectActivity activity){
		this.activity=activity;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		try{
			if(intent.getAction().equals("activity.PicselectScanActivity")){
				// Updates are ignored until the grid adapter exists.
				if(activity.adapter != null){
					activity.totalSize = intent.getLongExtra("picSize", 0);
					boolean originalChecked = intent.getBooleanExtra("yuantu", false);
					if(activity.originalChecked != originalChecked){
						activity.originalChecked = !activity.originalChecked;
						activity.sizeText. setCompoundDrawables(activity.originalChecked ? activity.checkedIcon : activity.uncheckedIcon, null, null, null);
					}
					activity.refreshSelection();
					activity. adapter.notifyDataSetChanged();
				}
			} else if(intent.getAction().equals("activity.PicselectScanActivity.Selectcomlete")){
				KBBApplication.getInstance().setAppVisible(false);
				activity. finish();
			}
		} catch (Exception e){
			
		}
	}

}
