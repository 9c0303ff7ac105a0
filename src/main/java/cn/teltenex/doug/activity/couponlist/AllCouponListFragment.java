/*
 * Shows the user's coupons in a list, filtered here by status ALL. initRequestParams puts that
 * status into the loader parameters, and the base class builds each request from getListUrl and
 * getParams. handleResponse parses the JSON reply with Gson and installs a fresh CouponAdapter.
 * Subclasses change only the status. Taps go to a CouponItemClickListener, and the onItemClick
 * here has an empty body.
 */
package cn.teltenex.doug.activity.couponlist;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.teltenex.doug.adapter.CouponAdapter;
import cn.teltenex.doug.bean.Coupon;
import cn.teltenex.doug.model.constant.CouponStatus;
import cn.teltenex.doug.model.request.CouponListParams;
import cn.teltenex.doug.model.response.CouponListResponse;
import cn.teltenex.http.service.ApiUrls;

import com.loopj.android.http.RequestParams;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class AllCouponListFragment extends  BaseCouponListFragment{
	 public CouponAdapter adapter;
	 public List<Coupon> coupons;
	
	
	public AllCouponListFragment(){}
	public AllCouponListFragment(Activity activity){
		 super(activity);
	}
	@Override
	public void initRequestParams() {
		CouponListParams couponParam=new CouponListParams();		
		couponParam.setStatus(CouponStatus.ALL);
		this.setParams(couponParam);
	}

	@Override
	public String getListUrl() {
		return ApiUrls.getUrl(dbHelper,"/Api/Coupon/mobileCouponList");
	}

	@Override
	public RequestParams getParams() {
		// No page number is sent, and pull-to-load is turned off in the base view, so each load
		// fetches the whole list again.
		return params.getLoadParams(dbHelper);
	}

	@Override
	public void initViews() {		
	}

	@Override
	public AdapterView.OnItemClickListener getItemClickListener() {
		return new CouponItemClickListener(this);
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public void handleResponse(String data) {		
			CouponListResponse couponListResponse = new Gson().fromJson(data, CouponListResponse.class);
			if(couponListResponse.isValid()){
				coupons=couponListResponse.getData();
				// A null or empty list shows the no-content image and an empty list, and falls
				// through to the toast.
				if(null!=coupons&&coupons.size()>0){	
					noContentView.setVisibility(View.GONE);
					// A new adapter replaces the old one on every successful load, so the list
					// never accumulates entries.
					adapter=new CouponAdapter(activity, coupons);
					listView.setAdapter(adapter);
					return ;
				}
				noContentView.setVisibility(View.VISIBLE);
				adapter=new CouponAdapter(activity, new ArrayList<Coupon>());
				listView.setAdapter(adapter);
				Toast.makeText(activity, "没有符合要求的数据",Toast.LENGTH_SHORT).show();
			}
			else
			{
				// An invalid reply leaves the current adapter and list untouched and only shows
				// the server's message.
				Toast.makeText(activity, couponListResponse.getInfo(),Toast.LENGTH_SHORT).show();
				return ;
			}
	}	
	
}
