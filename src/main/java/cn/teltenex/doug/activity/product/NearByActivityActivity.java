/*
 * Extends BaseActivity, returning 0 as its layout id and setting up no views.
 */
package cn.teltenex.doug.activity.product;

import cn.teltenex.doug.base.BaseActivity;

public class NearByActivityActivity extends BaseActivity {

	@Override
	protected int getLayoutId() {
		return 0;
	}

	@Override
	protected void initViews() {

	}
	
}
