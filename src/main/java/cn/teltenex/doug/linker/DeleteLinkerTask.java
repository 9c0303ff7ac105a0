/*
 * Posts a contact deletion and, on status 0, closes the edit screen with a result telling the
 * caller which contact went. The server message is shown whatever the status.
 */
package cn.teltenex.doug.linker;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.google.gson.Gson;

import cn.teltenex.doug.vo.ApiResult;
import com.loopj.android.http.RequestParams;

import cn.teltenex.common.AsyncHttpClientTemplete;

/**
 * 删除联系人：成功后告诉列表
 */
public class DeleteLinkerTask extends AsyncHttpClientTemplete {
	private EditLinkerActivity owner;

	public DeleteLinkerTask(EditLinkerActivity owner, Activity activity, String url, RequestParams params) {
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
		if (result.getStatus() == 0) {
			// The result carries the deleted contact and a true delete flag so the caller can tell
			// a deletion apart from an edit.
			Intent intent = new Intent();
			intent.putExtra("key_edit_linker", owner.linker);
			intent.putExtra("key_is_delete_linker", true);
			owner.setResult(Activity.RESULT_OK, intent);
			owner.finish();
		}
	}
}
