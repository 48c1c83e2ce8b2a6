/*
 * Lays out three rounded image slots and an overlay as a horizontal widget and hands their control
 * to its own AlbumPresenterImpl, created and bound during construction. Window attach, detach and
 * slot clicks go to the presenter, which calls back through AlbumViewContract to load URLs, toggle
 * the overlay, cancel loads and reset. Background drawables come from layout attributes when
 * given, with setters to replace them.
 */
package com.renvofen.seebaby.home;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elraro.util.ImageHelper;
import com.elraro.util.PhotoUtils;
import com.renvofen.seebaby.R;

public class AlbumView extends LinearLayout implements OnClickListener, AlbumViewContract{

    private ImageView firstImage;
    private ImageView secondImage;
    private ImageView thirdImage;
    
    private View overlay;
    private int defaultBackground;
    private int emptyBackground;
    
    private AlbumPresenter presenter;

    public AlbumView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public AlbumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    @TargetApi(11)
    public AlbumView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        if(attrs != null){
            // Index 0 is the empty background (default bg_pic), index 1 the default slot
            // background (default homepage_browse_floor_border); without attrs both fields keep
            // their initial values.
            final TypedArray a = context.obtainStyledAttributes(attrs,  
                    R.styleable.AlbumView, defStyle, 0);
            emptyBackground = a.getResourceId(0, R.drawable.bg_pic);
            defaultBackground = a.getResourceId(1, R.drawable.homepage_browse_floor_border);
            a.recycle();
        }
        setOrientation(HORIZONTAL);
        // Inflating into this layout adds the slots as children, so the lookups below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_album, this);
        
        firstImage = (ImageView)findViewById(R.id.album_first);
        overlay = (View)findViewById(R.id.album_overlay);
        secondImage = (ImageView)findViewById(R.id.album_second);
        thirdImage = (ImageView)findViewById(R.id.album_third);
        
        // Each tag is the slot position onClick hands to the presenter, matching the positions
        // loadImage accepts.
        firstImage.setTag(0);
        firstImage.setOnClickListener(this);
        secondImage.setTag(1);
        secondImage.setOnClickListener(this);
        thirdImage.setTag(2);
        thirdImage.setOnClickListener(this);
        
        resetImages();
        
        // Each view builds its own presenter; attachView runs here so the presenter's handlers
        // exist before any attach or resume callback.
        presenter = new AlbumPresenterImpl();
        presenter.attachView(this);
    }
    
    @Override
    public void hideOverlay(){
        overlay.setVisibility(View.GONE);
    }

    @Override
    public void loadImage(int position, String imageUrl, int delay) {
        // Asks for a thumbnail sized to the widget: 61% of its width while the overlay is shown,
        // else the full width, so a 1000-pixel view with the overlay requests 610. Positions other
        // than 0 to 2 load nothing.
        String finalUrl = PhotoUtils.buildThumbnailUrl(imageUrl, overlay.isShown()?(int)(this.getWidth()*0.61F):this.getWidth(), 0);
        
        switch (position) {
        case 0:
            ImageHelper.getInstance().displayRounded(firstImage, finalUrl, 0, delay);
            break;

        case 1:
            ImageHelper.getInstance().displayRounded(secondImage, finalUrl, 0, delay);
            break;

        case 2:
            ImageHelper.getInstance().displayRounded(thirdImage, finalUrl, 0, delay);
            break;
        }
    }

    @Override
    public void showOverlay() {
        overlay.setVisibility(View.VISIBLE);
    }
    
    public void resetImages() {
        firstImage.setImageResource(defaultBackground);
        secondImage.setImageResource(defaultBackground);
        thirdImage.setImageResource(defaultBackground);
    }

    @Override
    public void cancelLoads() {
        ImageHelper.getInstance().cancel(firstImage);
        ImageHelper.getInstance().cancel(secondImage);
        ImageHelper.getInstance().cancel(thirdImage);
    }
    
    @Override
    public void reset(){
        // Cancelling first keeps a late image from landing after the reset; afterwards the first
        // slot shows the empty background and the other two the default one.
        cancelLoads();
        resetImages();
        hideOverlay();
        firstImage.setImageResource(emptyBackground);
    }
    
    @Override
    public int getMaxAlbumViewCount() {
        // Matches the three image slots; RollingTask uses it as the page count.
        return 3;
    }

    @Override
    public AlbumPresenter getPresenter(){
        return presenter;
    }
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.onAttach();
    }

    @Override
    public void onClick(View v) {
        // The cast relies on the clicked view being one of the three slots tagged in init.
        presenter.onItemClick(v, (Integer)v.getTag());
    }
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.onDetach();
    }

    /**
     * Takes effect at the next resetImages or reset; slots already showing images keep them.
     */
    public void setDefaultbackground(int res){
        this.defaultBackground = res;
    }
    
    @Override
    public void setEmptyBackground(int res){
        this.emptyBackground = res;
    }

}
