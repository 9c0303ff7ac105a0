/*
 * Shows contract details in a WebView: onCreate sets up the title bar, takes the "id" extra from
 * the launching intent and passes it as the "id" request parameter to the agreement endpoint
 * through AgreementTask.
 */
package cn.teltenex.doug.activity;

import android.os.Bundle;
import android.webkit.WebView;

import cn.teltenex.doug.R;
import cn.teltenex.doug.base.BaseActivity;
import cn.teltenex.http.service.ApiUrls;

import com.loopj.android.http.RequestParams;

/**
 * 合同信息
 *
 */
public class AgreementActivity extends BaseActivity{
	WebView webView;
	private String contractId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_contract);
		super.onCreate(savedInstanceState);
		
	    initTitleBar();
		setTitleText("预约款项");
		
		// Must be read before loadAgreement, which sends it as the request's id parameter.
		contractId = getIntent().getStringExtra("id");
		
		webView = (WebView) findViewById(R.id.wv_contract_info);
		
		loadAgreement();
	}
	
	@Override
	protected void initViews() {
	}
	
	@Override
	protected int getLayoutId() {
		return R.id.layout_contract;
	}
	  
	public void loadAgreement(){
		RequestParams params = new RequestParams();
		params.put("id", contractId);
		
		String url = ApiUrls.getUrl(Util, "/Api/Product/agreement");
		new AgreementTask(this, this, url, params).execute();
	}

}
