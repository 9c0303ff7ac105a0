/*
 * Supplies one row per partner_PartnerData entry using list_item_partenr. The icon, title and
 * content views are looked up once per inflated row and cached in a Holder on the view's tag, so
 * later binds reuse them without searching again.
 */
package cn.teltenex.doug.weekend_ListBaseAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.teltenex.doug.ListData.partner_PartnerData;
import cn.teltenex.doug.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 周边游列表的适配器
 * @see BaseAdapter
 */
public class partner_PartnerBaseAdaper extends BaseAdapter {
    /**
     * Shared across getView calls and reassigned for whichever row is being built.
     */
    private Holder holder;
    /*列表数据*/
    private List<partner_PartnerData> partnerData = new ArrayList<partner_PartnerData>();
    private LayoutInflater inflater;
    private Context context;
    public partner_PartnerBaseAdaper(Context context, List<partner_PartnerData> partnerData){
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        // Stored by reference, so getCount reflects the caller's current list size.
        this.partnerData = partnerData;
    }

    @Override
    public int getCount() {

        return partnerData.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null. The id is the position, so ids shift when entries are inserted or removed.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if(view==null){

            // Only new rows pay for inflation and the three lookups. A reused row takes its Holder
            // straight from the tag.
            view=inflater.inflate(R.layout.list_item_partenr, null);
            holder= new Holder();
            holder.imgV_icon = (ImageView) view.findViewById(R.id.imgV_icon);
            holder.tv_title = (TextView) view.findViewById(R.id.tv_weekend_title);
            holder.tv_content = (TextView) view.findViewById(R.id.tv_weekend_content);
            view.setTag(holder);
        }
        else{
            holder = (Holder)view.getTag();
        }
        partner_PartnerData viewCityData = partnerData.get(position);

        return view;
    }


    public class Holder{
        private ImageView imgV_icon;
        private TextView tv_title;
        private TextView tv_content;
    }
}
