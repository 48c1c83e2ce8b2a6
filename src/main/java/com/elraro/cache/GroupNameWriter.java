/*
 * Background thread that copies each ArticleInfo's link URL and image URL as a string pair into
 * GroupNameCache's shared editor and commits once.
 */
package com.elraro.cache;

import android.text.TextUtils;

import com.elraro.entity.ArticleInfo;

import java.util.ArrayList;

class GroupNameWriter extends Thread {
	final GroupNameCache cache;
	
	public GroupNameWriter(GroupNameCache instance, ArrayList groups)
    {
        super();
        cache = instance;
        groupList = groups;
    }

    @Override
    public void run()
    {
        try
        {
        	for(ArticleInfo group:groupList){
        		// Entries lacking either URL are skipped.
        		if (!TextUtils.isEmpty(group.getLinkUrl()) && !TextUtils.isEmpty(group.getImageUrl())) {
					cache.editor.putString(group.getLinkUrl(), group.getImageUrl());
				}
        	}
        	 
            cache.editor.commit();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        super.run();
    }

    private ArrayList<ArticleInfo> groupList;
}
