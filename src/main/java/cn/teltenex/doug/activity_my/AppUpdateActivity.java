/*
 * Checks for a newer app version, downloads the APK to external storage and offers to install it.
 * gainData reads the local version code, then takes version data from the intent extra
 * "app_version" or, without it, fetches it from the server. checkToUpdate starts the download
 * straight away on Wi-Fi, asks first on other connections, and stops when there is no network. The
 * download runs on a background thread and reports back through a Handler to the UI thread. Before
 * the installer opens, the file's signature is checked against the installed package.
 */
package cn.teltenex.doug.activity_my;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltenex.common.AsyncHttpClientTemplete;
import cn.teltenex.common.CurrentVersion;
import cn.teltenex.doug.R;
import cn.teltenex.doug.base.BaseActivity;
import cn.teltenex.doug.vo.result.ServerAppVersionResult;
import cn.teltenex.http.service.HttpUrl;
import cn.teltenex.sql.FieldHolds;
import cn.teltenex.utils.CommonUtil;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 在线升级App
 * 
 */
public class AppUpdateActivity extends BaseActivity {
    TextView textView1;
    /**
     * Stays 0 if getVerCode throws, so any server version code above 0 then counts as newer.
     */
    int currentVersionCode = 0;
    /**
     * Set from the intent extra or the server reply, and read later by showProgressBar for the
     * download URL.
     */
    ServerAppVersionResult.AppVersion data;
    
    private ProgressDialog pBar;

    /**
     * Built when the activity is constructed on the main thread, so runnables posted from the
     * download thread run on the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * File name under external storage that both the download and installNewApk use.
     */
    private String appName = "doudou.apk";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_update);
        initTitleBar();
        textView1 = findTextView(R.id.textView1);
        gainData();
        tvActivityTitle.setText("更新版本");
    }

    /**
     * 
     * 功能描述：获取相关信息
     * 校验更新等
     * 
     */
    public void gainData() {
        try {
            this.currentVersionCode = CurrentVersion
                    .getVerCode(AppUpdateActivity.this);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        Bundle bundle = this.getIntent().getExtras();
        if (null != bundle) {
            try {
                // A missing extra or one of the wrong type leaves data null, which leads to the
                // server request below.
                data = (ServerAppVersionResult.AppVersion) bundle.getSerializable("app_version");
            } catch (Exception e) {
                data = null;
            }
        }

        // 为NULL时候，则从服务器取得数据
        if (null == data) {
            getServerAppVersionCode(this);
        } else {// 从首目页过来,有数据
            // Data passed in by the caller goes straight to checkToUpdate, with no version
            // comparison.
            checkToUpdate();
            textView1.setText("最新版本为" + data.getVersionName());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.id.layout_app_update;
    }

    public void getServerAppVersionCode(Context ct) {
        RequestParams requestParams = new RequestParams();
        String sUrl = HttpUrl.getUrl(FieldHolds.getInstance(ct),
                "/Api/AppVersion/getAppVersion");
        new AsyncHttpClientTemplete(ct, sUrl, requestParams) {

            @Override
            public void doSomethingOnSuccess(String result) throws Exception {
                ServerAppVersionResult serverResult = new Gson().fromJson(
                        result, ServerAppVersionResult.class);
                // Only status 0 is handled. Any other status leaves the text view unchanged and no
                // update is offered.
                if (serverResult.getStatus() == 0) {
                    data = serverResult.getData();
                    // 如果服务器的版本大于本地的版本就更新
                    if (currentVersionCode < serverResult.getData()
                            .getVersionCode()) {
                        textView1.setText("最新版本为" + data.getVersionName());
                        checkToUpdate();
                    } else {
                		textView1.setText("已经是最新版本了。不需要更新");
                    }
                }

            }
        }.httpPost();

    }

    /**
     * The dialog only spins and shows no byte count. downAppFile is what shows it.
     */
    protected void showProgressBar() {
        pBar = new ProgressDialog(this);
        pBar.setTitle("下载豆豆假期APK");
        pBar.setMessage("努力的加载中");
        pBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        downAppFile(data.getDownLoadUrl());
    }

    /**
     * Wi-Fi is tested first, so a Wi-Fi connection never reaches the prompt. On the prompt, 放弃
     * finishes the activity; 更新 keeps it for the download and its install dialog.
     */
    public void checkToUpdate() {
        // 如果有网，就弹出提示，如果在WIFI就，自动开始下载
        if (CommonUtil.isWifiConnected(this)) {
            // Exceptions while starting the download are caught and dropped, leaving the screen as
            // it is.
            try {
                showProgressBar();
            } catch (Exception e) {
            }
        } else if (CommonUtil.isInternetConnected(this)) {
            Dialog installDialog = new AlertDialog.Builder(this)
                    .setTitle("更新APP").setMessage("新版本APP能更好的为您服务")
                    .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                showProgressBar();
                            } catch (Exception e) {
                            }
                        }
                    }).setNegativeButton("放弃",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                        int which) {
                                    finish();
                                }
                            }).create();
            installDialog.show();
        } else {
            // With no network the activity stays open and shows only this toast.
            Toast.makeText(this, "没有网络，我什么都做不了", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /***
     * 描述:下载APK文件到默认目录，并提示安装
     */
    protected void downAppFile(final String url) {
        // 显示进度条
        pBar.show();
        // Blocking network and file I/O run on their own thread so the UI keeps responding while
        // the spinner shows.
        new Thread() {
            public void run() {
                HttpClient client = new DefaultHttpClient();
                HttpGet get = new HttpGet(url);
                HttpResponse response;
                try {
                    response = client.execute(get);
                    HttpEntity entity = response.getEntity();
                    Log.isLoggable("DownTag", (int) entity.getContentLength());
                    InputStream is = entity.getContent();
                    if (is == null)// 如果没有取到APK的下载流则返回。
                        throw new RuntimeException("isStream is null");
                    // An earlier download with the same name is overwritten.
                    File file = new File(
                            Environment.getExternalStorageDirectory(), appName);
                    FileOutputStream fos = new FileOutputStream(file);
                    // Reads up to 1024 bytes at a time. read returns -1 at end of stream, and the
                    // <= 0 test also stops on 0.
                    byte[] buf = new byte[1024];
                    while (true) // 用此方法来进行APK文件的读取和保存。
                    {
                        int ch = -1;

                        ch = is.read(buf);

                        if (ch <= 0) {
                            break;
                        }

                        // Only the ch bytes just read are written, so a final chunk of 300 bytes
                        // writes 300, not 1024.
                        fos.write(buf, 0, ch); // 从网络流中读取的参数写入文件IO流

                    }
                    is.close();
                    fos.close();

                    // Reached only after the whole stream is written and both streams are closed.
                    // An exception above skips it: the spinner closes and no install prompt appears.
                    haveDownLoad();// 完成下载
                } catch (ClientProtocolException e1) {
                    e1.printStackTrace();
                    downLoadFailed();
                } catch (IOException e1) {
                    e1.printStackTrace();
                    downLoadFailed();
                }

            }
        }.start();
    }

    /***
     * 描述:下载失败，关闭滚动动画并提示
     */
    protected void downLoadFailed() {
        // Dialog and toast calls must happen on the UI thread, so the download thread posts them
        // through the handler.
        handler.post(new Runnable() {
            public void run() {
                pBar.cancel();
                Toast.makeText(AppUpdateActivity.this, "下载失败，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /***
     * 描述:下载成功，提示并安装
     */
    protected void haveDownLoad() {
        handler.post(new Runnable() {
            public void run() {
                pBar.cancel();// 关闭滚动动画
                // Both buttons finish the activity. Only the positive one starts installNewApk
                // first.
                Dialog installDialog = new AlertDialog.Builder(AppUpdateActivity.this)
                        .setTitle("更新豆豆假期APP").setMessage("新版本APP能更好的为您服务")
                        .setPositiveButton("现在更新",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                            int which) {
                                        installNewApk();
                                        finish();
                                    }

                                }).setNegativeButton("以后再提示我",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                            int which) {
                                        finish();
                                    }
                                }).create();
                installDialog.show();// 显示对话框
            }
        });
    }

    /***
     * 描述:安装下载好的文件
     */
    protected void installNewApk() {
        File apkFile = new File(Environment.getExternalStorageDirectory(),
                appName);
        // A file that fails the check is deleted, so the installer never sees it.
        if (!isSignedAsInstalledApp(apkFile)) {
            apkFile.delete();
            Toast.makeText(this, "安装包校验失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // The installer is opened on the file URI with the APK MIME type.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(
                Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        startActivity(intent);

    }

    /**
     * Returns true only if the archive can be parsed, has at least one signature, declares this
     * app's package name and has a signature array equal element by element, in order, to the
     * installed one. A NameNotFoundException yields false.
     */
    private boolean isSignedAsInstalledApp(File apkFile) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(
                    apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null
                    || archive.signatures.length == 0
                    || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(),
                    PackageManager.GET_SIGNATURES);
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
