package com.elraro.util;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.text.TextUtils;

public class VideoThumbnailDecoder extends com.f.a.b.b.a_2 {
    public VideoThumbnailDecoder(boolean flipVertical) {
        super(flipVertical);
    }

    @Override
    public Bitmap a(com.f.a.b.b.e imageDecodingInfo) {
        try {
            String videoPath = imageDecodingInfo.c();

            // Only paths carrying ImageHelper.thumbPrefix are read as video; the prefix is
            // stripped to get the file path.
            if(!TextUtils.isEmpty(videoPath) && videoPath.startsWith(ImageHelper.thumbPrefix)){
                videoPath = videoPath.substring(ImageHelper.thumbPrefix.length());
                return ThumbnailUtils.createVideoThumbnail(videoPath, 2);
            }
        } catch ( Exception e ) {
            e.printStackTrace();
        }

        // Plain paths and any failure above fall back to the inherited decoder.
        return super.a(imageDecodingInfo);
    }
}
