/*
 * Submits a new nickname. On status 0 it saves the nickname given at construction under the
 * "nickname" key and closes the screen with RESULT_OK.
 */
package cn.teltenex.doug.activity_my;

import android.app.Activity;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import cn.teltenex.common.AsyncHttpClientTemplete;
import cn.teltenex.doug.vo.ApiResult;
import cn.teltenex.sql.DbHelper;

/**
 * 修改昵称：成功后保存新昵称并返回 RESULT_OK
 */
class ModifyNickNameLoader extends AsyncHttpClientTemplete {
	private ModifyNickName owner;
	/**
	 * Kept so the local copy is written only after the server accepts the change.
	 */
	private String nickName;

	ModifyNickNameLoader(ModifyNickName owner, Activity activity, String url, RequestParams params, String nickName) {
		super(activity, url, params);
		this.owner = owner;
		this.nickName = nickName;
	}

	void load() {
		httpPost();
	}

	@Override
	public void doSomethingOnSuccess(String content) throws Exception {
		ApiResult result = new Gson().fromJson(content, ApiResult.class);
		// When isNotLogin reports true, the method returns before any toast or save and leaves
		// that case to ModifyNickName.
		if (owner.isNotLogin(result)) {
			return;
		}
		Toast.makeText(owner, result.getInfo(), Toast.LENGTH_SHORT).show();
		if (result.getStatus() == 0) {
			DbHelper.getInstance(owner).saveString("nickname", nickName);
			owner.setResult(Activity.RESULT_OK);
			owner.finish();
		}
	}
}
