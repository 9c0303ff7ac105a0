/*
 * Hotel booking screen. It loads a hotel product with its meal packages, lets the user pick a
 * package and a room count, prices them with an optional coupon, and builds the order request.
 * When a price reply arrives, the current package index and count are captured before the product
 * is replaced and reapplied afterwards, so a reload keeps the user's choice. refreshPrice and
 * validateOrder each recompute the shared totalPrice from the selected meals, and buildOrderParams
 * reads whatever value either left there.
 */
package cn.teltenex.doug.activity.product;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.teltenex.common.CountChangeListener;
import cn.teltenex.doug.adapter.MealAdapter;
import cn.teltenex.doug.model.HotelProduct;
import cn.teltenex.doug.model.Meal;
import cn.teltenex.doug.bean.ProductInfo;
import cn.teltenex.doug.model.request.HotelOrder;
import cn.teltenex.doug.model.response.HotelProductResponse;
import cn.teltenex.http.service.ApiUrls;
import cn.teltenex.util.CalendarWindowHelper;
import cn.teltenex.util.PopupHelper;
import cn.teltenex.util.PayUtils.BuyerInfo;
import cn.teltenex.util.PayUtils.PaymentMethod;

import com.loopj.android.http.RequestParams;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 酒店预定
 */
public class BookHotelProductActivity extends BookProductActivity implements
		CountChangeListener {

	/**
	 * Holds the last product from a valid reply; it is null until one arrives, which validateOrder
	 * treats as no valid date chosen.
	 */
	protected HotelProduct product;

	protected MealAdapter mealAdapter;

	@Override
	protected String getBookUrl() {
		return ApiUrls.getUrl(Util, "/Api/Hotel/bookProduct");
	}

	/**
	 * Returns the first selected meal's index and the current count, defaulting to 1 and 0. For
	 * example, meals [a, b*, c] with buyNum 3 give index 1 and count 3; a count of 0 or below
	 * keeps the default 1.
	 */
	private BuyOptions collectBuyOptions() {
		BuyOptions result = new BuyOptions();
		if (product != null) {
			for (int i = 0; i < product.getMeals().size(); i++) {
				if (product.getMeals().get(i).isSelected()) {
					result.setMealIndex(i);
					break;
				
				}
			}
			if (product.getBuyNum() > 0) {
				result.setBuyNum(product.getBuyNum());
			}
		}
		return result;
	}

	@Override
	protected void onPriceDataLoaded(String responseString) {
		HotelProductResponse hotelProductResponse = new Gson().fromJson(
				responseString, HotelProductResponse.class);

		if (hotelProductResponse.isValid()) {
			// This must run before product is overwritten, because the selection lives in the old
			// product's meal objects.
			BuyOptions options = collectBuyOptions();// 收集购买数量以及选中的套餐索引
			product = hotelProductResponse.getData();
			if(product!=null && product.getMeals().size()>0){
				applyBuyOptions(options);
				mealAdapter=new MealAdapter(activity, product.getMeals(),product,(CountChangeListener) activity);
				hotelPackageList.setAdapter(mealAdapter);
				refreshPriceList();
			}else{
				mealAdapter=new MealAdapter(activity, new ArrayList<Meal>(),product,(CountChangeListener) activity);
				hotelPackageList.setAdapter(mealAdapter);
			}
		} else {
			Toast.makeText(activity, hotelProductResponse.getInfo(), Toast.LENGTH_SHORT)
					.show();
		}

		// This runs even for an invalid reply, recomputing from whatever product was kept.
		refreshPrice();// 刷新价格
	}	
	
	private void applyBuyOptions(BuyOptions options) {
		
		if (options != null) {
			product.setBuyNum(options.getBuyNum());		
			// An index past the new list falls back to the first meal; for example, a saved index
			// 3 with two meals selects meal 0. The caller has already checked that meals is
			// non-empty.
			if (product.getMeals() != null && product.getMeals().size() > options.getMealIndex()) {
				product.getMeals().get(options.getMealIndex()).selected();

			} else {
				product.getMeals().get(0).selected();
			}
		} else {
			if (!isRestored) {
				if( product.getMeals().size()>0){
					product.getMeals().get(0).selected();
				}
			}
			product.setBuyNum(1);
		}
		
	}

	// 刷新套餐详情
	@Override
	protected void refreshPriceList() {
		// Refreshing the package list here only resizes it to fit its rows.
		updatePriceListHeight();
	}

	// 购买数量与选中的套餐
	class BuyOptions {
		/**
		 * These defaults apply when no product is loaded or no meal is selected.
		 */
		int buyNum = 1;
		int mealIndex = 0;// 套餐索引

		public int getBuyNum() {
			return buyNum;
		}

		public void setBuyNum(int buyNum) {
			this.buyNum = buyNum;
		}

		public int getMealIndex() {
			return mealIndex;
		}

		public void setMealIndex(int mealIndex) {
			this.mealIndex = mealIndex;
		}
	}

	@Override
	public void hideHotelPackageBars() {
		personNumTopBar.setVisibility(View.GONE);
		personNumBottomBar.setVisibility(View.GONE);
		singleRoomPriceDescBar.setVisibility(View.GONE);

	}
	
	@Override
	protected void showCalendarDialog() {
		// The window is built only once, and only when both the date data and the product details
		// are present; later calls do nothing.
		if (calendarWindow == null) {
			if (outDateData != null && productDetails != null) {
				calendarWindow = CalendarWindowHelper.create(activity,
										outDateData.getOutDatePrice(), calendar);
				PopupHelper.setWindowAlpha(activity, 1.0F);

			}
		}
	}
	
	@Override
	public void refreshPrice()
	{
		 // Example: buyNum 2 with a selected meal priced 300 gives 600; a 100 coupon shows 500. A
		 // 700 coupon would give -100, so the coupon is dropped, its text resets and 600 is shown.
		 totalPrice = 0;
			if (product != null) {				
				for (Meal g : product.getMeals()) {
					if (g.isSelected()){
						totalPrice += product.getBuyNum() * g.getPrice();
					}
				}
			totalPersonNum = product.getBuyNum();					
			refreshLinkerCount();
			}
			
			int singleTotlePrice = totalPrice;
			if (coupon != null) {
				singleTotlePrice -= coupon.getGivePrice();
				if (singleTotlePrice <= 0) {
					coupon = null;
					couponResultText.setText("- ￥ 0");
					singleTotlePrice = totalPrice;
				}
			}

			// After this, totalPrice holds the coupon-adjusted amount rather than the raw sum.
			totalPrice = singleTotlePrice;
			buyPriceText.setText(String.valueOf(singleTotlePrice));
			this.onTotalPriceChanged(singleTotlePrice);	
		
	}

	@Override
	public void refreshPriceSummary(Object... params) {
		refreshPrice();
	}
	
	@Override
	public RequestParams buildOrderParams(BuyerInfo buyerInfo,ProductInfo productInfo,PaymentMethod payment) {
		
	HotelOrder order = new HotelOrder();
		    // filling order basic info	
	    order.setId(productDetails.getId());		
		order.setBuyName(buyerInfo.getName());	
		order.setTel(buyerInfo.getTel());
		order.setOutDate(productDetails.getOutDate()); // 出发日期
		order.setNote(buyerInfo.getNote());
		order.setPaymentId(payment.getId());		
		order.setOrderSn(orderSn);
		if (coupon != null) {
            order.setBuyPrice(totalPrice - coupon.getGivePrice());// 订单总价格
			order.setCouponUserId(coupon.getCouponUserId());// 优惠券列表ID
		} else {		
			order.setBuyPrice(totalPrice);
		}
		order.setBuyPriceB(totalPrice);
		order.setRoomNum(product.getBuyNum());
		// filling meal info
		for (Meal m : product.getMeals()) {
			if (m.isSelected()) {
				order.setMealName(m.getMealName());// 套餐名称
				order.setMealRoomPrice(m.getPrice());// 房间套餐价格
				order.setMealRoomId(m.getId());// 房间套餐ID
			}
		}
		// 多个联系人

		StringBuffer linkerIds = new StringBuffer("");
		// Linker IDs are joined with commas and no trailing comma: IDs 5 and 8 give "5,8", and an
		// empty list gives "".
		for (int i = 0; i < this.linkers.size(); i++) {
			linkerIds.append(this.linkers.get(i).getLinkerId());

			if (i < linkers.size() - 1) {
				linkerIds.append(",");
			}

		}
		order.setLinkerId(linkerIds.toString());
		
		return order.getLoadParams(Util);
	}

	@Override
	public String getSaveOrderUrl() {
		return ApiUrls.getUrl(Util, "/Api/Order/saveHotelBeforePay");
	}
	
	@Override
	public boolean validateOrder(BuyerInfo buyerInfo) {
		// The total is recomputed from scratch, so an order priced at or below zero after the
		// coupon is rejected; for example, 200 with a 200 coupon gives 0.
		totalPrice = 0;
		if (product != null) {
			for (Meal g : product.getMeals()) {
				if (g.isSelected()){
					totalPrice += product.getBuyNum() * g.getPrice();
				}
			}
			
			int validTotalPrice = totalPrice;
			if (coupon != null) {
				validTotalPrice = totalPrice - coupon.getGivePrice();
			}
			if (validTotalPrice <= 0) {
				Toast.makeText(activity, "订单金额太低，保存订单失败",
						Toast.LENGTH_SHORT).show();
				return false;
			} else {
				return buyerInfo.validate(activity, true);
			}

		} else {
			Toast.makeText(activity, "请选择有效的出行日期", Toast.LENGTH_SHORT).show();
			return false;
		}

	}
	
	@Override
	public void updatePriceListHeight() {
		
		if(mealAdapter!=null){		
					int totalHeight = 0;
					for (int i = 0; i < mealAdapter.getCount(); i++) {
						View listItem = mealAdapter.getView(i, null, hotelPackageList);
						// measure(0, 0) passes unspecified specs, so each row reports its natural
						// height.
						listItem.measure(0, 0);
						totalHeight += listItem.getMeasuredHeight();		         
					}
					ViewGroup.LayoutParams params = hotelPackageList.getLayoutParams();
					// The height is the sum of row heights plus dividers between rows; for
					// example, three rows of 100 with a 2-pixel divider give 304.
					params.height = totalHeight+ (hotelPackageList.getDividerHeight() * (mealAdapter.getCount() -1));
					hotelPackageList.setLayoutParams(params);
		}

	}	

}
