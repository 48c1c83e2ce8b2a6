/*
 * Handles the two buttons of PublishNoticeActivity's photo source dialog, closing the dialog
 * first. The camera button stores the newest image path from MediaStore in lastPhotoPath, builds a
 * new cameraPath under PhotoUtils.getPhotoPath() and starts the capture with request code 1010,
 * leaving both paths on the activity. The gallery button sends the non-empty image values to
 * PicSelectActivity. Exceptions are swallowed.
 */
package com.renvofen.seebaby.publish;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.renvofen.seebaby.R;

import com.elraro.entity.KeyValue;
import com.elraro.util.KBBApplication;
import com.elraro.util.PhotoUtils;
import com.renvofen.seebaby.picture.PicSelectActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

/**
 * Photo source menu. addpanel_btn_camera launches the camera, and addpanel_btn_gallery opens
 * PicSelectActivity with the current pictures.
 */
class PhotoPickClickListener
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        try
        {
            activity.dialog.dismiss();
            switch(view.getId())
            {
            case R.id.addpanel_btn_camera:
                // Without mounted storage the break inside the if is not reached, so a toast is
                // shown and no camera starts.
                if(PhotoUtils.isSdCardMounted())
                {
                    String as[] = {
                        "_data", "_id"
                    };
                    // Sorted newest first by datetaken. Only the first row is read, so
                    // lastPhotoPath keeps its old value when the query returns null or no rows.
                    Cursor cursor = activity.getApplicationContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, as, null, null, "datetaken DESC");
                    if(cursor != null)
                    {
                        if(cursor.moveToFirst())
                        {
                            int i = cursor.getColumnIndex("_data");
                            activity.lastPhotoPath = cursor.getString(i);
                        }
                        cursor.close();
                    }
                    Log.d("1234", (new StringBuilder()).append("mPicPathTemp=").append(activity.lastPhotoPath).toString());
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    // A random UUID file name keeps each capture from overwriting an earlier one
                    // in the photo directory.
                    String fileName = UUID.randomUUID().toString();
                    activity.cameraPath = (new StringBuilder()).append(PhotoUtils.getPhotoPath()).append(File.separator).append(fileName).append(".jpg").toString();
                    // The "output" extra asks the camera app to write the full image to
                    // cameraPath.
                    intent.putExtra("output", Uri.fromFile(new File(activity.cameraPath)));
                    activity.startActivityForResult(intent, 1010);
                    Log.d("1234", (new StringBuilder()).append("mPicPath=").append(activity.cameraPath).toString());
                    break;
                }
                activity.showToast(R.string.sdcard_not_mounted);
                break;

            case R.id.addpanel_btn_gallery:
                {
                    // Only items with a non-empty value are passed as checked paths.
                    ArrayList<String> arraylist = new ArrayList<String>();
                    for(int j = 0; j < activity.imageItems.size(); j++)
                    {
                        KeyValue keyvalue = activity.imageItems.get(j);
                        if(!TextUtils.isEmpty(keyvalue.getValue()))
                            arraylist.add(keyvalue.getValue());
                    }

                    KBBApplication.getInstance().setAppVisible(false);
                    Intent pickIntent = new Intent(activity, PicSelectActivity.class);
                    pickIntent.putStringArrayListExtra("checked_list", arraylist);
                    // Counts the items that were not collected, minus one, floored at zero. For
                    // example, 9 items with 6 paths give 9 - 6 - 1 = 2, and 1 item with no path
                    // gives max(-1, 0) = 0.
                    pickIntent.putExtra("other_count", Math.max(activity.imageItems.size() - arraylist.size() - 1, 0));
                    // SelectionResultReceiver reads an extra of the same name back into
                    // needSubscribe.
                    pickIntent.putExtra("yuantu", activity.needSubscribe);
                    activity.startActivity(pickIntent);
                    break;
                }
            }
        }
        catch(Exception exception) { }
    }

    PhotoPickClickListener(PublishNoticeActivity activity)
    {
        super();
        this.activity = activity;
    }

    final PublishNoticeActivity activity;
}
