/*
 * Holds two static Activity helpers: one switches on JavaScript in a WebView, the other runs an
 * app version check. The check posts to the version endpoint through AsyncHttpClientTemplete,
 * parses the reply with Gson and compares its version code with the installed one. When the
 * server's code is higher, it builds a PopupWin popup with release notes and cancel and update
 * buttons. The update button opens AppUpdateActivity with the server's version data. The popup's
 * dismiss listener and every no-popup branch send the same broadcast.
 */
package cn.teltenex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltenex.common.AsyncHttpClientTemplete;
import cn.teltenex.common.CurrentVersion;
import cn.teltenex.doug.R;
import cn.teltenex.doug.activity_my.AppUpdateActivity;
import cn.teltenex.doug.vo.result.ServerAppVersionResult;
import cn.teltenex.http.service.HttpUrl;
import cn.teltenex.sql.FieldHolds;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

/**
 * Activity 工具类
 */
public class ActivityUtils {
    /**
     * 设置WebView 支持 java script
     *
     * @param wv 指向要设置的WebView
     */
    public static void setWebwiewWide(WebView wv) {

        // 设置WebView支持JavaScript代码执行
        WebSettings ws = wv.getSettings();
        // Only the JavaScript flag is changed; every other WebSettings value keeps what it had
        // before the call.
        ws.setJavaScriptEnabled(true);
    }

    /**
     * Asks the server for the latest version code and shows an update popup only when it is newer
     * than the installed one. Every path that shows no popup sends the
     * "cn.teltenex.doug.gb_update_app" broadcast, and so does dismissing the popup, so listeners
     * always learn the check ended. ct must be an Activity because of the casts below.
     */
    public static void getServerAppVersionCode (final Context ct ) {

        // The request carries no form fields, so the reply depends only on the endpoint path.
        RequestParams params = new RequestParams();
        // The full address comes from HttpUrl, built from the stored FieldHolds instance plus the
        // relative API path.
        String url= HttpUrl.getUrl(FieldHolds.getInstance(ct), "/Api/AppVersion/getAppVersion");

        // request the latest app version from the server and offer an update if it is newer
        new AsyncHttpClientTemplete(ct, url , params){

            /**
             * send a broadcast with the given action
             * @param radioAction
             */
            void PlayRadio(String radioAction ){
                // The broadcast carries only an action and no extras, so receivers cannot tell
                // success from failure.
                Intent intent = new Intent();
                intent.setAction(radioAction);
                ct.sendBroadcast(intent);
            }
            @Override
            public void doSomethingOnException(String content) {
                // Listeners are told that the check ended before the user sees the network error.
                PlayRadio("cn.teltenex.doug.gb_update_app");
                Toast.makeText(ct,"加载失败，请检查网络!",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void doSomethingOnFailure(Throwable arg0, String arg1) {
                PlayRadio("cn.teltenex.doug.gb_update_app");
                getLoadingDialog().cancel();
                Toast.makeText(ct,"加载失败，请检查网络!",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void doSomethingOnSuccess(String content) throws Exception {
                // The loading dialog is cancelled before parsing, so it closes even if the Gson
                // call or a getter throws.
                getLoadingDialog().cancel();
                final ServerAppVersionResult result = new Gson().fromJson(content, ServerAppVersionResult.class);
                // Only status 0 is treated as a valid reply; any other status ends the check with
                // the broadcast at the else branch.
                if (result.getStatus() == 0) {
                    int appVersionCode = CurrentVersion.getVerCode(ct);
                    // For example, installed 12 and server 13 shows the popup; installed 13 and
                    // server 13, or server 12, falls to the broadcast below.
                    if( appVersionCode < result.getData().getVersionCode()  ){
                        //  步骤1：创建一个LayoutInflater
                        LayoutInflater inflater=LayoutInflater.from(ct);
                        //  步骤2：得到加载view
                        final View viewPicDlg =inflater.inflate(R.layout.update_app_dialog, null);
                        // Width and height 0 make PopupWin size the popup to the full screen; it
                        // also dims the activity window right away.
                        final PopupWindow mPopWin = PopupWin.getPopupWin((Activity)ct, viewPicDlg, 0, 0);

                        // This listener replaces the one PopupWin installed, so it has to reset
                        // the window alpha to 1 itself. closeWin checks isShowing, so calling it
                        // here does not dismiss a second time.
                        PopupWindow.OnDismissListener listener = new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                PlayRadio("cn.teltenex.doug.gb_update_app");
                                WindowManager.LayoutParams lp=((Activity)ct).getWindow().getAttributes();
                                lp.alpha=1f;
                                ((Activity)ct).getWindow().setAttributes(lp);
                                PopupWin.closeWin(mPopWin);
                            }
                        };

                        // Set after getPopupWin so that it overrides PopupWin's own dimming
                        // listener.
                        mPopWin.setOnDismissListener(listener);

                        WebView wv_update_app_note = (WebView) viewPicDlg.findViewById(R.id.wv_update_app_note);
                        // The server's release notes are rendered into the popup's WebView by
                        // CommonUtil.loadData.
                        CommonUtil.loadData(ct,wv_update_app_note,result.getData().getDescript());

                        // get btn
                        TextView btn_cancel_update = (TextView) viewPicDlg.findViewById(R.id.btn_cancel_update);
                        // Cancel only closes the popup; the dismiss listener above then sends the
                        // broadcast and restores brightness.
                        btn_cancel_update.setOnClickListener( new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                PopupWin.closeWin(mPopWin);
                            }
                        });

                        // get btn
                        TextView btn_update_app = (TextView) viewPicDlg.findViewById(R.id.btn_update_app);

                        btn_update_app.setOnClickListener( new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                // The whole server version object goes under the key "app_version"
                                // so AppUpdateActivity can read it from its extras.
                                bundle.putSerializable("app_version",result.getData());
                                intent.putExtras(bundle);
                                intent.setClass(ct, AppUpdateActivity.class);
                                ct.startActivity(intent);
                                // The popup is closed after the activity starts, which fires the
                                // dismiss listener, so the broadcast is sent on this path as well.
                                PopupWin.closeWin(mPopWin);
                            }
                        });

                        mPopWin.showAtLocation(viewPicDlg, Gravity.CENTER, 0, 0);
                    }
                    else {
                        // The installed version is current or newer, so no popup is shown.
                        PlayRadio("cn.teltenex.doug.gb_update_app");
                    }
                }
                else {
                    // A non-zero status also counts as a finished check.
                    PlayRadio("cn.teltenex.doug.gb_update_app");
                }
            }
        }.httpPost();
    }
}
