/*
 * Base screen for the app's activities. onCreate caches the DbHelper singleton and registers a
 * receiver for the "android.intent.action.login" broadcast, which forwards to the overridable
 * onLoginBroadcast hook. onDestroy unregisters that receiver and removes the screen from
 * ActivityStack. Subclasses call initTitleBar, directly or through initViews and setupViews, after
 * setContentView; it wires the return, operation, share and favor buttons to goBack, doOperation,
 * onShareClick and onFavorClick. Login state is read from the DbHelper keys "mobileUserId" and
 * "token", and isNotLogin opens the login screen with request code 9999, whose RESULT_OK return
 * reaches afterRelogin through onActivityResult.
 */
package cn.teltenex.doug.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltenex.doug.R;
import cn.teltenex.doug.activity.activity_Login;
import cn.teltenex.doug.app.ActivityStack;
import cn.teltenex.doug.serviceData.LoadDialog;
import cn.teltenex.doug.vo.ApiResult;
import cn.teltenex.sql.DbHelper;

public abstract class BaseActivity extends Activity implements View.OnClickListener {
    protected TextView tvActivityTitle;
    protected ImageView imgV_return;
    protected ImageView imgV_peration;
    protected DbHelper Util;
    /**
     * Set to this in onCreate, like activity below, so anonymous listeners in subclasses can refer
     * to the screen.
     */
    protected BaseActivity selfActivity;

    protected BaseActivity activity;
    protected View titleBar;
    protected View loadingLayout, contentLayout;
    protected ImageButton shareButton, favorButton;
    /**
     * True when onCreate received a saved-state Bundle, which is the case after recreate() in
     * afterRelogin.
     */
    protected boolean isRestored;
    /**
     * Created lazily by initLoading and reused by later calls; dismissLoading hides it.
     */
    protected Dialog loadingDialog;
    protected BroadcastReceiver loginReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selfActivity = this;
        // Must run before checkLogin, getMyMobileUserId or getMyToken, which all read through
        // Util.
        Util = DbHelper.getInstance(this);
        activity = this;
        isRestored = savedInstanceState != null;
        // 登录状态广播，onDestroy 时注销
        loginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                BaseActivity.this.onLoginBroadcast(ctx, intent);
            }
        };
        // Registered for the whole life of the screen; the matching unregisterReceiver in
        // onDestroy must stay paired with this call.
        registerReceiver(loginReceiver, new IntentFilter("android.intent.action.login"));
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration made in onCreate; Android throws IllegalArgumentException when
        // unregistering a receiver that is not registered.
        unregisterReceiver(loginReceiver);
        // 加入 ActivityStack 的界面关闭后移出（同 BaseFragmentActivity）
        ActivityStack.getActivities().remove(this);
        super.onDestroy();
    }

    /**
     * Empty by default; receives every login broadcast that arrives between onCreate and
     * onDestroy.
     */
    protected void onLoginBroadcast(Context ctx, Intent intent) {
    }

    protected void initTitleBar() {
        tvActivityTitle = (TextView) findViewById(R.id.tv_title_name);
        imgV_return = (ImageView) findViewById(R.id.imgV_title_return);
        imgV_peration = (ImageView) findViewById(R.id.imgV_title_operation);
        // The title bar is taken as the parent of the title text, or null when the layout has no
        // tv_title_name.
        titleBar = tvActivityTitle == null ? null : (View) tvActivityTitle.getParent();
        // 分享、收藏按钮只在有它们的界面（产品详情）里
        shareButton = (ImageButton) findViewById(R.id.imb_share);
        favorButton = (ImageButton) findViewById(R.id.imb_favor);
        if (shareButton != null) {
            shareButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onShareClick();
                }
            });
        }
        if (favorButton != null) {
            favorButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onFavorClick();
                }
            });
        }

        if (imgV_return != null) {
            imgV_return.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    goBack();
                }
            });
        }
        if (imgV_peration != null) {
            imgV_peration.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    doOperation();
                }
            });
        }
    }

    /**
     * Default back action only finishes; subclasses override it to ask first or to return a
     * result.
     */
    protected void goBack() {
        finish();
    }

    protected void doOperation() {
    }

    protected void onFavorClick() {
    }

    protected void onShareClick() {
    }

    /**
     * Chain initViews, setupViews, initTitleBar: an override of setupViews that skips super leaves
     * the title-bar buttons unwired.
     */
    protected void initViews() {
        setupViews();
    }

    protected void setupViews() {
        initTitleBar();
    }

    /**
     * Looks the title view up itself, so it works before initTitleBar; the layout must contain
     * tv_title_name.
     */
    protected void setTitleText(String title) {
        if (tvActivityTitle == null) {
            tvActivityTitle = (TextView) findViewById(R.id.tv_title_name);
        }
        tvActivityTitle.setText(title);
    }

    /**
     * Requires tvActivityTitle to be set by initTitleBar or setTitleText first.
     */
    protected void setTitleClickable(boolean clickable) {
        tvActivityTitle.setClickable(clickable);
    }

    public void toggleTitleArrow() {
        // Flips the selected state on each call, so two calls restore the original look.
        tvActivityTitle.setSelected(!tvActivityTitle.isSelected());
    }

    protected void showContent() {
    }

    /**
     * Shows the dialog at once; the dialog is built only once, so repeated calls reuse it.
     */
    protected void initLoading() {
        // 布局里“正在加载”与内容两块（有时）
        loadingLayout = findViewById(R.id.layout_loading);
        contentLayout = findViewById(R.id.layout_content);
        if (loadingDialog == null) {
            loadingDialog = LoadDialog.createLoadingDialog(this, "", true);
        }
        loadingDialog.show();
    }

    /**
     * Each part is null-checked because screens may have the dialog, the layouts, both or neither.
     */
    protected void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
        if (contentLayout != null) {
            contentLayout.setVisibility(View.VISIBLE);
        }
    }

    protected void showMessage(String message) {
        // Null or empty messages are dropped; a whitespace-only message is still shown.
        if (message != null && !"".equals(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 检查是否登录（与 BaseTabActivity.checkLogin 同一规则）
     * @param show 是否提示“请先登录”
     */
    public boolean checkLogin(boolean show) {
        // Logged in means a non-zero mobileUserId and a non-blank token; for example, id 12 with
        // token "  " counts as not logged in.
        String token = Util.getString("token", "");
        if (getMyMobileUserId() == 0 || token == null || "".equals(token.trim())) {
            if (show) {
                Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        return true;
    }

    /** 发送广播：action 为空时不发送 */
    public void sendAction(String action, Intent intent) {
        // A null intent or blank action sends nothing; otherwise the caller's intent is changed in
        // place by setAction.
        if (intent != null && action != null && !"".equals(action.trim())) {
            intent.setAction(action);
            sendBroadcast(intent);
        }
    }

    /**
     * A touch on the root view hides the soft keyboard when some view has focus; returning the
     * hide result consumes the touch only when the keyboard was shown. The subclass must override
     * getLayoutId with the id of a ViewGroup in its layout.
     */
    protected void autoHideInputKeyboard() {
        ViewGroup root = ((ViewGroup) findViewById(getLayoutId()));
        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 隐藏键盘
                InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
                return getCurrentFocus() != null ? manager
                        .hideSoftInputFromWindow(getCurrentFocus()
                                .getWindowToken(), 0) : false;
            }
        });
    }

    /** 根视图的id */
    protected int getLayoutId() {
        // Default 0; screens that call autoHideInputKeyboard override it with the id of a
        // ViewGroup in their layout.
        return 0;
    }

    /**
     * Same keyboard hiding for extra views such as included layouts; each id must name a ViewGroup
     * present in the layout.
     */
    protected void addIncludeLayoutIds(int[] viewIds) {
        if (viewIds != null) {
            for (int i = 0; i < viewIds.length; i++) {
                ViewGroup root = ((ViewGroup) findViewById(viewIds[i]));
                root.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // 隐藏键盘
                        InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
                        return getCurrentFocus() != null ? manager
                                .hideSoftInputFromWindow(getCurrentFocus()
                                        .getWindowToken(), 0) : false;
                    }
                });
            }
        }
    }


    protected TextView findTextView(int id) {
        return (TextView) findViewById(id);
    }

    protected EditText findEditText(int id) {
        return (EditText) findViewById(id);
    }


    protected Button findButton(int id) {
        return (Button) findViewById(id);
    }

    protected RadioButton findRadioButton(int id) {
        return (RadioButton) findViewById(id);
    }


    protected int getMyMobileUserId() {
        // 0 is the stored default and means no user is saved.
        return Util.getInt("mobileUserId", 0);
    }

    public String getMyToken() {
        return Util.getString("token", "");
    }

    //判断是否登录。
    public boolean isNotLogin(ApiResult result) {
        // The result must be non-null. Returns true for status -1 after opening the login screen,
        // so the caller should stop handling this response; any other status returns false with no
        // side effect.
        boolean isNotLogin = true;
        if (result.getStatus() == -1) {
            Intent intent = new Intent();
            //如果没登录过，需要登录，传activity_Login的Class过去
            intent.setClass(BaseActivity.this, activity_Login.class);
            Toast.makeText(BaseActivity.this, "\u6ca1\u767b\u9646\u6216\u8005\u5728\u5176\u4ed6\u673a\u5668\u4e0a\u767b\u5f55\u4e86\uff0c\u9700\u8981\u91cd\u65b0\u767b\u5f55", Toast.LENGTH_LONG).show();
            //登录完成之后，再把数据执行一次，并另设一个int类型的值区分请求。
            startActivityForResult(intent, 9999);
        } else {
            isNotLogin = false;
        }

        return isNotLogin;
    }


    @Override
    public void onClick(View v) {

    }

    /*
    * 给返回事件处理用的
    * */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the relogin request (9999) refreshes the screen; a
        // cancelled login leaves it as it is.
        if (resultCode == RESULT_OK && requestCode == 9999) {
            afterRelogin(requestCode, resultCode, data);
        }
    }

    /**
     * The default reruns onCreate through recreate(), so the screen reloads its data with
     * isRestored set to true.
     */
    protected void afterRelogin(int requestCode, int resultCode, Intent data) {
        //默认处理全部重新刷新
        this.recreate();
    }


}
