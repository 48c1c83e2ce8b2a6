/*
 * Calls a presenter makes on the album widget: loading a URL into a slot, toggling the overlay,
 * cancelling loads, resetting.
 */
package com.renvofen.seebaby.home;

public interface AlbumViewContract {

    public void hideOverlay();

    public void loadImage(int position, String imageUrl, int delay);

    public void showOverlay();

    public void cancelLoads();

    public void reset();

    public int getMaxAlbumViewCount();

    public AlbumPresenter getPresenter();
    
    public void setEmptyBackground(int res);

}
