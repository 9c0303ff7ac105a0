/*
 * Shows a user's orders in an XListView, one row per Order, with logo, status, serial number,
 * title, pay name, departure date and price. Tapping a row posts the order serial, the stored
 * token and the stored user id to an order-detail endpoint. On a valid reply it opens the
 * confirm-order screen with the detail attached. The cancel button asks for confirmation and then
 * posts to a delete endpoint. When that reply has status 0, the order is removed from the list the
 * caller passed in and the list is redrawn.
 */
package cn.teltenex.doug.weekend_ListBaseAdapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltenex.common.AsyncHttpClientTemplete;
import cn.teltenex.doug.R;
import cn.teltenex.doug.activity_travel.activity_one_day_confirm_order;
import cn.teltenex.doug.serviceData.ImageLoad;
import cn.teltenex.doug.vo.ApiResult;
import cn.teltenex.doug.vo.BaseOrderData;
import cn.teltenex.doug.vo.Order;
import cn.teltenex.doug.vo.result.OrderDetailResult;
import cn.teltenex.http.service.HttpUrl;
import cn.teltenex.listView.XListView;
import cn.teltenex.sql.FieldHolds;
import cn.teltenex.utils.DateUtils;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class OrderBaseAdaper extends BaseAdapter {

    /**
     * The empty ArrayList is replaced in the constructor, so the adapter works on the caller's own
     * list object, and removals made here show up in it.
     */
    private List<Order> ordersData = new ArrayList<Order>();
    private LayoutInflater inflater;
    private Context context;
    /**
     * Kept only so the list can be invalidated after a successful delete.
     */
    private XListView listView;

    public OrderBaseAdaper(Context context, List<Order> ordersData, XListView listView) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.ordersData = ordersData;
        this.listView = listView;
    }

    @Override
    public int getCount() {
        return ordersData.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null, so code outside the adapter cannot fetch an Order through getItem and has
        // to use its own list.
        return null;
    }

    public long getItemId(int position) {
        // The id is just the row index, so after a delete every later order's id drops by one.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        OrderHolder holder = null;
        // Row recycling: the layout is inflated and its views looked up only when no old row is
        // offered, and the OrderHolder is kept in the tag for reuse.
        if (view == null) {
            view = inflater.inflate(R.layout.list_item_order, null);
            holder = new OrderHolder(view);
            view.setTag(holder);
        } else {
            holder = (OrderHolder) view.getTag();
        }
        // Final so the listeners below capture this row's order. They are set again on every bind,
        // so a reused row never acts on the order it showed before.
        final Order order = ordersData.get(position);

        holder.imV_prod_logo.setTag(4);
        holder.imV_prod_logo.setScaleType(ImageView.ScaleType.CENTER);
        ImageLoad.loadImageDynamic(order.getProdLogo(), holder.imV_prod_logo);      //加载图片
        holder.tv_order_status.setText(order.getStateLabel());
        holder.tv_order_sn.setText(order.getOrderSn());
        holder.tv_prod_title.setText(order.getTitle());
        holder.tv_order_pay_name.setText(order.getPayName());
        // The 1000L turns a seconds timestamp into milliseconds using long arithmetic. For
        // example, 1500000000 becomes 1500000000000, which would overflow an int.
        holder.tv_prod_out_date.setText("出发日期:" + DateUtils.getDateFormattingString(order.getOutDate()*1000L , "yyyy-MM-dd"));      //加载日期戳
        holder.tv_order_price.setText(String.valueOf(order.getBuyPrice()));
	    /*设置点击事件*/
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only errors raised while the request is being built are caught and logged under
                // the tag "main". Network results arrive later in pay's handler.
                try {
                    pay(context, order.getOrderSn());
                } catch (Exception ex) {
                    Log.d("main", ex.getMessage());   //打印错误日志信息
                }
            }
        });
        // Only visibility is set on the pay button. Payment itself starts from the row click
        // above, and the button shows only while isPay is 0.
        holder.tv_btn_pay.setVisibility(0 == order.getIsPay()?View.VISIBLE:View.GONE);
        /*删除*/
        holder.tv_btn_cancel_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Nothing is sent until the user confirms. The title and message show the
                    // order serial, "删除" runs the delete, and "放弃" just closes the dialog.
                    Dialog dialog = new AlertDialog.Builder(context)
                            .setTitle("确定要删除订单吗？")
                            .setMessage("订单号为：" + order.getOrderSn())
                            .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        // The Order object is passed so that on success the very
                                        // instance bound to this row is removed. Exceptions here
                                        // are dropped without a log.
                                        cancelOrder(context, order.getOrderSn(),order);
                                    } catch (Exception ex) {
                                    }
                                }
                            }).setNegativeButton("放弃", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).create();
                    dialog.show();
                } catch (Exception ex) {
                    Log.d("main", ex.getMessage());
                }
            }
        });
        // Cancelling is offered under the same rule as paying: only while isPay is 0.
        holder.tv_btn_cancel_order.setVisibility(0 == order.getIsPay()?View.VISIBLE:View.GONE);
	    /*返回*/
        return view;
    }

    /**
     * 删除订单
     * @param ct
     * @param sn
     * @param order
     */
    public void cancelOrder(final Context ct, String sn, final Order order) {
        // The form parameters are orderSn, then token (an empty string if none is stored), then
        // mobileUserId as a string (0 if none is stored).
        RequestParams params = new RequestParams();
        FieldHolds fieldHolds = FieldHolds.getInstance(ct);
        params.put("orderSn", sn);
        params.put("token", fieldHolds.getString("token", ""));
        params.put("mobileUserId", Integer.toString(fieldHolds.getInt("mobileUserId", 0)));
        String url = HttpUrl.getUrl(fieldHolds, "/Api/Order/deleteOrder");

        // Only the success callback is overridden, so a failed request leaves the list unchanged.
        new AsyncHttpClientTemplete(ct, url, params) {
            @Override
            public void doSomethingOnSuccess(String response) throws Exception {
                Gson gson = new Gson();
                ApiResult result = gson.fromJson(response, ApiResult.class);
                // Only status 0 counts as a successful delete. Any other status keeps the row.
                if (result.getStatus() == 0) {
                    // The item is removed before notifyDataSetChanged so that the list view reads
                    // the smaller getCount when it rebuilds its rows.
                    ordersData.remove(order);
                    notifyDataSetChanged();
                    listView.invalidate();
                }
            }
        }.httpPost();
    }

    /**
     * 付款
     * @param ct
     * @param sn
     */
    public void pay(final Context ct, String sn) {
        // Sends the same three parameters as cancelOrder, but to the order-detail endpoint.
        RequestParams params = new RequestParams();
        FieldHolds fieldHolds = FieldHolds.getInstance(ct);
        params.put("orderSn", sn);
        params.put("token", fieldHolds.getString("token", ""));
        params.put("mobileUserId", Integer.toString(fieldHolds.getInt("mobileUserId", 0)));
        String url = HttpUrl.getUrl(fieldHolds, "/Api/Order/userOrderDetail");

        // A new client is created on every tap, and each one sends its own independent request.
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                try {
                    Gson gson = new Gson();
                    OrderDetailResult orderResult = gson.fromJson(response, OrderDetailResult.class);
                    // If the result is not valid, nothing happens and no screen opens.
                    if (orderResult.isValid()) {
                        // The detail object comes from the response data. The serial number, admin
                        // buy price and admin out date are then copied onto it separately.
                        BaseOrderData orderData = orderResult.getData().getOrderDetilData(ct);
                        orderData.setOrderSn(orderResult.getData().getOrderSn());
                        orderData.setAdminBuyPrice(orderResult.getData().getAdminBuyPrice());
                        orderData.setAdminOutDate(orderResult.getData().getAdminOutDate());
                        Intent intent = new Intent();
                        intent.setClass(ct, activity_one_day_confirm_order.class);
                        Bundle bundle = new Bundle();
                        // The confirm screen must read the key "pay_info", and BaseOrderData has
                        // to be Serializable for putSerializable to accept it.
                        bundle.putSerializable("pay_info", orderData);
                        intent.putExtras(bundle);
                        ct.startActivity(intent);
                    }
                } catch (Exception ex) {
                    Toast.makeText(ct, "数据异常 ！请稍后再试试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
            }
        });
    }

    /**
     * Created once for each inflated list_item_order row. It caches the nine child views so that
     * rebinding does not repeat findViewById.
     */
    public class OrderHolder {
        public TextView tv_order_status;
        public TextView tv_order_sn;
        public ImageView imV_prod_logo;
        public TextView tv_prod_title;
        public TextView tv_order_pay_name;
        public TextView tv_prod_out_date;
        public TextView tv_order_price;
        public TextView tv_btn_pay;
        public TextView tv_btn_cancel_order;

        public OrderHolder(View view) {
            tv_order_status = (TextView) view.findViewById(R.id.tv_order_status);
            tv_order_sn = (TextView) view.findViewById(R.id.tv_order_sn);
            imV_prod_logo = (ImageView) view.findViewById(R.id.imV_prodLogo);
            tv_prod_title = (TextView)view.findViewById(R.id.tv_prod_title);
            tv_order_pay_name = (TextView)view.findViewById(R.id.tv_order_pay_name);
            tv_order_price = (TextView)view.findViewById(R.id.tv_order_price);
            tv_btn_pay = (TextView)view.findViewById(R.id.tv_btn_pay);
            tv_prod_out_date = (TextView)view.findViewById(R.id.tv_prod_out_date);
            tv_btn_cancel_order = (TextView)view.findViewById(R.id.tv_btn_cancel_order);
        }
    }
}
