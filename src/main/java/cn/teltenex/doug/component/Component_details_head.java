/*
 * Fills the header of a details screen. initViews looks up the title, content, date, price and
 * total-price TextViews and a ViewPager in the activity, and the setters then write text into
 * them. Prices arrive as strings and are only wrapped with a currency sign and label, never
 * parsed.
 */
package cn.teltenex.doug.component;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import cn.teltenex.doug.R;
import cn.teltenex.utils.DateUtils;

import java.util.Date;

public class Component_details_head extends Composite {
	public ViewPager details_viewPager;
	
	public TextView tv_details_title;
	
	public TextView tv_content;
	
	public TextView tv_days;
	
	public TextView tv_price;
	
	public TextView tv_totalPrice;
	
	/**
	 * This form leaves the activity unset and looks up no views, so the setters below have no
	 * fields to write to.
	 */
	public Component_details_head() {}

	public Component_details_head(Activity activity) {
		super(activity);

	}

	@Override
	protected void initViews() {
		tv_details_title=(TextView) getActivity().findViewById(R.id.tv_details_title);
		tv_content=(TextView) getActivity().findViewById(R.id.tv_details_content);
		tv_days=(TextView) getActivity().findViewById(R.id.tv_details_days);
		tv_price=(TextView) getActivity().findViewById(R.id.tv_details_price);
		details_viewPager=(ViewPager) getActivity().findViewById(R.id.details_viewPager);
		tv_totalPrice=(TextView) getActivity().findViewById(R.id.tv_totalPrice);
		
	}

	@Override
	protected void setViewStatus() {
		
 	}

	public void setTotalPrice(String totalPrice) {
		tv_totalPrice.setText("合计:￥"+totalPrice);
	}

	@Override
	public void initNumberComponent() {
		
	}
	
	public void branch(String zM_title,String zM_content,String zM_price){
		tv_details_title.setText(zM_title);
		tv_content.setText(zM_content);
		tv_price.setText("￥"+zM_price+"起");
	}
	
	public void setChooseTime(long time){
		// time is in seconds since the epoch; multiplying by 1000 gives the milliseconds Date
		// expects, so 1700000000 becomes 1700000000000 ms before it is formatted as yyyy-MM-dd.
		tv_days.setText(DateUtils.getDateFormattingString(new Date(time*1000),"yyyy-MM-dd"));
	}

}
