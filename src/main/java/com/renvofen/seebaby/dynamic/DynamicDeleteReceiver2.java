/*
 * Keeps the list in step with broadcasts for the two actions registered in initView. Both actions
 * remove the message with the broadcast msgId from the adapter and hide the clear button once the
 * list is empty. Only the plain delete action also removes the message from DynamicCache group 5.
 */
package com.renvofen.seebaby.dynamic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elraro.database.DynamicCache;
import com.renvofen.seebaby.R;

class DynamicDeleteReceiver2 extends BroadcastReceiver
{	
	final DynamicListFragment fragment;
	
	DynamicDeleteReceiver2(DynamicListFragment dlf)
	{
		this.fragment = dlf;
	}
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		try
		{
			if ("seebaby.yd.dynamic.delete".equals(intent.getAction()))
			{
				// A broadcast without a msgId extra yields 0, which is passed on as it is.
				int msgId = intent.getIntExtra("msgId", 0);
				this.fragment.dynamicAdapter.removeById(msgId);
				DynamicCache.delete(5, msgId);
				
				// This reads the fragment's messages list, the same list that initView gave to
				// ItemListAdapter.
				if (this.fragment.messages.isEmpty())
				{
					this.fragment.getView().findViewById(R.id.right_action).setVisibility(View.GONE);
				}
			} else if ("seebaby.yd.dynamic.check.delete".equals(intent.getAction()))
			{
				int msgId = intent.getIntExtra("msgId", 0);
				this.fragment.dynamicAdapter.removeById(msgId);
				if (this.fragment.messages.isEmpty())
				{
					this.fragment.getView().findViewById(R.id.right_action).setVisibility(View.GONE);
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}	
}
