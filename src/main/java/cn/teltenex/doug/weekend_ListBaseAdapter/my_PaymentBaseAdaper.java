/*
 * Supplies one row per my_PaymentData entry by inflating list_item_payment, reusing old rows
 * through a Holder stored in each view's tag. getView writes no values, so each row displays the
 * layout as inflated.
 */
package cn.teltenex.doug.weekend_ListBaseAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.teltenex.doug.ListData.my_PaymentData;
import cn.teltenex.doug.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的  --  待付款的订单列表
 * @see BaseAdapter
 *		      自定义适配器，继承 ---   BaseAdaper*/
public class my_PaymentBaseAdaper  extends BaseAdapter {

    /**
     * A single field that every getView call overwrites with the current row's holder.
     */
    private Holder holder;
    /*列表数据*/
    private List<my_PaymentData> paymentData = new ArrayList<my_PaymentData>();
    private LayoutInflater inflater;
    private Context context;

    public my_PaymentBaseAdaper(Context context, List<my_PaymentData> paymentData){
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        // The caller's list is stored by reference, so its size is what getCount reports after any
        // later change.
        this.paymentData = paymentData;
    }
    @Override
    public int getCount() {
        return paymentData.size();
    }

    @Override
    public Object getItem(int i) {
        // Always null, so callers must index the list themselves. The id is the position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The layout is inflated only when the list view offers no old row.
        if(view==null){

            view=inflater.inflate(R.layout.list_item_payment, null);
            holder= new Holder();
            view.setTag(holder);
        }else{
            holder = (Holder)view.getTag();
        }

        return view;
    }
    public class Holder{
        private TextView tv_name;
        private TextView tv_price;

    }
}
