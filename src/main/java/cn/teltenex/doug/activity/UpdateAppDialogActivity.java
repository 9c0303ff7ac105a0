/*
 * Dialog-style screen that shows the release notes for a new app version and lets the user cancel
 * or go on to the update. It reads an AppVersion from the "app_version" extra and loads its
 * description into a WebView. Both buttons send a broadcast with the action
 * "cn.teltenex.doug.gb_update_app". The update button also passes the same object on to
 * AppUpdateActivity.
 */
package cn.teltenex.doug.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.teltenex.doug.R;
import cn.teltenex.doug.activity_my.AppUpdateActivity;
import cn.teltenex.doug.vo.result.ServerAppVersionResult;
import cn.teltenex.utils.CommonUtil;

/**
 * 版本升级 Dialog
 */
public class UpdateAppDialogActivity extends Activity implements View.OnClickListener {

	/** 版本升级 以及 日志 */
	WebView wv_update_app_note;
	/** 取消升级 */
	TextView btn_cancel_update;
	/** 确定升级 */
	TextView btn_update_app;
	
	/**
	 * Set by gainData; setData reads it, so gainData must run first.
	 */
	private ServerAppVersionResult.AppVersion data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_app_dialog);
		initViews();
		gainData();
		setData();
	}

	public void initViews() {
		wv_update_app_note = (WebView) findViewById(R.id.wv_update_app_note);
		btn_cancel_update = (TextView) findViewById(R.id.btn_cancel_update);
		btn_cancel_update.setOnClickListener(this);
		btn_update_app = (TextView) findViewById(R.id.btn_update_app);
		btn_update_app.setOnClickListener(this);
	}

	public void setData() {
		//加载更新说明
		CommonUtil.loadData(this,wv_update_app_note,data.getDescript());
	}

	public void gainData() {
		Bundle bundle = this.getIntent().getExtras();
		// getExtras gives null when the intent has no extras, so this screen has to be started
		// with an "app_version" extra.
		data = (ServerAppVersionResult.AppVersion) bundle.getSerializable("app_version");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel_update:// 取消更新
			// Cancel closes the dialog, while update below leaves it open behind
			// AppUpdateActivity.
			finish();
			PlayRadio("cn.teltenex.doug.gb_update_app");
			break;
		case R.id.btn_update_app:// 马上更新
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("app_version", data);
			intent.putExtras(bundle);
			intent.setClass(UpdateAppDialogActivity.this,AppUpdateActivity.class);
			startActivity(intent);
			PlayRadio("cn.teltenex.doug.gb_update_app");
			break;
		}
	}
	/**
	 * Sends an implicit broadcast with the given action and no extras.
	 */
	private void PlayRadio(String str) {
		Intent intentService = new Intent();
		intentService.setAction(str);
		sendBroadcast(intentService);
	}
}
