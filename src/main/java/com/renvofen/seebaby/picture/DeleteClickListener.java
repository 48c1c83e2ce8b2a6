/*
 * Confirm-button handler for the delete dialog. It rebuilds the picture list without the page now
 * shown, joins the rest into one comma-separated string and sends that string to the server as the
 * new list. The request goes through the teacher-archive update when an article is attached, and
 * through the plain picture update otherwise.
 */
package com.renvofen.seebaby.picture;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.elraro.entity.dto.Article;

import java.util.ArrayList;

class DeleteClickListener implements android.content.DialogInterface.OnClickListener{
	
	final PictureScanActivity activity;

	DeleteClickListener(PictureScanActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(activity.viewPager != null){
			// Works on a copy, so activity.pictures itself is not changed here.
			ArrayList<String> temp = new ArrayList<String>();
			temp.addAll(activity.pictures);
			int pos = activity.viewPager.getCurrentItem();// 要删除的当前索引
			// The bounds check keeps remove from throwing when the pager index is past the end of
			// the list.
			if(temp.size() > 0 && pos < temp.size()){
				temp.remove(pos);
			}
			String mesage = "";
			// Example: [a, b, c] with page 1 removed gives "a,c"; removing the only picture gives
			// an empty string.
			for(int in = 0; in < temp.size(); in ++){
				mesage += temp.get(in);
				if(in < temp.size() - 1){
					mesage += ",";
				}
			}
			Log.d("1236", "del url=" + mesage);
			if(activity.teacher != null){
				Article article = new Article(activity.teacher.getName(),activity.teacher.getSummaryText2(),activity.teacher.getUrl(),mesage);
				activity.shareHelper.updateTeacherArchive("", article);			
				activity.progress.show(activity);
			}else{
				activity.shareHelper.updatePictures("", mesage);
				activity.progress.show(activity);
			}
		}
		dialog.dismiss();
    	Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
	}

}
