/*
 * Receives broadcasts for PublishNoticeActivity. The two picture-selection actions merge the
 * picked paths, read as a comma-separated string from the "PictureSelectcomlete" preference, into
 * imageItems. New paths go in before the last item, and paths from "have_checked" that are no
 * longer picked are removed. The target action rebuilds the NoticeDraft selection and the
 * request's target from the extras. Exceptions are printed, and the merge stops where one occurs.
 */
package com.renvofen.seebaby.publish;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elraro.entity.Banner2;
import com.elraro.entity.KeyValue;
import com.elraro.util.PrefsHelper;
import com.elraro.util.image.PicZoomManager;

import java.util.ArrayList;
import java.util.HashMap;

class SelectionResultReceiver extends BroadcastReceiver
{

    @Override
    public void onReceive(Context context, Intent intent)
    {
        try
        {
            if(intent.getAction().equals("activity.PicselectActivity.Selectcomlete") || intent.getAction().equals("activity.PicselectScanActivity.Selectcomlete"))
            {
                activity.needSubscribe = intent.getBooleanExtra("yuantu", false);
                if(!activity.needSubscribe)
                    PicZoomManager.getInstance();
                String selection = new PrefsHelper(null).getString("PictureSelectcomlete");
                if(!TextUtils.isEmpty(selection))
                {
                    // Acts as a set of the non-empty values already in imageItems, so paths
                    // already present are not added twice.
                    HashMap hashmap = new HashMap();
                    for(KeyValue keyvalue : activity.imageItems)
                    {
                        if(!TextUtils.isEmpty(keyvalue.getValue()))
                            hashmap.put(keyvalue.getValue(), keyvalue.getValue());
                    }

                    String paths[] = selection.split(",");
                    // Records every picked path, whether it was added or not, for the removal pass
                    // below.
                    HashMap selectedPaths = new HashMap();
                    for(int i = 0; i < paths.length; i++)
                    {
                        selectedPaths.put(paths[i], paths[i]);
                        KeyValue item = new KeyValue("", paths[i]);
                        if(hashmap.get(paths[i]) == null)
                        {
                            // Inserts before the last item: with imageItems [a, z] and selection
                            // "a,b", the result is [a, b, z]. An empty imageItems makes the index
                            // -1, which throws and ends the merge.
                            activity.imageItems.add(activity.imageItems.size() - 1, item);
                            if(!activity.needSubscribe)
                                PicZoomManager.getInstance().requestCompress(item.getValue());
                        }
                    }

                    // Only the first matching item is removed, and the break stops the index loop
                    // after the removal. A missing have_checked extra throws here, which skips
                    // notifyDataSetChanged.
                    for(String checkedPath : intent.getStringArrayListExtra("have_checked"))
                    {
                        if(!selectedPaths.containsKey(checkedPath))
                        {
                            for(int j = 0; j < activity.imageItems.size(); j++)
                            {
                                if(checkedPath.equals(activity.imageItems.get(j).getValue()))
                                {
                                    activity.imageItems.remove(j);
                                    break;
                                }
                            }
                        }
                    }

                    // Runs once, after both passes.
                    activity.imageAdapter.notifyDataSetChanged();
                }
            } else
            if("seebaby.yd.new.publish.select.target".equals(intent.getAction()))
            {
                activity.selection = new NoticeDraft(activity);
                activity.selection.sendToAll = intent.getBooleanExtra("selectedAll", false);
                if(!activity.selection.sendToAll)
                {
                    // A non-zero select_type targets babies with type 3; zero targets classes with
                    // type 2.
                    activity.selection.sendToParents = intent.getIntExtra("select_type", 0) != 0;
                    if(activity.selection.sendToParents)
                    {
                        activity.selection.babies = (ArrayList)intent.getSerializableExtra("babyInfos");
                        activity.publishRequest.setBabies(activity.selection.babies);
                        activity.publishRequest.setTargetType(3);
                    } else
                    {
                        activity.publishRequest.setTargetType(2);
                        activity.selection.classes = (ArrayList)intent.getSerializableExtra("classInfos");
                        activity.publishRequest.setClasses(activity.selection.classes);
                    }
                } else
                {
                    // Sending to all clears the classes and sets type 0, but leaves any babies
                    // already on publishRequest.
                    activity.publishRequest.setClasses(new ArrayList<Banner2>());
                    activity.publishRequest.setTargetType(0);
                }
                // Runs on every path of the target action, with the send-to-all flag.
                activity.updateTargetText(activity.selection.sendToAll);
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    SelectionResultReceiver(PublishNoticeActivity activity)
    {
        this.activity = activity;
    }

    final PublishNoticeActivity activity;
}
