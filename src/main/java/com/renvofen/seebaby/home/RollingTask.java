/*
 * Advances the album one step per run and reposts itself on rollHandler every interval until
 * stopped. It reads and updates the presenter's pictureIndex and pageIndex directly, so
 * setPictures resetting them to -1 restarts from the first picture and slot.
 */
package com.renvofen.seebaby.home;

import com.elraro.util.Logger;

class RollingTask implements Runnable {
    
    final AlbumPresenterImpl presenter;
    boolean initialRound;
    boolean stopped;
    
    public RollingTask(AlbumPresenterImpl presenter, boolean initialRound){
        this.presenter = presenter;
        this.initialRound = initialRound;
    }
    
    public void stop(){
        this.stopped = true;
    }

    @Override
    public void run() {
        Logger.debug("SchoolAlbum", "rolling");
        int delay;
        int picSize = presenter.pictures.size();
        if(presenter.displayMode == 1){
            // Mode 1 cycles pictures in slot 0: with two pictures the index goes 0, 1, 0. A lone
            // picture loads without delay after the first round.
            presenter.pictureIndex = (presenter.pictureIndex + 1)%picSize;
            delay = (picSize == 1 && !initialRound) ? 0 : 2000;
            presenter.view.loadImage(0, presenter.pictures.get(presenter.pictureIndex), delay);
            initialRound = false;
        }else{
            int count = presenter.view.getMaxAlbumViewCount();
            if(initialRound){
                // first round fills every album view at once
                int i = 0;
                // With five pictures and indexes at -1, slots 0, 1 and 2 get pictures 0, 1 and 2
                // with delays 2000, 1500 and 1500; the next run puts picture 3 into slot 0.
                while(i < count){
                    presenter.pageIndex = (presenter.pageIndex + 1)%count;
                    presenter.pictureIndex = (presenter.pictureIndex + 1)%picSize;
                    delay = presenter.pageIndex == 0 ? 2000 : 1500;
                    presenter.view.loadImage(presenter.pageIndex, presenter.pictures.get(presenter.pictureIndex), delay);
                    ++i;
                }
                initialRound = false;
            }else{
                presenter.pageIndex = (presenter.pageIndex + 1)%count;
                presenter.pictureIndex = (presenter.pictureIndex + 1)%picSize;
                delay = presenter.pageIndex == 0 ? 2000 : 1500;
                presenter.view.loadImage(presenter.pageIndex, presenter.pictures.get(presenter.pictureIndex), delay);
            }
        }
        // Checking stopped here lets stop end the loop even while a run is in progress.
        if(!stopped){
            presenter.rollHandler.postDelayed(this, presenter.interval);
        }
    }
}
