/*
 * Feeds a QR code through a faked camera preview frame and expects the scanner to decode it,
 * report a sign-in toast, and close. Calling surfaceCreated by hand opens the camera, whose
 * private field is read by reflection to get the preview size. frame then paints the code's dark
 * modules into the Y plane of an NV21 buffer, inside CameraManager's framing rectangle.
 */
package com.renvofen.seebaby;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.SurfaceView;

import com.elraro.util.KBBApplication;
import com.elraro.zxing.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** QR scanner: a code in a camera frame is decoded (zbar stand-in, zxing), sent as 1160, the result shown. */
@RunWith(RobolectricTestRunner.class)
public class ScannerQRCodeActivityTest {

    @Test
    public void schoolQrCodeInPreviewIsSentAndSignsIn() throws Exception {
        DynamicTestSession session = DynamicTestSession.login();
        // Registers a MediaInfo with a 200 ms duration for any media source, so the beep played
        // after a decode can be prepared.
        ShadowMediaPlayer.setMediaInfoProvider(beep -> new ShadowMediaPlayer.MediaInfo(200, 0));
        // as HomeItemClickListener opens it
        Intent intent = new Intent(KBBApplication.getInstance(), ScannerQRCodeActivity.class);
        intent.putExtra("title", "扫一扫");
        intent.putExtra("teacherId", session.userId());
        intent.putExtra("schoolId", "1001");
        final ScannerQRCodeActivity scanner = Robolectric.buildActivity(ScannerQRCodeActivity.class, intent).setup().get();
        // The surface callback is invoked by hand, since the test never creates a real surface; it
        // opens the camera that is read next.
        scanner.surfaceCreated(((SurfaceView) scanner.findViewById(R.id.preview_view)).getHolder());

        // CameraManager keeps its camera in a private field, read here by reflection from the
        // singleton.
        Field field = CameraManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(CameraManager.getInstance());
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The JSON payload carries devkey, randomcode and schoolid, and the schoolid matches the
        // schoolId extra given to the activity.
        Shadows.shadowOf(camera).invokePreviewCallback(frame(size.width, size.height,
                "{\"devkey\":\"KQ-7\",\"randomcode\":\"83610\",\"schoolid\":\"1001\"}"));

        DynamicTestSession.await(() -> "扫码签到成功".equals(ShadowToast.getTextOfLatestToast()));
        // the scanner closes half a second after the result
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(scanner.isFinishing());
    }

    /** A preview frame (NV21, white) with the QR code drawn into the scan square. */
    static byte[] frame(int width, int height, String text) throws Exception {
        // The framing rectangle is in preview coordinates, so its left and top index straight into
        // the frame. It must fit inside width by height or the writes below overflow.
        Rect square = CameraManager.getInstance().getFramingRectInPreview();
        int side = Math.min(square.width(), square.height());
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // NV21 stores a full-size luminance plane followed by interleaved chroma at a quarter size
        // for each channel. For 640x480 that is 307200 + 153600 = 460800 bytes.
        byte[] data = new byte[width * height * 3 / 2];
        // Filling with 255 makes every luminance byte white, so only the code's modules are dark.
        Arrays.fill(data, (byte) 255);
        // Only the Y plane is written: pixel (x, y) of the square sits at (top + y) * width + left
        // + x, and dark modules are set to 0.
        for (int y = 0; y < side; y++)
            for (int x = 0; x < side; x++)
                if (code.get(x, y))
                    data[(square.top + y) * width + square.left + x] = 0;
        return data;
    }
}
