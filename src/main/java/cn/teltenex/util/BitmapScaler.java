/*
 * Decodes an image file at a smaller size.
 */
package cn.teltenex.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 大图片按尺寸缩小后解码
 */
public class BitmapScaler {

	/** 解码图片文件，宽高缩到 maxWidth x maxHeight 以内（按2的倍数取样） */
	public static Bitmap decodeScaled(String path, float maxWidth, float maxHeight) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		// The first pass reads only the dimensions and decodes no pixels.
		BitmapFactory.decodeFile(path, opts);
		int sample = 1;
		// The sample size doubles until both sides fit. For 4000x3000 into 1024x1024 it goes 1, 2,
		// 4, and the result is 1000x750.
		while (opts.outWidth / sample > maxWidth || opts.outHeight / sample > maxHeight) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, opts);
	}
}
