/*
 * Base for the user-field edit screens. It loads the MobileUser being edited from the launching
 * intent and picks the save endpoint from the subclass's modify type.
 */
package cn.teltenex.doug.activity;

import android.os.Bundle;

import cn.teltenex.doug.base.ModifyBaseActivity;
import cn.teltenex.doug.vo.MobileUser;
import cn.teltenex.http.service.HttpUrl;

public abstract class ModifyUserBaseActivity extends ModifyBaseActivity {
	/**
	 * Launchers must put a serializable MobileUser under this key. The name, nickname and mobile
	 * screens read it during onCreate.
	 */
	public final static String KEY_USER = "user";
	public final static int MDY_EMAIL = 1;
	public final static int MDY_NAME = 2;
	public final static int MDY_NICKNAME = 3;
	public final static int MDY_GENDER = 4;
	public final static int MDY_BIRTHDAY = 5;
	public final static int MDY_MOBILE = 6;
	public final static int MDY_PASSWORD = 7;
	protected MobileUser user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.user = (MobileUser) this.getIntent().getSerializableExtra(KEY_USER);
	}
	
	@Override
	public String getSaveUrl() {
		String urlString;
		// Only MDY_PASSWORD goes to setPassword. Every other type, such as 6 for mobile, goes to
		// modifyUserInfo.
		if(this.getModifyType()==MDY_PASSWORD){
			urlString = HttpUrl.getUrl(Util,"/Api/Account/setPassword");
		}else{
			urlString = HttpUrl.getUrl(Util,"/Api/Account/modifyUserInfo");
		}
		return urlString;
	}

	/**
	 * 获取修改方式
	 */
	public abstract int getModifyType();
}
