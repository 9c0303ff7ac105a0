package cn.teltenex.doug.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltenex.doug.R;
import cn.teltenex.doug.activity.activity_Login;
import cn.teltenex.doug.vo.ApiResult;
import cn.teltenex.sql.FieldHolds;

/**
 * Base for this app's screens. Subclasses supply getLayoutId, and initTitleBar only finds the
 * title views if the current layout contains those ids.
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {
    protected TextView tvActivityTitle;
    protected ImageView imgV_return;
    protected ImageView imgV_peration;
    protected FieldHolds Util;
    protected BaseActivity selfActivity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selfActivity = this;
        // Util is set here, so getMyMobileUserId and getMyToken must not be called before
        // super.onCreate has run.
        Util = FieldHolds.getInstance(this);
    }

    protected void initTitleBar() {
        // Call after setContentView, otherwise all three lookups return null and no click handling
        // is attached.
        tvActivityTitle = (TextView) findViewById(R.id.tv_title_name);
        imgV_return = (ImageView) findViewById(R.id.imgV_title_return);
        imgV_peration = (ImageView) findViewById(R.id.imgV_title_operation);

        // Both title images are optional; a layout without them simply gets no back or operation
        // handling.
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

    protected void goBack() {
        finish();
    }

    protected void doOperation() {

    }

    protected void autoHideInputKeyboard() {
        // getLayoutId must return the id of a ViewGroup in the current content view, because root
        // is used directly.
        ViewGroup root = ((ViewGroup) findViewById(getLayoutId()));
        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 隐藏键盘
                InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
                // The return value decides whether the touch is consumed: false when nothing has
                // focus, otherwise whatever hideSoftInputFromWindow reports.
                return getCurrentFocus() != null ? manager
                        .hideSoftInputFromWindow(getCurrentFocus()
                                .getWindowToken(), 0) : false;
            }
        });
    }

    protected abstract int getLayoutId();

    protected void addIncludeLayoutIds(int[] viewIds) {
        // A null array is ignored, but every id in it must resolve to a ViewGroup in the current
        // content view.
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
        // 0 is returned when no user id is stored.
        return Util.getInt("mobileUserId", 0);
    }

    public String getMyToken() {
        return Util.getString("token", "");
    }

    //判断是否登录。
    public boolean isNotLogin(ApiResult result) {
        boolean isNotLogin = true;
        // Status -1 opens the login screen with request code 9999 and returns true, so the caller
        // should stop handling this result.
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
        // Only a successful return from the login started in isNotLogin reaches afterRelogin;
        // other request codes are left to subclasses.
        if (resultCode == RESULT_OK && requestCode == 9999) {
            afterRelogin(requestCode, resultCode, data);
        }
    }

    /**
     * Override to repeat just the failed request instead of recreating the whole activity.
     */
    protected void afterRelogin(int requestCode, int resultCode, Intent data) {
        //默认处理全部重新刷新
        this.recreate();
    }


}
