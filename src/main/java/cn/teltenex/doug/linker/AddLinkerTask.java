/*
 * Posts a new contact and reacts to the reply on the owning add screen. The server message is
 * always shown, and only status 0 closes the screen with RESULT_OK.
 */
package cn.teltenex.doug.linker;

import android.app.Activity;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import cn.teltenex.common.AsyncHttpClientTemplete;
import cn.teltenex.doug.bean.Linker;
import cn.teltenex.doug.vo.ApiResult;

/**
 * 新增联系人：成功后关闭界面（RESULT_OK），否则提示
 */
public class AddLinkerTask extends AsyncHttpClientTemplete {
	private AddLinkerActivity owner;

	public AddLinkerTask(AddLinkerActivity owner, Activity activity, String url, RequestParams params, Linker linker) {
		super(activity, url, params);
		this.owner = owner;
	}

	public void start() {
		httpPost();
	}

	@Override
	public void doSomethingOnSuccess(String content) throws Exception {
		// Only the shared ApiResult fields are read; the linker passed to the constructor is not
		// kept.
		ApiResult result = new Gson().fromJson(content, ApiResult.class);
		Toast.makeText(owner, result.getInfo(), Toast.LENGTH_SHORT).show();
		// Status 0 alone counts as success; any other status leaves the screen open after the
		// message.
		if (result.getStatus() == 0) {
			owner.setResult(Activity.RESULT_OK);
			owner.finish();
		}
	}
}
