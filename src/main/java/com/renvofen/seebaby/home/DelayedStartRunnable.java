/*
 * Restarts rolling when run; onResume queues it on rollHandler one interval later.
 */
package com.renvofen.seebaby.home;

class DelayedStartRunnable implements Runnable {
    
    final AlbumPresenterImpl presenter;
    
    DelayedStartRunnable(AlbumPresenterImpl presenter){
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.start();
    }

}
