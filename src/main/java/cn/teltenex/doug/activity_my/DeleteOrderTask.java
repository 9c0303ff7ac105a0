/*
 * Posts an order cancellation and reads the reply as an ApiResult. The server's info text is
 * always toasted. Only status 0 notifies other screens and closes the unpaid-order screen with
 * RESULT_OK.
 */
package cn.teltenex.doug.activity_my;

import android.app.Activity;
import android.widget.Toast;

import com.google.gson.Gson;

import cn.teltenex.doug.vo.ApiResult;
import com.loopj.android.http.RequestParams;

import cn.teltenex.common.AsyncHttpClientTemplete;

/**
 * 取消订单：成功后通知订单列表并关闭界面
 */
public class DeleteOrderTask extends AsyncHttpClientTemplete {
	private UnpaidOrderDetailsActivity owner;

	public DeleteOrderTask(UnpaidOrderDetailsActivity owner, Activity activity, String url, RequestParams params) {
		super(activity, url, params);
		this.owner = owner;
	}

	public void load() {
		httpPost();
	}

	@Override
	public void doSomethingOnSuccess(String content) throws Exception {
		ApiResult result = new Gson().fromJson(content, ApiResult.class);
		Toast.makeText(owner, result.getInfo(), Toast.LENGTH_SHORT).show();
		// The broadcast and the result are set before finish, so both are in place as the screen
		// closes.
		if (result.getStatus() == 0) {
			owner.sendOrderDeletedBroadcast();
			owner.setResult(Activity.RESULT_OK);
			owner.finish();
		}
	}
}
