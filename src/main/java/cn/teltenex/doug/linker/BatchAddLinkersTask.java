/*
 * Posts several new contacts at once for the contact list editor, shows the server message and
 * closes the editor only on success.
 */
package cn.teltenex.doug.linker;

import android.app.Activity;
import android.widget.Toast;

import com.google.gson.Gson;

import cn.teltenex.doug.vo.ApiResult;
import com.loopj.android.http.RequestParams;

import cn.teltenex.common.AsyncHttpClientTemplete;

/**
 * 一次添加几个联系人：成功后关闭界面
 */
public class BatchAddLinkersTask extends AsyncHttpClientTemplete {
	private EditLinkersListActivity owner;

	public BatchAddLinkersTask(EditLinkersListActivity owner, Activity activity, String url, RequestParams params) {
		super(activity, url, params);
		this.owner = owner;
	}

	public void start() {
		httpPost();
	}

	@Override
	public void doSomethingOnSuccess(String content) throws Exception {
		ApiResult result = new Gson().fromJson(content, ApiResult.class);
		Toast.makeText(owner, result.getInfo(), Toast.LENGTH_SHORT).show();
		// Setting RESULT_OK before finish lets the calling screen know the batch was added.
		if (result.getStatus() == 0) {
			owner.setResult(Activity.RESULT_OK);
			owner.finish();
		}
	}
}
