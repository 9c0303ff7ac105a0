/*
 * Shows the user agreement in a WebView, with a title bar that has only a back button.
 */
package cn.teltenex.doug.activity_my;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import cn.teltenex.utils.CommonUtil;
import cn.teltenex.doug.R;
import cn.teltenex.doug.base.BaseActivity;

public class ContractActivity extends BaseActivity {

	private WebView webView;
	private String contractId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contract);

		initTitleBar();
		setTitleText("用户协议");
		imgV_peration.setVisibility(View.GONE);
		imgV_return.setVisibility(View.VISIBLE);
		
		// The "id" extra is stored here and nothing else in this class reads it.
		contractId = getIntent().getStringExtra("id");

		webView = (WebView) findViewById(R.id.wv_contract_info);

		loadContractHtml();
	}

	@Override
	protected int getLayoutId() {
		return R.id.layout_contract;
	}

	public void loadContractHtml() {
		// The HTML comes from CommonUtil, not from a URL. The base URL, MIME type and encoding
		// come from string resources, and no history URL is given.
		webView.loadDataWithBaseURL(activity.getString(R.string.idname), CommonUtil.getContractHtml(), activity.getString(R.string.html_mime_type),
				activity.getString(R.string.html_encoding), null);
	}
}
