/*
 * Starts rolling when run; onAttach queues it on uiHandler one second later.
 */
package com.renvofen.seebaby.home;

class StartRunnable implements Runnable {
    
    final AlbumPresenterImpl presenter;
    
    StartRunnable(AlbumPresenterImpl presenter){
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.start();
    }

}
