/*
 * Settings screen: bindViews finds each row, registers this activity as its click listener and
 * reads the stored image-loading flag, and onClick routes taps to the matching action. The actions
 * are toggling image loading, clearing application data, checking the app version over HTTP, and
 * calling customer service. The image-loading choice lives both in loadImageEnabled and in stored
 * preferences, and toggleLoadImage updates both along with the icon. bindViews must run before any
 * click or showVersionName, because they use the view fields it assigns.
 */
package cn.teltenex.doug.activity_my;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltenex.utils.CommonUtil;
import cn.teltenex.utils.DataCleanManager;
import cn.teltenex.util.PreferenceHelper;
import cn.teltenex.common.CurrentVersion;
import cn.teltenex.doug.R;
import cn.teltenex.doug.base.BaseActivity;
import cn.teltenex.http.service.ApiUrls;
import cn.teltenex.sql.DbHelper;

import com.loopj.android.http.RequestParams;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity {
    /**
     * 加载图片开关
     */
    private RelativeLayout loadImageBar;

    /**
     * 加载图片开关图标
     */
    private ImageView loadImageFlag;

    /**
     * 清空缓存
     */
    private RelativeLayout clearCacheBar;

    /**
     * 意见反馈
     */
    private RelativeLayout adviceBar;

    /**
     * 版本更新条
     */
    private RelativeLayout versionBar;

    /** 客服中心条 */
    private RelativeLayout customerServiceBar;

    /**
     * 版本名称
     */
    private TextView versionNameView;

    /**
     * 是否加载图片
     */
    private boolean loadImageEnabled;

    private boolean checkedFlag;

    @Override
    protected int getLayoutId() {
        return R.id.activity_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // initViews sets up the title bar and then binds the rows, so it has to come after
        // setContentView or the lookups would find no views.
        initViews();
    }

    @Override
    protected void initViews() {
        initTitleBar();
        setTitleText("设置");
        // Only the back arrow is shown on this screen; the title bar's operation icon is hidden.
        imgV_return.setVisibility(View.VISIBLE);
        imgV_peration.setVisibility(View.GONE);

        bindViews();
    }

    /**
     * 绑定控件
     */
    protected void bindViews() {
        loadImageBar = (RelativeLayout) activity.findViewById(R.id.rl_loadImageOrNotBar);
        loadImageBar.setOnClickListener(this);
        loadImageFlag = (ImageView) activity.findViewById(R.id.iv_loadImageFlag);

        // Seeds the in-memory flag from preferences so later toggles start from the stored value;
        // only the off state sets an icon here, and when enabled the icon is left as the layout
        // provides it.
        loadImageEnabled = PreferenceHelper.isLoadImageEnabled(Util);
        if (!loadImageEnabled) {
            loadImageFlag.setImageDrawable(activity.getResources().getDrawable(R.drawable.off));
        }

        clearCacheBar = (RelativeLayout) activity.findViewById(R.id.rl_clearCacheBar);
        clearCacheBar.setOnClickListener(this);

        adviceBar = (RelativeLayout) activity.findViewById(R.id.rl_adviceBar);
        adviceBar.setOnClickListener(this);

        versionBar = (RelativeLayout) activity.findViewById(R.id.rl_versionBar);
        versionBar.setOnClickListener(this);

        versionNameView = (TextView) activity.findViewById(R.id.tv_versionName);

        customerServiceBar = (RelativeLayout) activity.findViewById(R.id.rl_customerServiceBar);
        customerServiceBar.setOnClickListener(this);

        // Called last because it writes into versionNameView, which is assigned just above.
        showVersionName();
    }

    /**
     * 显示版本名称
     */
    public void showVersionName() {
        // Any failure while reading the version is printed, and the text view keeps whatever text
        // it already had.
        try {
            String versionName = CurrentVersion.getVersionName(this);
            versionNameView.setText(versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 按钮点击事件处理
     */
    @Override
    public void onClick(View view) {
        // Dispatch is by the clicked view's id; ids not listed here, such as title bar buttons,
        // fall through to the base class handler.
        switch (view.getId()) {
            case R.id.rl_loadImageOrNotBar:
                toggleLoadImage();
                break;
            case R.id.rl_clearCacheBar:
                clearCache();
                break;
            case R.id.rl_adviceBar:
                break;
            case R.id.rl_versionBar:
                checkAppVersion();
                break;
            case R.id.rl_customerServiceBar:
                CommonUtil.call(activity);
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    /** 检查应用最新版本 */
    public void checkAppVersion() {
        RequestParams requestParams = new RequestParams();
        // The endpoint path is turned into a full URL through the DbHelper instance, and
        // VersionChecker is given this activity and the context to send the request and handle the
        // reply.
        String url = ApiUrls.getUrl(DbHelper.getInstance(activity), "/Api/AppVersion/getAppVersion");
        new VersionChecker(this, activity, url, requestParams).send();
    }

    /**
     * 切换加载图片开关
     */
    public void toggleLoadImage() {
        // Flips the in-memory flag first, then redraws the icon and persists the new value, so the
        // screen and storage agree; e.g. enabled true, tap, false, off icon, false stored.
        loadImageEnabled = !loadImageEnabled;
        if (!loadImageEnabled) {
            loadImageFlag.setImageDrawable(activity.getResources().getDrawable(R.drawable.off));
        } else {
            loadImageFlag.setImageDrawable(activity.getResources().getDrawable(R.drawable.on));
        }
        PreferenceHelper.setLoadImageEnabled(Util, loadImageEnabled);
    }

    /**
     * 清除缓存
     */
    public void clearCache() {
        // The toast appears without checking any outcome of the clear.
        DataCleanManager.cleanApplicationData(this);
        Toast.makeText(this, "缓存已经清空", Toast.LENGTH_SHORT).show();
    }
}
