/*
 * Displays the app's about page, with four tappable rows handled in one onClick. The phone row
 * dials through CommonUtil.call, and the website row opens the URL from the root string resource
 * in a viewer. The WeChat and QQ rows copy an account string from resources to the clipboard and
 * confirm it with a toast. The title bar, title text view and selfActivity all come from
 * BaseActivity.
 */
package cn.teltenex.doug.activity_my;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.teltenex.doug.R;
import cn.teltenex.doug.base.BaseActivity;
import cn.teltenex.utils.CommonUtil;

/**
 *关于我们界面
 *
 */
public class AboutUsActivity extends BaseActivity {

	/**
	 * Each row registers this activity as its listener, and onClick tells them apart by view id.
	 */
	RelativeLayout rlt_doudou_web_root,rlt_doudou_weixin,rlt_phone_num,rlt_doudou_qq;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		initTitleBar();
		tvActivityTitle.setText("关于豆豆亲子假期");
		rlt_phone_num = (RelativeLayout) findViewById(R.id.rlt_phone_num);
		rlt_phone_num.setOnClickListener(this);
		rlt_doudou_weixin = (RelativeLayout) findViewById(R.id.rlt_doudou_weixin);
		rlt_doudou_weixin.setOnClickListener(this);
		rlt_doudou_web_root = (RelativeLayout) findViewById(R.id.rlt_doudou_web_root);
		rlt_doudou_web_root.setOnClickListener(this);
		rlt_doudou_qq = (RelativeLayout) findViewById(R.id.rlt_doudou_qq);
		rlt_doudou_qq.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlt_phone_num:
			CommonUtil.call(this);
			break;
		case R.id.rlt_doudou_web_root:
			visitOfficialWebsite();
			break;
		case R.id.rlt_doudou_weixin:
			visitWeixinAccount();
			break;
		case R.id.rlt_doudou_qq:
			visitQQAccount();
			break;

		default:
			break;
		}
		
	}

	@Override
	protected int getLayoutId() {
		return R.id.layout_about_us;
	}
	
	/**
	 * 访问官方网站
	 */
	public void visitOfficialWebsite() {
		// The address comes from the root string resource. If no installed app can view that URI,
		// startActivity throws ActivityNotFoundException.
		Uri uri = Uri.parse(getString(R.string.root));
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(it);
	}
	
	/**
	 * 复制官方微信账号
	 */
	public void visitWeixinAccount() {
		// Copies to the clipboard instead of opening another app. The user pastes it themselves.
		ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); 
		cmb.setText(getString(R.string.weixin_public_account));
		Toast.makeText(selfActivity, "已经复制微信公众号了", Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * 复制官方qq账号
	 */
	public void visitQQAccount() {
		ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); 
		// The QQ account is read from the weixin_qq string resource.
		cmb.setText(getString(R.string.weixin_qq));
		Toast.makeText(selfActivity, "已经复制QQ服务号了", Toast.LENGTH_SHORT).show();
	}

}
