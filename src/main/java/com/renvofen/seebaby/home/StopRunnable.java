/*
 * Stops rolling when run; onDetach queues it one second later, and reattaching cancels it.
 */
package com.renvofen.seebaby.home;

class StopRunnable implements Runnable {
    
    final AlbumPresenterImpl presenter;
    
    StopRunnable(AlbumPresenterImpl presenter){
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.stop();
    }

}
