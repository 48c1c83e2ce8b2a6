/*
 * Serves both buttons of the delete-confirm dialog. OK shows the loading dialog and sends
 * requestDelete through the fragment's requester, and either button dismisses the dialog.
 */
package com.renvofen.seebaby.dynamic;

import android.view.View;

import com.renvofen.seebaby.R;

class DeleteDialogClickListener2 implements View.OnClickListener {
	final DynamicListFragment fragment;
	/**
	 * Holds the message id given to showDeleteDialog, not a list index.
	 */
	final int position;
	
	DeleteDialogClickListener2(DynamicListFragment parent, int position)
	{
		this.fragment = parent;
		this.position = position;
	}
	
	@Override
	public void onClick(View v)
	{
		try 
		{
			if (v.getId() == R.id.tv_ok)
			{
				this.fragment.progressHelper.show(fragment.getActivity());
				this.fragment.requester.requestDelete("", 
					position);
			}
			this.fragment.tipDialog.dismiss();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
