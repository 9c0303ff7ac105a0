/*
 * Shows the user agreement in a WebView from HTML that CommonUtil.getContractHtml builds, so
 * unlike the agreement screen it sends no network request. The title is fixed, and the content is
 * loaded as soon as the view is found.
 */
package cn.teltenex.doug.activity_travel;

import android.os.Bundle;
import android.webkit.WebView;

import cn.teltenex.doug.R;
import cn.teltenex.doug.base.BaseActivity;
import cn.teltenex.utils.CommonUtil;

/**
 * 类 名：ContractActivity
 * 功能说明：用户协议
 */
public class ContractActivity extends BaseActivity {
    private String productId; //产品id
    private WebView wv_contract_info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract);
        initTitleBar();
        tvActivityTitle.setText("用户协议");
        productId = getIntent().getStringExtra("id");
        wv_contract_info = (WebView) findViewById(R.id.wv_contract_info);
        queryData();
    }

    @Override
    protected int getLayoutId() {
        return R.id.layout_contract;
    }

    /**
     * 功能：显示本地协议内容
     */
    public void queryData() {
        // The base URL, MIME type and encoding all come from string resources. The null last
        // argument is the history URL.
        wv_contract_info.loadDataWithBaseURL(selfActivity.getString(R.string.idname), CommonUtil.getContractHtml(), selfActivity.getString(R.string.html_mime_type), selfActivity.getString(R.string.html_encoding), null);
    }
}
