/*
 * execute posts the request, and doSomethingOnSuccess handles the reply. When status is 0,
 * data.agreement is loaded as HTML into the owner's WebView; any other status shows the server's
 * info message as a toast.
 */
package cn.teltenex.doug.activity;

import org.json.JSONObject;

import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import cn.teltenex.common.AsyncHttpClientTemplete;
import cn.teltenex.doug.R;

/**
 * 合同内容（/Api/Product/agreement），data.agreement 的 HTML 放进 WebView
 */
public class AgreementTask extends AsyncHttpClientTemplete {
	private AgreementActivity owner;

	public AgreementTask(AgreementActivity owner, AgreementActivity activity, String url, RequestParams params) {
		super(activity, url, params);
		this.owner = owner;
	}

	public void execute() {
		httpPost();
	}

	@Override
	public void doSomethingOnSuccess(String content) throws Exception {
		JSONObject json = new JSONObject(content);
		if (json.getInt("status") == 0) {
			String html = json.getJSONObject("data").getString("agreement");
			// The base URL, MIME type and encoding all come from string resources.
			owner.webView.loadDataWithBaseURL(owner.getString(R.string.idname), html,
					owner.getString(R.string.html_mime_type), owner.getString(R.string.html_encoding), null);
		} else {
			// optString gives an empty text instead of throwing when info is absent.
			Toast.makeText(owner, json.optString("info"), Toast.LENGTH_SHORT).show();
		}
	}
}
