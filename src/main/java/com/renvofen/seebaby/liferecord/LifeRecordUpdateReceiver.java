/*
 * Broadcast receiver that, on the life-record update action, asks the fragment's handler to start
 * a refresh and may show an integral toast for the Product sent with the broadcast.
 */
package com.renvofen.seebaby.liferecord;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elraro.entity.Product;
import com.renvofen.seebaby.BaseActivity;

class LifeRecordUpdateReceiver extends BroadcastReceiver {
	final RecordFragment fragment;
	
	LifeRecordUpdateReceiver(RecordFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		//收到成长圈更新信息
		if("com.seebaby.yd.outbox.updte.liferecord".equals(intent.getAction())){
			Product integralInfo = (Product)intent.getSerializableExtra("IntegralTaskInfo");
			fragment.handler.sendEmptyMessage(RecordFragment.sectTypeCustom);
			// Only a quantity of exactly 1 shows the toast; the refresh is requested either way.
			if(integralInfo.getQuantity()==1)
				((BaseActivity)fragment.getActivity()).showIntegralToast(integralInfo);
		}
	}

}
