/*
 * Drives the album widget by cycling picture URLs into its image slots on the main thread.
 * attachView creates two main-looper handlers: rollHandler runs the repeating RollingTask and a
 * delayed restart, and uiHandler runs the one-second-delayed StartRunnable or StopRunnable after
 * window attach or detach. setPictures picks the display mode and resets the indexes that
 * RollingTask reads and advances. start launches a task only when the view is attached, no task is
 * running and pictures exist.
 */
package com.renvofen.seebaby.home;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.View.OnClickListener;

import com.elraro.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class AlbumPresenterImpl implements AlbumPresenter {

    AlbumViewContract view;
    private OnClickListener clickListener;
    
    List<String> pictures;
    /**
     * Milliseconds between rolling steps, 5000 by default; RollingTask reads it each time it
     * reposts itself.
     */
    long interval = 5 * 1000;
    private boolean attached;
    // 0: no pictures, 1: single image, 2: all album views rolling
    int displayMode = 0;
    int pageIndex;
    int pictureIndex;
    
    private RollingTask rollingTask;
    Handler rollHandler;
    private Handler uiHandler;
    /**
     * Lets onResume skip its first call.
     */
    private boolean initial = true;
    /**
     * Set by setPictures so the next task fills all slots at once; start clears it after handing
     * it to one task.
     */
    private boolean firstRoll;
    
    @Override
    public void setClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }
    
    @Override
    public void onItemClick(View v, int page){
        if(clickListener != null){
            clickListener.onClick(null);
        }
    }
    
    @Override
    public void start() {
        // Drops a queued StartRunnable or StopRunnable so it cannot undo this call.
        uiHandler.removeCallbacksAndMessages(null);
        if(!isRunning() && attached && displayMode != 0){
            rollingTask = new RollingTask(this , firstRoll);
            firstRoll = false;
            rollHandler.post(rollingTask);
            Logger.debug("SchoolAlbum", "start");
        }
    }
    
    @Override
    public void attachView(AlbumViewContract view) {
        this.view = view;
        // Both handlers exist only after this call, so start, stop, setPictures and the lifecycle
        // methods need attachView to run first.
        rollHandler = new Handler(Looper.getMainLooper());
        uiHandler = new Handler(Looper.getMainLooper());
    }
    
    public boolean isRunning(){
        return rollingTask != null && !rollingTask.stopped;
    }

    @Override
    public void setInterval(long interval) {
        this.interval = interval;
    }

    @Override
    public void setPictures(List<String> pictures) {
        // An equal list is ignored, so repeating the same pictures does not restart rolling;
        // indexes start at -1 so the first advance lands on 0.
        if(this.pictures == null || !this.pictures.equals(pictures)){
            firstRoll = true;
            pageIndex = -1;
            pictureIndex = -1;
            if(pictures != null && !pictures.isEmpty()){
                stop();
                // The copy keeps later changes by the caller away from RollingTask. More than
                // three pictures roll through all three slots (mode 2); one to three pictures
                // cycle in the first slot only (mode 1).
                this.pictures =  new ArrayList<String>(pictures);
                displayMode = this.pictures.size() > 3 ? 2 : 1;
                if(displayMode == 2){
                    view.showOverlay();
                }else{
                    view.hideOverlay();
                }
            }else{
                // Null or empty pictures stop rolling and show the empty state; start then does
                // nothing because displayMode is 0.
                stop();
                view.reset();
                this.pictures = null;
                displayMode = 0;
            }
        }
    }
    
    @Override
    public void stop() {
        uiHandler.removeCallbacksAndMessages(null);
        if(rollingTask != null){
            // Flags the task so a run in progress does not repost itself; the rollHandler clear
            // below also drops a queued DelayedStartRunnable.
            rollingTask.stop();
            Logger.debug("SchoolAlbum", "stop");
        }
        rollingTask = null;
        rollHandler.removeCallbacksAndMessages(null);
        view.cancelLoads();
    }

    @Override
    public void onDetach() {
        attached = false;
        Logger.debug("SchoolAlbum", "detach");
        uiHandler.removeCallbacksAndMessages(null);
        // Stopping waits one second; onAttach within that time clears this StopRunnable, so a
        // brief detach and reattach keeps rolling.
        uiHandler.postDelayed(new StopRunnable(this), 1 * 1000);
    }
    
    @Override
    public void onAttach() {
        Logger.debug("SchoolAlbum", "attach");
        attached = true;
        uiHandler.removeCallbacksAndMessages(null);
        uiHandler.postDelayed(new StartRunnable(this), 1 * 1000);
    }
    
    @Override
    public void onResume(){
        // The first resume is skipped; later ones restart rolling after one interval, unless stop
        // clears the queued runnable first.
        if(initial){
            initial = false;
        }else{
            rollHandler.postDelayed(new DelayedStartRunnable(this), interval);
        }
    }
    
    @Override
    public void release(){
        stop();
    }

}
