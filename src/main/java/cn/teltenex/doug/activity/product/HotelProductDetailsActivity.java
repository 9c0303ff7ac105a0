/*
 * Hotel variant of the product details screen. It hides the arrangement and note bars, shows the
 * subtitle, routes booking to BookHotelProductActivity and loads the price calendar.
 * onPriceCalendarLoaded parses the reply, stores the calendar data, builds the date window and
 * then calls onPriceCalendarReady.
 */
package cn.teltenex.doug.activity.product;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.teltenex.doug.model.response.OutDateResponse;
import cn.teltenex.http.service.ApiUrls;
import cn.teltenex.util.CalendarWindowHelper;
import cn.teltenex.util.PopupHelper;

import com.google.gson.Gson;

public class HotelProductDetailsActivity extends ProductDetailsActivity {

	@Override
	public void hideExperience() {
		arrangementTopBar.setVisibility(View.GONE);
		arrangementBottomBar.setVisibility(View.GONE);
		noteTopBar.setVisibility(View.GONE);
		noteBottomBar.setVisibility(View.GONE);
	}

	// 酒店副标题
	@Override
	public void showTitle() {
		super.showTitle();
		subtitleText.setText(productInfo.getSubtitle());

	}

	@Override
	protected void setBookTarget(Intent bookIntent) {
		bookIntent.setClass(activity, BookHotelProductActivity.class);
	}

	@Override
	protected String getPriceCalendarUrl() {
		return ApiUrls.getUrl(Util, "/Api/Product/outDate");
	}

	/**
	 * 处理价格日历
	 * 
	 * @param responseString
	 */
	@Override
	protected void onPriceCalendarLoaded(String responseString) {
		OutDateResponse outDateResponse = new Gson().fromJson(responseString,
				OutDateResponse.class);
		if (outDateResponse.isValid()) {
			if (outDateResponse.getData() != null) {
				// priceCalendarData must be set before createCalendarWindow, because that method reads
				// it.
				priceCalendarData = outDateResponse.getData().getCalendarData();
				// 显示出行日期选择弹窗
				createCalendarWindow();

				// This is reached only for a valid reply with non-null data; an error reply shows
				// a toast instead, and null data does nothing.
				onPriceCalendarReady();

			}
		} else {
			Toast.makeText(activity, outDateResponse.getInfo(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void createCalendarWindow() {	
		
		// The window is built once. Later replies update priceCalendarData but leave an existing
		// window as it is.
		if (calendarWindow == null) {
			calendarWindow = CalendarWindowHelper.create(activity,
									priceCalendarData.getOutDatePrice(), calendarState);
			PopupHelper.setWindowAlpha(activity, 1.0F);

		}
	}
	
	
	
}
