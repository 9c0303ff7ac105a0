/*
 * Shows a payment confirmation screen built from an order passed in the launching intent. gainData
 * reads the order, and initViews renders its paid-order info in a WebView and wires two buttons.
 * Each button clears screens through DataObject.finishMActivity and then closes this one. One
 * button opens the order list; the other switches the main tab host to the weekend tab.
 */
package cn.teltenex.doug.activity_travel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;

import cn.teltenex.doug.R;
import cn.teltenex.doug.activity.activity_Menu2;
import cn.teltenex.doug.activity_my.MyOrderListActivity;
import cn.teltenex.doug.base.BaseActivity;
import cn.teltenex.doug.serviceData.DataObject;
import cn.teltenex.doug.vo.BaseOrderData;
import cn.teltenex.utils.CommonUtil;

public class activity_confirm_and_pay extends BaseActivity implements View.OnClickListener{
	
	BaseOrderData data;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must come before setContentView; Android rejects window features requested after the
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.confirm_and_pay);

		// Order matters: initViews reads data, so gainData must run first. The intent must carry a
		// BaseOrderData under "pay_info", or an exception is thrown.
		gainData();
		initViews();
		goBack();
	}
	@Override
	protected int getLayoutId(){
		return R.id.confirm_and_pay;
	}
	
	public void gainData(){
		data = (BaseOrderData)getIntent().getExtras().getSerializable("pay_info");
	}
	
	public void initViews(){
		WebView wv= (WebView)findViewById(R.id.wv_order_info);
		CommonUtil.loadData(this, wv, data.getPaySuccessOrderInfo());
		
		Button btn_showOrderList = (Button)findViewById(R.id.btn_showOrderList);
		btn_showOrderList.setOnClickListener(this);
		
		Button btn_showProductList = (Button)findViewById(R.id.btn_showProductList);
		btn_showProductList.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_showOrderList:
			DataObject.finishMActivity();
			Intent intent = new Intent();
			intent.setClass(activity_confirm_and_pay.this, MyOrderListActivity.class);
			startActivity(intent);

			finish();
			break;

		case R.id.btn_showProductList:
			// Uses static state of activity_Menu2; any exception here is only printed, and the
			// screen still closes.
			try {
				activity_Menu2.interFace = activity_Menu2.IDX_WEEKEND;
				activity_Menu2.mTabHost.setCurrentTabByTag(activity_Menu2.TAB_WEEKEND);
			} catch (Exception e) {
				e.printStackTrace();
			}
			DataObject.finishMActivity();
			finish();
			break;
		}
	}

	@Override
	protected void goBack() {
		DataObject.finishMActivity();
	}
}
