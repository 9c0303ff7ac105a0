/*
 * Builds the avatar upload request: base parameters plus the image file sent as "pic".
 */
package cn.teltenex.doug.bean.request;

import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

import cn.teltenex.doug.model.params.ParamsBuilder;
import cn.teltenex.sql.DbHelper;

/**
 * 上传头像：文件 pic
 */
public class UploadAvatarRequest extends ParamsBuilder {
	private File pic;

	public UploadAvatarRequest(File pic) {
		this.pic = pic;
	}

	@Override
	public RequestParams getLoadParams(DbHelper store) {
		RequestParams params = super.getLoadParams(store);
		// Adding a File can throw FileNotFoundException; it is printed and the parameters come
		// back without "pic".
		try {
			params.put("pic", pic);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return params;
	}
}
