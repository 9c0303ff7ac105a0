package cn.teltenex.doug.activity;

import android.os.Bundle;

import cn.teltenex.doug.base.ModifyBaseActivity;
import cn.teltenex.doug.vo.Baby;
import cn.teltenex.http.service.HttpUrl;

public abstract class ModifyBabyBaseActivity extends ModifyBaseActivity{

    public static final String KEY_BABY = "baby";

    /**
     * Baby modify codes run from 21 to 28 and are sent as modifyType. They stay apart from the
     * user-profile codes 1 to 7 of ModifyUserBaseActivity.
     */
    public static final int MDY_NAME = 21, 
                            MDY_GENDER = 22,
                            MDY_BIRTHDAY = 23, 
                            MDY_NOTE = 24, // 描述 
                            SHOW_INFO = 25, // 宝贝信息
                            MDY_PIC = 26, // 更改头像
                            MDY_DELETE = 27, // 删除宝贝
                            MDY_ADD = 28; // 添加宝贝

    protected Baby mBaby;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays null when the caller passes no "baby" extra. Subclasses dereference it in
        // initialize().
        mBaby = (Baby) getIntent().getSerializableExtra(ModifyBabyBaseActivity.KEY_BABY);
    }

    public abstract int getModifyType();
    
    @Override
    public String getSaveUrl() {
        // Only MDY_ADD goes to addChild. Every other type, including delete, goes to modifyChild.
        if (getModifyType() == ModifyBabyBaseActivity.MDY_ADD)
            return HttpUrl.getUrl(Util, "/Api/Account/addChild");
        else
            return HttpUrl.getUrl(Util, "/Api/Account/modifyChild");
    }

}
