/*
 * Lists the user's usable coupons for one order and returns the chosen one to the booking screen.
 * initData reads the order price, the order number and any coupon already chosen. prepareParams
 * builds a request for that order's usable coupons, and each response replaces the list and marks
 * a selection. Tapping a row toggles it after checking status, date and minimum spend against the
 * price. The confirm button finishes with RESULT_OK and carries the coupon under the same key it
 * arrived with, or no coupon when none is selected.
 */
package cn.teltenex.doug.activity.product;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

import cn.teltenex.doug.R;
import cn.teltenex.doug.activity.MyListActivity;
import cn.teltenex.doug.adapter.CouponListAdapter;
import cn.teltenex.doug.bean.Coupon;
import cn.teltenex.doug.model.constant.CouponStatus;
import cn.teltenex.doug.model.request.CouponListParams;
import cn.teltenex.doug.bean.response.CouponListResult;
import cn.teltenex.http.service.ApiUrls;

import com.loopj.android.http.RequestParams;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UsefulCouponListActivity extends MyListActivity {


    /**
     * Stays -1 when the intent has no extras, because the lookup then throws and the exception is
     * caught. With extras but no price key, Bundle.getInt gives 0.
     */
    protected int buyPrice = -1;
    protected String orderSn;
    protected Coupon selectedCoupon;
    protected CouponListAdapter couponAdapter;
    protected List<Coupon> coupons;

    @Override
    public void initData() {
        try {
            Bundle b = activity.getIntent().getExtras();
            buyPrice = b.getInt("key_bookproduct_coupon_buyprice");
            orderSn = b
                    .getString("key_coupon_bookproduct_ordersn");
            Serializable ser = b
                    .getSerializable("key_coupon_bookproduct_coupoon");
            if (ser != null) {
                selectedCoupon = (Coupon) ser;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        initTitleBar();
        Button btnConfrim = (Button) activity
                .findViewById(R.id.btn_regist);
        btnConfrim.setText("确定");
        btnConfrim.setVisibility(View.VISIBLE);
        btnConfrim.setOnClickListener(this);
        setTitleText("我的优惠劵");
        imgV_peration.setVisibility(View.GONE);
        imgV_return.setVisibility(View.VISIBLE);

    }

    @Override
    public String getUrl() {
        return ApiUrls.getUrl(Util,
                "/Api/Coupon/mobileCouponList");
    }

    @Override
    public void onResponse(String response) {
        CouponListResult result = new Gson()
                .fromJson(response,
                        CouponListResult.class);
        // Each response replaces the whole list and builds a new adapter; no pages are merged
        // here.
        if (result.isValid()) {
            coupons = result.getUsefulCouponDataList();
            if (coupons == null) {
                coupons = new ArrayList<Coupon>();
            }
            // An empty list does not touch noContentView.
            if (coupons.size() > 0) {
                noContentView.setVisibility(View.GONE);
            }
            markSelectedCoupon();
            couponAdapter = new CouponListAdapter(
                    activity, coupons, buyPrice);
            listView.setAdapter(couponAdapter);
        } else {
            Toast.makeText(activity, result.getInfo(),
                    Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * With no coupon passed in, the first coupon valid for buyPrice is marked and remembered, and
     * if none is valid nothing is selected. With a coupon passed in, every listed coupon with the
     * same couponUserId is marked, and the passed-in object stays as selectedCoupon.
     */
    protected void markSelectedCoupon() {
        if (selectedCoupon == null) {
            for (int i = 0; i < coupons.size(); i++) {
                if (coupons.get(i).isValid(buyPrice)) {
                    coupons.get(i).selected();
                    selectedCoupon = coupons.get(i);
                    break;
                }
            }
        } else {
            for (Coupon coupon : coupons) {
                if (selectedCoupon.getCouponUserId() == coupon.getCouponUserId()
                        ) {
                    coupon.selected();
                }
            }
        }
    }

    /**
     * Row positions run one ahead of coupon indexes. The checks run in order: status, then expiry
     * date, then minimum spend against buyPrice, each with its own message. The selection changes
     * only for a coupon that passes all three.
     */
    public void onCouponItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (coupons == null || coupons.size() <= 0) {
            return;
        }
        Coupon coupon = coupons.get(position - 1);
        if (coupon != null) {
            if (!coupon.isStatusValid()) {
                Toast.makeText(activity, "该优惠劵已经不可用了", Toast.LENGTH_SHORT).show();
            } else if (!coupon.isDateValid()) {
                Toast.makeText(activity, "该优惠劵已经过期了", Toast.LENGTH_SHORT).show();
            } else if (coupon.isCondValid(buyPrice)) {
                selectedCoupon = coupon;
                // Tapping the selected coupon again clears the selection. Tapping another coupon
                // selects it and deselects every other row, so this path leaves at most one row
                // marked.
                for (Coupon tmp : coupons) {
                    if (coupon.equals(tmp)) {
                        if (tmp.isSelected()) {
                            selectedCoupon = null;
                            tmp.cancelSelected();
                        } else {
                            tmp.selected();
                        }
                    } else {
                        tmp.cancelSelected();
                    }
                }
                couponAdapter.notifyDataSetChanged();
            } else {
                // The message gives the minimum order amount in yuan that the coupon requires.
                Toast.makeText(
                        activity,
                        ("该优惠劵要满" + coupon.getLessUsedPrice() + "元才可以使用"),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void prepareParams() {
        // The request asks for coupons in the usable status for the order number read from the
        // intent.
        CouponListParams params = new CouponListParams();
        params.setStatus(CouponStatus.USABLE);
        params.setOrderSn(orderSn);
        setLoader(params);
    }

    @Override
    public RequestParams getListParams() {
        return loader.getLoadParams(Util);
    }

    @Override
    public void createAdapter() {

    }

    @Override
    public AdapterView.OnItemClickListener getItemClickListener() {
        return new CouponItemClickListener(this);
    }

    /**
     * Confirm returns the current selection. The key is left out when nothing is selected, so the
     * caller reads no coupon.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_regist: {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                if(selectedCoupon != null){
                    bundle.putSerializable(
                            "key_coupon_bookproduct_coupoon", selectedCoupon);
                }
                intent.putExtras(bundle);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                break;
            }
            default:
                super.onClick(v);
                break;
        }
    }
}
