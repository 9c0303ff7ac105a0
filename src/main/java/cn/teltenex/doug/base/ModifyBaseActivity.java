/*
 * Edit-and-save screen template. onCreate sets the layout from getActivityId, builds a loading
 * dialog, wires the title bar and keyboard hiding, and binds the tv_title_save text to saveData.
 * saveData checks validate, then posts prepareParams to getSaveUrl with AsyncHttpClient; the
 * handler routes to doSuccess or doFail, and both cancel the dialog. On status 0, doSuccess sets
 * RESULT_OK with the Intent built by getResult and finishes; any other status toasts
 * ApiResult.getInfo and keeps the screen open. Because onCreate calls autoHideInputKeyboard,
 * subclasses also override getLayoutId.
 */
package cn.teltenex.doug.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltenex.doug.R;
import cn.teltenex.doug.serviceData.LoadDialog;
import cn.teltenex.doug.vo.ApiResult;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public abstract class ModifyBaseActivity extends BaseActivity {
    /**
     * Declared again here, so this class's dialog is separate from the one
     * BaseActivity.initLoading and dismissLoading use.
     */
    protected Dialog loadingDialog;
    protected TextView tvSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Must come before initTitleBar, autoHideInputKeyboard and findTextView, which all look
        // views up in this layout.
        setContentView(getActivityId());
        loadingDialog = LoadDialog.createLoadingDialog(this, "", true);
        initTitleBar();
        autoHideInputKeyboard();

        // The layout must contain tv_title_save, or the listener call below fails.
        tvSave = findTextView(R.id.tv_title_save);

        tvSave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                saveData();
            }
        });

    }

    public abstract int getActivityId();

    public abstract String getSaveUrl();

    public abstract RequestParams prepareParams();


    /**
     * Receives the launching Intent and the raw response body; the returned Intent is what the
     * caller gets through setResult.
     */
    public abstract Intent getResult(Intent intent, String sResult);


    //处理网络请求成功返回的结果
    public void doSuccess(String result) {

        // Cancelled first so the dialog closes whatever the parse outcome.
        loadingDialog.cancel();
        Gson json = new Gson();
        try {
            ApiResult upResult = json.fromJson(result, ApiResult.class);
            if (upResult == null) {
                // An empty body is no ApiResult either: the catch below shows its toast.
                throw new JsonSyntaxException("empty response");
            }
            if (upResult.getStatus() == 0) {
                Toast.makeText(selfActivity.getApplicationContext(), "\u4fee\u6539\u6210\u529f",
                        Toast.LENGTH_SHORT).show();
                // getResult starts from getIntent(), so the launching Intent's extras go back too
                // unless the subclass replaces them.
                setResult(RESULT_OK, getResult(getIntent(), result));
                selfActivity.finish();
            } else {
                Toast.makeText(selfActivity, upResult.getInfo(),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (JsonSyntaxException je) {
            // A response that is not valid ApiResult JSON, or is empty, only shows a toast; the
            // screen stays open.
            je.printStackTrace();
            Toast.makeText(selfActivity, "\u6570\u636e\u5f02\u5e38 \uff01\u8bf7\u7a0d\u540e\u518d\u8bd5\u8bd5",
                    Toast.LENGTH_SHORT).show();
        }
    }


    //处理网络请求失败
    public void doFail(Throwable error, String result) {

        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
        Toast.makeText(selfActivity, "\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc \uff01", Toast.LENGTH_SHORT)
                .show();
    }

    //保存数据到网络上
    public void saveData() {
        // When validate returns false, no dialog is shown and no request is sent; the subclass
        // shows its own message.
        if (validate()) {
            if (loadingDialog != null) {
                loadingDialog.show();
            }
            RequestParams params = prepareParams();
            AsyncHttpClient client = new AsyncHttpClient();
            client.post(getSaveUrl(), params,
                    new AsyncHttpResponseHandler() {

                        @Override
                        public void onSuccess(String response) {
                            doSuccess(response);
                        }


                        @Override
                        public void onFailure(Throwable error, String content) {
                            doFail(error, content);
                        }
                    });
        }
    }

    /**
     * Called at the start of each saveData, before any parameters are prepared.
     */
    public abstract boolean validate();
}
