package com.bramerel.lalithasaram.utilities;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes drawable resources at a reduced size, so large page backgrounds do not take more memory
 * than the view they fill needs.
 */
public class BitmapLoader
{
	/**
	 * Decodes resId with the largest power-of-two sample size that keeps both sides at least
	 * reqWidth by reqHeight; for example 1000x1600 asked for 300x400 is decoded at 500x800. A size
	 * of 0 (a view not laid out yet) decodes at full size.
	 */
	public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight)
	{
		// First pass reads only the size.
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, options);

		int inSampleSize = 1;
		while (reqWidth > 0 && reqHeight > 0
				&& (options.outHeight / (inSampleSize * 2)) >= reqHeight
				&& (options.outWidth / (inSampleSize * 2)) >= reqWidth)
		{
			inSampleSize *= 2;
		}

		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(res, resId, options);
	}
}
