/*
 * Community tab page: after the base onCreate it sets its layout and calls initViews, which sets
 * up the title bar with an empty title and hides the operation icon.
 */
package cn.teltenex.doug.activity;

import android.os.Bundle;
import android.view.View;

import cn.teltenex.doug.R;
import cn.teltenex.doug.base.BaseActivity;

/**
 * 社区
 *
 */
public class MenuCommunityActivity extends BaseActivity{


	@Override
	protected int getLayoutId() {
		return R.id.activity_community;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_community);
		initViews();
	}
	
	@Override
	protected void initViews() {

        // 顶部工具栏更新
		initTitleBar();
        setTitleText(""); 
        imgV_peration.setVisibility(View.GONE);
	}

}
