/*
 * Declares what an album presenter offers: binding the view, taking picture URLs, handling slot
 * clicks, and starting, stopping or releasing rolling around attach, detach and resume.
 */
package com.renvofen.seebaby.home;

import android.view.View;
import android.view.View.OnClickListener;

import java.util.List;

public interface AlbumPresenter {

    public void start();

    public void setInterval(long interval);

    public void setClickListener(OnClickListener listener);

    public void onItemClick(View v, int page);

    public void attachView(AlbumViewContract view);

    public void setPictures(List<String> pictures);

    public void stop();

    public void onDetach();

    public void onAttach();

    public void onResume();

    public void release();

}
