/*
 * Uploads a new avatar. Once the server answers status 0, it shows the bitmap captured at
 * construction in the account screen's userLogo. The server's info is toasted for every status.
 */
package cn.teltenex.doug.activity_my;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import cn.teltenex.common.AsyncHttpClientTemplete;
import cn.teltenex.doug.vo.ApiResult;

/**
 * 上传头像：成功后显示新头像
 */
class UploadAvatarLoader extends AsyncHttpClientTemplete {
	private MyAccountAcivity owner;
	/**
	 * The image is shown from this local copy rather than fetched back, so the view changes only
	 * after the server accepts the upload.
	 */
	private Bitmap bitmap;

	UploadAvatarLoader(MyAccountAcivity owner, Activity activity, String url, RequestParams params, Bitmap bitmap) {
		super(activity, url, params);
		this.owner = owner;
		this.bitmap = bitmap;
	}

	void load() {
		httpPost();
	}

	@Override
	public void doSomethingOnSuccess(String content) throws Exception {
		ApiResult result = new Gson().fromJson(content, ApiResult.class);
		// When isNotLogin is true, the method returns before any toast or image change.
		if (owner.isNotLogin(result)) {
			return;
		}
		if (result.getStatus() == 0) {
			owner.userLogo.setImageBitmap(bitmap);
		}
		Toast.makeText(owner, result.getInfo(), Toast.LENGTH_SHORT).show();
	}
}
