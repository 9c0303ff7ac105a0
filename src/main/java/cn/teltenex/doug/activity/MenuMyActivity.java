/*
 * The "My" tab screen: it sets the tab layout, initialises the base views, sets the title and
 * hides both the return and operation icons.
 */
package cn.teltenex.doug.activity;

import android.os.Bundle;
import android.view.View;

import cn.teltenex.doug.R;
import cn.teltenex.doug.base.BaseActivity;

/**
 * 主菜单“我的”tab
 */
public class MenuMyActivity extends BaseActivity {

	@Override
	protected int getLayoutId() {
		return R.id.activity_menu_tab;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu_tab);
		initViews();
		setTitleText("我的");
		imgV_return.setVisibility(View.GONE);
		imgV_peration.setVisibility(View.GONE);
	}
}
