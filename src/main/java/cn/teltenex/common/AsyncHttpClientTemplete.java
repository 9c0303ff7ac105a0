/*
 * Base for one-shot POST requests: constructing an instance shows a loading dialog at once,
 * httpPost sends the stored url and params, and the subclass's doSomethingOnSuccess handles the
 * response body. Which code cancels the dialog depends on the path taken, so overriding the
 * failure hook also means taking over cancelling the dialog.
 */
package cn.teltenex.common;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import cn.teltenex.doug.serviceData.LoadDialog;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public abstract class AsyncHttpClientTemplete {
	
	private Context context;
	private String url;
	private RequestParams params;
	private Dialog loadingDialog;
	
	/**
	 * Hidden so every instance goes through the constructor that creates and shows the dialog.
	 */
	private AsyncHttpClientTemplete(){}

	public AsyncHttpClientTemplete(Context ct, String url, RequestParams params) {
		this.setContext(ct);
		this.setUrl(url);
		this.setParams(params);
		this.setLoadingDialog(LoadDialog.createLoadingDialog(ct, "", false));
		getLoadingDialog().show();
	}
	
	public void httpPost() {
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				try {
					// Any exception thrown while handling the body is routed to
					// doSomethingOnException with the same content, and the finally block cancels
					// the dialog either way.
					doSomethingOnSuccess(content);
				} catch (Exception e) {
					doSomethingOnException(content);
				} finally {
					getLoadingDialog().cancel();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				doSomethingOnFailure(error,content);
			}
		});
	}
	public void doSomethingOnException(String content){
		Toast.makeText(context, "加载失败，请检查网络!",
			Toast.LENGTH_SHORT).show();
	}
	/**
	 * Cancels the dialog here because the failure callback has no finally block; an override that
	 * skips this call leaves the dialog open.
	 */
	public void doSomethingOnFailure(Throwable error, String content){
		getLoadingDialog().cancel();
		Toast.makeText(context, "加载失败，请检查网络!",
				Toast.LENGTH_SHORT).show();
	}
	public abstract void doSomethingOnSuccess(String content) throws Exception ;
	
	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public RequestParams getParams() {
		return params;
	}

	public void setParams(RequestParams params) {
		this.params = params;
	}

	public Dialog getLoadingDialog() {
		return loadingDialog;
	}

	public void setLoadingDialog(Dialog loadingDialog) {
		this.loadingDialog = loadingDialog;
	}
}
