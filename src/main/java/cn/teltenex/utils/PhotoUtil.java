package cn.teltenex.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import cn.teltenex.common.UploadCallback;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BinaryHttpResponseHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class PhotoUtil {
	/**
	 * 获取存储照片的目录 或者存储缓存文件的目录
	 * @return  返回存储的路径：  "/sdcard/doudou/"
 	 */
	static public  String getPhotoSaveDir(){
	  // mkdir creates only the last directory level; its result is only logged.
	  String path =  Environment.getExternalStorageDirectory() + "/doudou/";
	  File file = new File(path);
	  if(!file.exists()){
			   boolean ret = file.mkdir();
			   Log.i("photoutil","create folds" + ret);
	  }
	  return  path;
	}

	/**
	 * 获取 临时拍摄照片的名字
	 * @return  "doudou.photo.png"
 	 */
	static public String getPhotoTempName(){
		return "doudou.photo.png";
	}

	/**
	 * 获取 人员头像 的 名字
	 * 			return "doudou.pic.png"
	 *
	 * @param ext  是否包含后缀名
 	 */
	static public String getPersonPhotoName(boolean ext){
		if(ext) return "doudou.pic.png";
		else return "doudou.pic";
	}

	/**
	 * 获取 人员头像 的 名字
	 *
	 * @return  "doudou.pic.png"
 	 */
	static public String getPersonPhotoName(){
		return getPersonPhotoName(true);
	}

	/**
	 * 获取 人员孩子 头像 的 名字
	 *
	 * @param  cid 孩子id
	 *            session里面获取
	 * @param ext  是否包含后缀名
	 * @return  doudou.child.cid.png
 	 */
	static public String getChildPhotoName(int cid, boolean ext){
		// Putting cid in the name keeps each child's photo file separate.
		if(ext) return "doudou.child." + cid + ".png";
		else return "doudou.child." + cid;
	}

	/**
	 * 获取 人员孩子 头像 的 名字 带后缀名
	 *
	 * @param  cid 孩子id
	 *
	 * @return  doudou.child.cid.png
 	 */
	static public String getChildPhotoName(int cid){
		return getChildPhotoName(cid,true);
	}

	/**
	 * 获取  人员孩子头像 的 临时头像名
	 *
	 * @param ext  是否包含后缀名
	 * @return  "doudou.child.png"
 	 */
	static public String getChildTempPhotoName(boolean ext){
		if(ext) return "doudou.child.png";
		else return "doudou.child";
	}

	/**
	 * 获取  人员孩子头像 的 临时头像名
	 *
	 * @return  "doudou.child.png"
 	 */
	static public String getChildTempPhotoName(){
		return getChildTempPhotoName(true);
	}

	/**
	 * 从服务器端更新 图片, 如果存在，就覆盖
	 *
	 * @param  pic      远端图片链接地址
	 * @param  savePic  更新到SD卡中的绝对地址
	 * @param  callback 更新结果回调
 	 */
	static public void updatePicFromServer(String pic , final String savePic, final UploadCallback callback  ){
		AsyncHttpClient client = new AsyncHttpClient();
		// Only PNG or JPEG responses reach onSuccess.
		String[] allowedContentTypes = new String[]{"image/png", "image/jpeg"};
		client.get(pic, new BinaryHttpResponseHandler(allowedContentTypes) {
			@Override
			public void onSuccess(byte[] binaryData) {
				// The image is always re-encoded as JPEG at quality 100, whatever the source type
				// or the extension of savePic.
				Bitmap bmp = BitmapFactory.decodeByteArray(binaryData, 0, binaryData.length);
				// Bytes that are no picture leave the saved file as it is and report the failure.
				if (bmp == null) {
					callback.onFail(null);
					return;
				}
				File file = new File(savePic);
				Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
				int quality = 100 ;
				OutputStream stream = null;
				try
				{
					// An existing file at savePic is replaced.
					if(file.exists()){
						file.delete();
					}
					file.createNewFile();
					stream = new FileOutputStream(file);
					bmp.compress(format,quality,stream);
					stream.close();
					// Success passes null to the callback.
					callback.onSuccess(null);
				}
				catch(IOException e)
				{
					callback.onFail(e.getMessage());
				}

			}

			@Override
			public void onFailure(Throwable throwable, String data) {
				// The response text is passed to onFail.
				callback.onFail(data);
			}
		});
	}


	/**
	 * 获取  缓存文件存储的路径，比如 下载文件存储 绝对路径
	 *
	 * @return  "/sdcard/doudou/cache/"
 	 */
	public static String getCachePath() {
		// Unlike getPhotoSaveDir, this does not create the directory.
		return Environment.getExternalStorageDirectory() + "/doudou/cache/";
	}

}
