/*
 * Draws the scan overlay on top of the camera preview, using the scan square that CameraManager
 * computes in screen pixels. Each onDraw schedules the next one for the square's area only, so the
 * laser line moves every 20 ms for as long as the view is drawn. It assumes the view covers the
 * whole screen, since the square is in screen coordinates and not view coordinates.
 */
package com.elraro.zxing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.renvofen.seebaby.R;

/**
 * Drawn over the camera preview: darkens everything outside the scan square, outlines the
 * square and sweeps a laser line through it while scanning.
 */
public final class ViewfinderView extends View {

	private static final long ANIMATION_DELAY = 20L;
	/**
	 * ARGB values: a translucent black for the mask and an opaque white for the outline.
	 */
	private static final int MASK_COLOR = 0x60000000;
	private static final int FRAME_COLOR = 0xFFFFFFFF;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int laserColor;
	private int laserOffset;

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		laserColor = context.getResources().getColor(R.color.viewfinder_laser);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		CameraManager manager = CameraManager.getInstance();
		// Draws nothing before CameraManager.init. No redraw is scheduled then, so the animation
		// only starts with a later invalidate.
		if (manager == null) {
			return;
		}
		Rect frame = manager.getFramingRect();
		int width = getWidth();
		int height = getHeight();

		paint.setColor(MASK_COLOR);
		// The mask is four bands around the square: above, left, right and below. The square's
		// right and bottom edges are treated as inclusive, hence the +1.
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
		canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
		canvas.drawRect(0, frame.bottom + 1, width, height, paint);

		paint.setColor(FRAME_COLOR);
		// The outline is two pixels wide, drawn just inside the square's edges.
		canvas.drawRect(frame.left, frame.top, frame.right + 1, frame.top + 2, paint);
		canvas.drawRect(frame.left, frame.top + 2, frame.left + 2, frame.bottom - 1, paint);
		canvas.drawRect(frame.right - 1, frame.top, frame.right + 1, frame.bottom - 1, paint);
		canvas.drawRect(frame.left, frame.bottom - 1, frame.right + 1, frame.bottom + 1, paint);

		paint.setColor(laserColor);
		// The offset advances 5 px per frame and wraps within the square's height less the 4 px of
		// outline. For a 648 px square it runs 0, 5 … 640, then 645 % 644 = 1. The max(1, …) keeps
		// a tiny square from a modulo by zero.
		laserOffset = (laserOffset + 5) % Math.max(1, frame.height() - 4);
		int y = frame.top + 2 + laserOffset;
		canvas.drawRect(frame.left + 2, y - 1, frame.right - 1, y + 2, paint);

		// Invalidates only the square, so the preview outside it is not redrawn every 20 ms.
		postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right + 1, frame.bottom + 1);
	}

	/**
	 * Redraws the scan square, e.g. when a new scan starts.
	 */
	public void drawViewfinder() {
		invalidate();
	}
}
