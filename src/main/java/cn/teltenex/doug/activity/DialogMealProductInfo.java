/*
 * Shows one meal package in a dialog-style screen. It reads the MealProduct from the launching
 * intent, fills a title, an image slider, a price and an HTML note, and closes on any click it
 * handles.
 */
package cn.teltenex.doug.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.teltenex.doug.R;
import cn.teltenex.doug.component.SlideImages;
import cn.teltenex.doug.vo.MealProduct;
import cn.teltenex.utils.CommonUtil;

/**
 * 套餐详细介绍
 *
 */
public class DialogMealProductInfo extends Activity implements OnClickListener{

	private TextView tv_meal_info_title;
	private ImageView btn_close;
	private TextView tv_meal_info_price;
	private WebView wv_meal_info_note;
	private ViewPager imV_meal_info_url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.meal_product_info);
		Intent i = getIntent();
		// The intent must carry extras with a MealProduct under "data"; otherwise the getters
		// below fail.
		MealProduct data = (MealProduct) (i.getExtras().getSerializable("data"));
		
		tv_meal_info_title=(TextView)findViewById(R.id.tv_meal_info_title);
		tv_meal_info_title.setText(data.getMealName());
		
		btn_close=(ImageView)findViewById(R.id.btn_close);
		btn_close.setOnClickListener(this);
		
		imV_meal_info_url=(ViewPager)findViewById(R.id.imV_meal_info_url);
		// Slider errors are only printed, so the price and note are still filled when the images
		// fail.
		try{
			new SlideImages(DialogMealProductInfo.this, imV_meal_info_url, data.getImageUrls(), R.id.meal_product_url_item);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		tv_meal_info_price=(TextView)findViewById(R.id.tv_meal_info_price);
		tv_meal_info_price.setText("￥"+data.getPrice());
		
		wv_meal_info_note=(WebView)findViewById(R.id.wv_meal_info_note);
		// Colour 0 is fully transparent, so the note sits on the dialog's own background.
		wv_meal_info_note.setBackgroundColor(0);

		CommonUtil.loadData(this, wv_meal_info_note, data.getMealNote());
	}

	@Override
	public void onClick(View v) {
		// Both branches finish, so any view wired to this listener closes the screen.
		switch (v.getId()) {
		case R.id.btn_close:
			finish();
			break;
		default:
			finish();
		}
	}
}
