/*
 * Page-change listener for the looping camera pager. With more than one camera, landing on the
 * first or last page jumps without animation to a real page and returns. Otherwise it records
 * lastSlideTime and maps the page to currentIndex. The first selection creates a camera handle on
 * the chosen play view, wires the listeners and starts play under a fresh random session id. Later
 * selections save a snapshot and switch camera. Exceptions are swallowed.
 */
package com.renvofen.seebaby;

import android.support.v4.view.ViewPager;
import android.util.Log;

import com.api.request.HttpUtil;
import com.elraro.util.KBBApplication;

import java.util.UUID;

class VideoPageChangeListener implements ViewPager.OnPageChangeListener
{
    final VideoPlayActivity activity;
    
    VideoPageChangeListener(VideoPlayActivity activity) {
        this.activity = activity;
    }
    
    public void onPageScrollStateChanged(int state) {
    	
    }
    
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    	
    }
    
    public void onPageSelected(int position) {
        try {
        	Log.e("1236", "你当前选择的是  "+position);
        	
        	// Looping pager: the first and last pages jump to their real counterparts
        	if(this.activity.cameras.size() > 1) {
	        	// With five cameras, page 0 jumps to 3 and page 4 jumps to 1; the jump selects the
	        	// target page again, and that selection plays.
	        	if(position < 1) {
	        		this.activity.viewPager.setCurrentItem(this.activity.cameras.size() - 2, false);
	        		return;
	        	} else if(position > this.activity.cameras.size() - 2) {
	        		this.activity.viewPager.setCurrentItem(1, false);
	        		return;
	        	}
        	}
        	
        	activity.lastSlideTime = System.currentTimeMillis();
            
            if(activity.currentPlayView == null) {
            	// Within pages 1 to size-2 the modulo leaves the position unchanged; with a single
            	// camera every position maps to 0.
            	activity.currentIndex = position % activity.cameras.size();
            	
            	activity.currentPlayView = this.activity.playViews[activity.currentIndex];
                activity.cameraHandle = this.activity.currentPlayView.createCameraHandle(this.activity.cameras.get(activity.currentIndex).getTitle(), this.activity.cameras.get(activity.currentIndex).getCover(), 
                        KBBApplication.getInstance().getSession(), HttpUtil.baseUrl);
                activity.currentPlayView.setVideoplayListener(this.activity.videoplayListener);
                activity.currentPlayView.setCustomTouchListener(this.activity.customTouchListener);
                // A new UUID for each start lets VideoPlayerListener ignore callbacks that carry
                // any other session id.
                activity.playSessionId = UUID.randomUUID().toString();
                activity.currentPlayView.startPlay(this.activity.cameraHandle, activity.playSessionId);
            } else {
            	// The snapshot is taken while currentIndex still points at the outgoing camera.
            	activity.saveSnapshot();
                activity.currentIndex = position % activity.cameras.size();
                this.activity.switchCamera();
            }
        } catch(Exception e) {
        }
    }
}
