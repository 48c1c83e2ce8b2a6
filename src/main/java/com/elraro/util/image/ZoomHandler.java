/*
 * Handles compression messages on the zoom thread, so every codec creation, use and release
 * happens there. Message 0 releases the codec if nothing is pending. Message 1 hands a source
 * picture to the codec, creating the codec if needed. It skips sources that are empty, already
 * pending or already have an existing compressed file.
 */
package com.elraro.util.image;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.avcodec.JpegCodec;

import java.io.File;
import java.util.UUID;

class ZoomHandler extends Handler
{
	final ZoomThread thread;

	ZoomHandler(ZoomThread target)
	{
		thread = target;
	}

	@Override
	public void handleMessage(Message msg)
	{
		try
		{
			if (msg.what == 0)
			{
				// Drops any further queued release messages, so one release check covers them all.
				thread.owner.handler.removeMessages(0);
				if (thread.owner.pending.isEmpty())
				{
					if (thread.owner.codec != null)
					{
						thread.owner.codec.release();
						thread.owner.codec = null;
					}
				}
			}
			else if (1 == msg.what)
			{
				String src = (String) msg.obj;
				if (TextUtils.isEmpty(src) || thread.owner.pending.containsKey(src))
					return;
				if (thread.owner.picPaths.containsKey(src))
				{
					String cached = thread.owner.picPaths.get(src);
					if (new File(cached).exists())
						return;
				}

				if (thread.owner.codec == null)
				{
					thread.owner.codec = new JpegCodec();
					thread.owner.codec.init();
				}

				String dir = PicZoomManager.getPicDir();
				try
				{
					File file = new File(dir);
					if (!file.exists())
						file.mkdirs();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				// Each output gets a fresh random UUID name without an extension, so a retry never
				// overwrites an earlier copy.
				String dst = dir + UUID.randomUUID().toString();
				// The source's EXIF rotation and 1280 are passed to the codec along with both
				// paths.
				int ret = thread.owner.codec.addPic(src, dst, ImageUtils2.getExifRotation(src), 1280);
				// A negative result leaves the source unmarked, so a later request tries it again.
				if (ret >= 0)
					thread.owner.pending.put(src, null);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		super.handleMessage(msg);
	}
}
