/*
 * Shows a product's agreement text fetched from the server. onCreate reads the product id from the
 * launching intent and finds the WebView, then calls queryData, which posts the id and renders the
 * returned HTML. Both fields must be set before queryData runs, because the request uses the id
 * and the success callback writes into the WebView.
 */
package cn.teltenex.doug.activity_travel;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Toast;

import cn.teltenex.doug.R;
import cn.teltenex.doug.base.BaseActivity;
import cn.teltenex.http.service.HttpUrl;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类 名：AgreementActivity
 * 功能说明：服务协议
 */
public class AgreementActivity extends BaseActivity {
    private String productId; //产品id
    private WebView wv_contract_info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract);
        initTitleBar();
        tvActivityTitle.setText("预约款项");
        productId = getIntent().getStringExtra("id");
        wv_contract_info = (WebView) findViewById(R.id.wv_contract_info);
        queryData();
    }

    @Override
    protected int getLayoutId() {
        return R.id.layout_contract;
    }

    /**
     * 功能：从后台获取协议内容
     */
    public void queryData() {
        RequestParams params = new RequestParams();
        params.put("id", productId);
        // The request goes to the agreement path on the base address that HttpUrl builds from
        // Util. The only parameter is the product id, which is null when the intent carries no id
        // extra.
        String url = HttpUrl.getUrl(Util, "/Api/Product/agreement");
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject dataJson = new JSONObject(data);
                    String status = dataJson.getString("status");
                    String info = dataJson.getString("info");
                    // Status 0 is the success case. Its data field is itself a JSON string, so it
                    // is parsed a second time to read the agreement HTML. Any other status shows
                    // the server's info text instead. A missing key raises JSONException and ends
                    // in the generic error toast below.
                    if (status.equals("0")) {
                        String contract_info = new JSONObject(dataJson.getString("data")).getString("agreement");
                        wv_contract_info.loadDataWithBaseURL(selfActivity.getString(R.string.idname), contract_info, selfActivity.getString(R.string.html_mime_type), selfActivity.getString(R.string.html_encoding), null);
                    } else {
                        Toast.makeText(selfActivity, info, Toast.LENGTH_SHORT).show();

                    }
                } catch (JSONException ex) {
                    Toast.makeText(selfActivity, "数据异常 ！请稍后再试试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                Toast.makeText(selfActivity, "登录失败，请检查网络 ！", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
