/*
 * Builds booking rows for several kinds of travel items, appends each row to this layout and
 * returns it to the caller. Every method inflates a fresh row, binds the item's name and price,
 * and wires its listeners straight to the passed data object. The minus and plus buttons change
 * that object's count in place and send a broadcast, so the count itself travels only through the
 * shared object. The optional-product row instead fetches details from the server and opens a
 * detail screen for a result, which needs the context to be an Activity. The hotel-meal item row
 * sends its booking fields as broadcast extras.
 */
package cn.teltenex.doug.serviceData;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltenex.doug.ListData.travel_hotelData;
import cn.teltenex.doug.ListData.travel_memberData;
import cn.teltenex.doug.ListData.travel_productData;
import cn.teltenex.doug.R;
import cn.teltenex.doug.activity.DialogMealProductInfo;
import cn.teltenex.doug.activity.dialog_Images_Slider;
import cn.teltenex.doug.activity_travel.OptionalProductInfoActivity;
import cn.teltenex.doug.vo.FixedPrice;
import cn.teltenex.doug.vo.MealProduct;
import cn.teltenex.sql.FieldHolds;
import cn.teltenex.utils.CommonUtil;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class MyLinear extends LinearLayout {
	private Context context;
	private LayoutInflater mInflater;
	private View mView;
	private SelectPicPopupWindow menuWindow; // 自定义的弹出框类
	
	public static int TYPE_ONE_DAY = 1;
	public static int TYPE_VACATION = 2;
	
	/**
	 * Stored as the tag of each optional-product row, so a caller can reach that row's three text
	 * views later through getTag() without searching the view tree again.
	 */
	public static class OptionalProductHolder{
		public TextView tv_name;
		public TextView tv_price;
		public TextView tv_number;
	}
	
	
	
	/**
	 * The context is used to inflate rows, start activities and send broadcasts;
	 * getOptionalProductsItem casts it to Activity.
	 */
	public MyLinear(Context context) {
		super(context);
		this.context = context;
	}

	// 会议
	public View getSingleText(final travel_memberData memberData, int type) {
		// mInflater and mView are overwritten on every call, but the listeners capture the local
		// finals, so rows built earlier keep updating their own data objects.
		mInflater = LayoutInflater.from(context);
		mView = mInflater.inflate(R.layout.list_item_details_bxe, null);
		final TextView tv_name = (TextView) mView.findViewById(R.id.tv_name);
		final TextView tv_price = (TextView) mView
				.findViewById(R.id.tv_price);
		final TextView tv_number = (TextView) mView
				.findViewById(R.id.tv_number);

		tv_name.setText(memberData.getRoleName());
		tv_price.setText("￥" + memberData.getPrice());
		tv_number.setText("" + memberData.getNumber());

		ImageView imgV_jian = (ImageView) mView.findViewById(R.id.imgV_jian);
		imgV_jian.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The count is read from the data object rather than the TextView, so the label
				// and the model stay in step; at 0 a tap does nothing and sends no broadcast.
				int number = memberData.getNumber();
				if (number > 0) {
					number--;
					tv_number.setText("" + number);
					memberData.setNumber(number);
					// The broadcast carries only an action and no extras; anything recomputing the
					// price has to read the counts from the data objects changed here.
					PlayRadio("cn.teltenex.doug.gb_calculate_price");
				}
			}
		});

		ImageView imgV_jia = (ImageView) mView.findViewById(R.id.imgV_jia);
		imgV_jia.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int number = memberData.getNumber();
				// Increments only while the count is below 51, so 50 becomes 51 and further taps
				// do nothing; the count ranges over 0 to 51.
				if (number < 51) {
					number++;
					tv_number.setText("" + number);
					memberData.setNumber(number);
					PlayRadio("cn.teltenex.doug.gb_calculate_price");
				}
			}
		});
		// Full-width, wrap-height row; it is both appended to this layout and returned, so callers
		// must not add it to another parent.
		this.addView(mView, new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		return mView;
	}
	
	// 精选路线
		public View getOpptionalProductSingleText(final FixedPrice data) {
			// Same row layout and the same 0 to 51 counter rules as getSingleText, bound to a
			// FixedPrice's meal name and count.
			mInflater = LayoutInflater.from(context);
			mView = mInflater.inflate(R.layout.list_item_details_bxe, null);
			final TextView tv_name = (TextView) mView.findViewById(R.id.tv_name);
			final TextView tv_price = (TextView) mView
					.findViewById(R.id.tv_price);
			final TextView tv_number = (TextView) mView
					.findViewById(R.id.tv_number);

			tv_name.setText(data.getMealName());
			tv_price.setText("￥" + data.getPrice());
			tv_number.setText("" + data.getNumber());

			ImageView imgV_jian = (ImageView) mView.findViewById(R.id.imgV_jian);
			imgV_jian.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int number = data.getNumber();
					if (number > 0) {
						number--;
						tv_number.setText("" + number);
						data.setNumber(number);
						PlayRadio("cn.teltenex.doug.gb_calculate_price");
					}
				}
			});

			ImageView imgV_jia = (ImageView) mView.findViewById(R.id.imgV_jia);
			imgV_jia.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int number = data.getNumber();
					if (number < 51) {
						number++;
						tv_number.setText("" + number);
						data.setNumber(number);
						PlayRadio("cn.teltenex.doug.gb_calculate_price");
					}
				}
			});
			this.addView(mView, new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			return mView;
		}

	// 酒店/套餐//酒店产品
	public View getHotelMeal(final travel_hotelData mhotelData) {
		mInflater = LayoutInflater.from(context);
		mView = mInflater.inflate(R.layout.list_item_details_axe, null);
		final TextView tv_title = (TextView) mView.findViewById(R.id.tv_title);
		final TextView tv_price = (TextView) mView
				.findViewById(R.id.tv_price);
		final TextView tv_number = (TextView) mView
				.findViewById(R.id.tv_number);
		final TextView tv_details = (TextView) mView
				.findViewById(R.id.tv_details);
		final ImageView imgV_arrow = (ImageView) mView
				.findViewById(R.id.imgV_arrow);
		ImageView imgV_picture = (ImageView) mView
				.findViewById(R.id.imgV_picture);
		final WebView wv_detailss = (WebView) mView
				.findViewById(R.id.wv_details);
		// The meal note is loaded as HTML with no base URL; the view's visibility is later toggled
		// by the details label.
		wv_detailss.loadDataWithBaseURL(null, mhotelData.getMealNote(),
				"text/html", "utf-8", null);
		tv_title.setText(mhotelData.getMealName());
		tv_price.setText("￥" + mhotelData.getPrice());
		tv_number.setText("" + mhotelData.getNumber());
		imgV_picture.setTag(4);
		imgV_picture.setScaleType(ImageView.ScaleType.CENTER);
		// Only the first image URL is shown, so the list must hold at least one entry or get(0)
		// throws.
		ImageLoad.loadImageDynamic(mhotelData.getUrl().get(0), imgV_picture);
		imgV_picture.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent imagesIntent = new Intent();
				Bundle imagesBundle = new Bundle();
				imagesIntent.setClass(context, dialog_Images_Slider.class);
				// The whole hotel data object is serialized to the slider screen, so that class
				// must stay Serializable.
				imagesBundle.putSerializable("data", mhotelData);
				imagesIntent.putExtras(imagesBundle);
				context.startActivity(imagesIntent);
			}
		});
		ImageView imgV_jian = (ImageView) mView.findViewById(R.id.imgV_jian);
		imgV_jian.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int number = mhotelData.getNumber();
				if (number > 0) {
					number--;
					tv_number.setText("" + number);
					mhotelData.setNumber(number);
					// Hotel counts broadcast a different action from the member and fixed-price
					// rows, so a different receiver handles them.
					PlayRadio("cn.teltenex.doug.activity_travel.activity_weekendDetails");
				}
			}
		});
		ImageView imgV_jia = (ImageView) mView.findViewById(R.id.imgV_jia);
		imgV_jia.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int number = mhotelData.getNumber();
				if (number < 51) {
					number++;
					tv_number.setText("" + number);
					mhotelData.setNumber(number);
					PlayRadio("cn.teltenex.doug.activity_travel.activity_weekendDetails");
				}
			}
		});
		tv_details.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap flips the HTML details between shown and gone, and the arrow image is
				// switched to match the new state.
				if (wv_detailss.getVisibility() == View.VISIBLE) {
					wv_detailss.setVisibility(View.GONE);
					imgV_arrow.setImageResource(R.drawable.details_arrow2);
				} else {
					wv_detailss.setVisibility(View.VISIBLE);
					imgV_arrow.setImageResource(R.drawable.details_arrow3);
				}
			}
		});
		this.addView(mView, new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		return mView;
	}

	// 可选产品
	public View getProduct(final travel_productData mproductData) {
		mInflater = LayoutInflater.from(context);
		// Product rows use their own layout and broadcast the holiday-details action; the counter
		// rules are the same 0 to 51.
		mView = mInflater.inflate(R.layout.list_item_details_cxe, null);
		final TextView tv_name = (TextView) mView.findViewById(R.id.tv_name);
		final TextView tv_price = (TextView) mView
				.findViewById(R.id.tv_price);
		final TextView tv_number = (TextView) mView
				.findViewById(R.id.tv_number);
		tv_name.setText(mproductData.getTitle());
		tv_price.setText("￥" + mproductData.getPrice());
		tv_number.setText("" + mproductData.getNumber());
		
		ImageView imgV_jian = (ImageView) mView.findViewById(R.id.imgV_jian);
		imgV_jian.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int number = mproductData.getNumber();
				if (number > 0) {
					number--;
					tv_number.setText("" + number);
					mproductData.setNumber(number);
					PlayRadio("cn.teltenex.doug.activity_travel.activity_holidayDetails");
				}
			}
		});
		ImageView imgV_jia = (ImageView) mView.findViewById(R.id.imgV_jia);
		imgV_jia.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int number = mproductData.getNumber();
				if (number < 51) {
					number++;
					tv_number.setText("" + number);
					mproductData.setNumber(number);
					PlayRadio("cn.teltenex.doug.activity_travel.activity_holidayDetails");
				}
			}
		});
		this.addView(mView, new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		return mView;
	}

	// 精选路线添加产品
	public View getOptionalProductsItem(final FixedPrice data) {
		mInflater = LayoutInflater.from(context);
		mView = mInflater.inflate(R.layout.list_item_details_optional_product,null);
		// The holder is filled before setTag, so whoever reads the tag gets every text view set.
		OptionalProductHolder holder = new OptionalProductHolder();
		final TextView tv_name = (TextView) mView.findViewById(R.id.tv_name);
		holder.tv_name = tv_name;
		final TextView tv_price = (TextView) mView.findViewById(R.id.tv_price);
		holder.tv_price = tv_price;
		final TextView tv_number = (TextView) mView.findViewById(R.id.tv_number);
		holder.tv_number = tv_number;
		
		mView.setTag(holder);
		
		tv_name.setText(data.getMealName());
		tv_price.setText("￥" + data.getPrice());
		tv_number.setText("" + data.getNumber());
		
		// A tap on the row posts the meal's id, mealId and outDate to the server and opens the
		// detail screen only if the reply succeeds.
		mView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// The server base address comes from FieldHolds under the key idname, and the API
				// path is appended to it.
				String urlString = FieldHolds.getInstance(context).getString("idname", "") + "/Api/FreeTravel/mealInfo";
				RequestParams params = new RequestParams();
				params.put("id", String.valueOf(data.getId()));
				params.put("mealId", String.valueOf(data.getMealId()));
				params.put("outDate", String.valueOf(data.getOutDate()));
				AsyncHttpClient client = new AsyncHttpClient();
				// The request is asynchronous and only onSuccess is handled here, so this row does
				// nothing itself on a network failure.
				client.post(urlString, params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String arg0) {
						try {
							JSONObject demoJson = new JSONObject(arg0);
							String status = demoJson.getString("status");
							String info = demoJson.getString("info");
							// Status "0" opens the detail screen, "-1" sends the user to login,
							// and any other status shows the server's info text.
							if (status.equals("0")) {
								// The "data" field is itself a JSON string that is parsed again;
								// the row's current count is copied across so the detail screen
								// starts at the same quantity.
								FixedPrice fixedPrice = FixedPrice.analyzeSingleFixedPrice(new JSONObject(
										demoJson.getString("data")), data.getMealId(), data.getOutDate());
								fixedPrice.setNumber(data.getNumber());
								
								// The screen is started for a result with request code 0, so the
								// hosting Activity's onActivityResult receives its reply.
								Intent intent = new Intent();
								Bundle bundle = new Bundle();
								intent.setClass(context, OptionalProductInfoActivity.class);
								bundle.putSerializable("fixedPrice", fixedPrice);
								intent.putExtras(bundle);
								((Activity)context).startActivityForResult(intent , 0);

							} else if ("-1".equals(status)) {
								CommonUtil.turn2Login((Activity)context);
							} else {
								Toast.makeText(context, info, Toast.LENGTH_SHORT) .show();
							}
						} catch (Exception e) {
							// Any parse error, missing key or failed Activity cast ends here, and
							// only a generic toast is shown.
							System.out.println("------异常------" + e);
							Toast.makeText(context, "数据异常 ！请稍后再试试", Toast.LENGTH_SHORT).show();
						}
					}
				});	
			}
		});
		this.addView(mView, new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		return mView;
	}

	// 精选路线添加酒店
	public View getHotelMealItem(final MealProduct mealProduct) {

		mInflater = LayoutInflater.from(context);
		// Meal-product rows have no counter; tapping the row opens the info dialog, and the
		// schedule button hands the booking fields on.
		mView = mInflater.inflate(R.layout.list_item_meal_details, null);
		final TextView tv_title = (TextView) mView.findViewById(R.id.tv_title);
		final TextView tv_price = (TextView) mView.findViewById(R.id.tv_price);
		final ImageView imgV_picture = (ImageView) mView
				.findViewById(R.id.imgV_picture);

		tv_title.setText(mealProduct.getMealName());
		tv_price.setText("￥" + mealProduct.getPrice());

		imgV_picture.setTag(4);
		imgV_picture.setScaleType(ImageView.ScaleType.CENTER);
		// The first image loads only when the URL array is non-null and non-empty and its first
		// URL is non-empty; otherwise the picture is left as inflated.
		if (mealProduct.getUrl() != null && mealProduct.getUrl().length != 0) {
			if (mealProduct.getUrl()[0].getUrl() != null && mealProduct.getUrl()[0].getUrl().length() != 0)
				ImageLoad.loadImageDynamic(mealProduct.getUrl()[0].getUrl(), imgV_picture);
		}
		mView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent imagesIntent = new Intent();
				Bundle imagesBundle = new Bundle();
				imagesIntent.setClass(context, DialogMealProductInfo.class);
				imagesBundle.putSerializable("data", mealProduct);
				imagesIntent.putExtras(imagesBundle);
				context.startActivity(imagesIntent);
			}
		});

		// The room id, name and price, with the price turned into a string, ride as extras on the
		// broadcast to the hotel-schedule action.
		Button btn_schedule = (Button) mView.findViewById(R.id.btn_schedule);
		btn_schedule.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("mealRoomId", mealProduct.getMealRoomId());
				bundle.putString("mealName", mealProduct.getMealName());
				bundle.putString("mealRoomPrice", mealProduct.getPrice() + "");
				intent.putExtras(bundle);
				PlayRadio("cn.teltenex.doug.gb_weekend_hotel_schedule", intent);
			}
		});

		this.addView(mView, new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		return mView;
	}

	
	/**
	 * Sends a bare broadcast with the given action; the overload below sets the action on the
	 * caller's intent so its extras go along.
	 */
	private void PlayRadio(String Name) {
		Intent intent = new Intent();
		intent.setAction(Name);
		context.sendBroadcast(intent);
	}
	private void PlayRadio(String Name, Intent intent) {
		intent.setAction(Name);
		context.sendBroadcast(intent);
	}
}
