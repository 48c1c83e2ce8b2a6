/*
 * Opens BabyInfoActivity for a tapped search result and waits for its result under request code
 * 111. It passes the Baby, its row position and the upload URL and token.
 */
package com.renvofen.seebaby.enrollment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.elraro.entity.Baby;
import com.elraro.util.KBBApplication;

class SearchResultClickListener implements OnItemClickListener
{
	final BabySearchActivity activity;

	SearchResultClickListener(BabySearchActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		ListView listView = (ListView) parent;
		// getItemAtPosition reads through the list's adapter, so the cast assumes every row there
		// is a Baby.
		Baby item = (Baby) listView.getItemAtPosition(position);
		
		Intent intent = new Intent(activity, BabyInfoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("student", item);
		bundle.putString("qiniu_url", activity.qiniuUrl);
		// BabyInfoActivity hands this same value back in its "position" extra after a deletion,
		// with -1 if it was missing.
		bundle.putInt("position", position);
		bundle.putString("qiniu_uptoken", activity.qiniuUptoken);
		intent.putExtras(bundle);

		KBBApplication.getInstance().setAppVisible(false);
		activity.startActivityForResult(intent, 111);
	}
}
