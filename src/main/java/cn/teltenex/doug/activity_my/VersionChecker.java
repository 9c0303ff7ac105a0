/*
 * Asks the server for the latest app version. A non-zero status toasts the server's info. A newer
 * versionCode opens AppUpdateActivity with the version data, and otherwise an up-to-date toast is
 * shown.
 */
package cn.teltenex.doug.activity_my;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import cn.teltenex.common.AsyncHttpClientTemplete;
import cn.teltenex.common.CurrentVersion;
import cn.teltenex.doug.vo.result.ServerAppVersionResult;

/**
 * 检查新版本：有新版本时打开更新界面，否则提示已是最新版本
 */
class VersionChecker extends AsyncHttpClientTemplete {
	private SettingActivity owner;

	VersionChecker(SettingActivity owner, Activity activity, String url, RequestParams params) {
		super(activity, url, params);
		this.owner = owner;
	}

	void send() {
		httpPost();
	}

	@Override
	public void doSomethingOnSuccess(String content) throws Exception {
		ServerAppVersionResult result = new Gson().fromJson(content, ServerAppVersionResult.class);
		if (result.getStatus() != 0) {
			Toast.makeText(owner, result.getInfo(), Toast.LENGTH_SHORT).show();
		} else if (CurrentVersion.getVerCode(owner) < result.getData().getVersionCode()) {
			Intent intent = new Intent(owner, AppUpdateActivity.class);
			// putExtra with an object needs it to be Serializable or Parcelable; it is stored
			// under the "app_version" key.
			intent.putExtra("app_version", result.getData());
			owner.startActivity(intent);
		} else {
			Toast.makeText(owner, "已经是最新版本了", Toast.LENGTH_SHORT).show();
		}
	}
}
