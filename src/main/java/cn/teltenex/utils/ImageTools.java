/*
 * Bitmap helpers that turn a photo upright by its EXIF orientation, scale a bitmap to a given
 * size, and write a bitmap as a PNG, creating the folder if needed.
 */
package cn.teltenex.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具类
 */
public class ImageTools {

	/**
	 * 按照片的拍摄方向（EXIF）把图片转正
	 *
	 * @param path   照片文件的绝对路径
	 * @param bitmap 从该文件解码的图片
	 * @return 转正后的图片；无需旋转时返回原图
	 */
	public static Bitmap justifyPhotoPic(String path, Bitmap bitmap) {
		int degree = 0;
		try {
			ExifInterface exif = new ExifInterface(path);
			// Only the three rotation values map to an angle; a missing tag defaults to normal,
			// and flipped or transposed orientations also leave degree at 0.
			switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e) {
			// An unreadable file is treated as needing no rotation.
			e.printStackTrace();
		}
		if (degree == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		// The input is recycled once the rotated copy exists, so callers must use only the
		// returned bitmap; when degree is 0 the same object comes back unrecycled.
		bitmap.recycle();
		return rotated;
	}

	/**
	 * 缩放图片到指定宽高（原图不回收）
	 */
	public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/**
	 * 把图片以 PNG 保存到 SD 卡：path + photoName + ".png"，已存在则覆盖
	 */
	public static void savePhotoToSDCard(Bitmap photoBitmap, String path, String photoName) {
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(new File(dir, photoName + ".png"));
			// PNG is lossless, so the quality value 100 has no effect here.
			photoBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closed in finally so the stream is released even when writing fails.
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
