/*
 * Image-loader decoder that turns a URI starting with ImageHelper.thumbPrefix into a full-screen
 * thumbnail of the video at the path after the prefix. Any other URI, or an exception while
 * building the thumbnail, falls back to normal image decoding. If ThumbnailUtils returns null,
 * that null is returned with no fallback.
 */
package com.elraro.util;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;

public class VideoThumbnailDecoder extends com.nostra13.universalimageloader.core.decode.BaseImageDecoder {
    public VideoThumbnailDecoder(boolean flipVertical) {
        super(flipVertical);
    }

    @Override
    public Bitmap decode(com.nostra13.universalimageloader.core.decode.ImageDecodingInfo imageDecodingInfo) throws java.io.IOException {
        try {
            String videoPath = imageDecodingInfo.getImageUri();

            if(!TextUtils.isEmpty(videoPath) && videoPath.startsWith(ImageHelper.thumbPrefix)){
                videoPath = videoPath.substring(ImageHelper.thumbPrefix.length());
                return ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
            }
        } catch ( Exception e ) {
            e.printStackTrace();
        }

        return super.decode(imageDecodingInfo);
    }
}
