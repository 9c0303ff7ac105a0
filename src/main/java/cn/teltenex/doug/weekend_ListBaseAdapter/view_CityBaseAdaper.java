/*
 * Shows each travel_ViewCityData entry as a row of list_item_view_city with an image loaded from
 * the entry's URL and its title. Row views are found once per inflation and cached in a Holder on
 * the tag. Every bind then reloads the image and resets the title, so a reused row never keeps an
 * older entry's content.
 */
package cn.teltenex.doug.weekend_ListBaseAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.teltenex.doug.ListData.travel_ViewCityData;
import cn.teltenex.doug.R;
import cn.teltenex.doug.serviceData.ImageLoad;

import java.util.ArrayList;
import java.util.List;

/**
 * 周边游列表的适配器
 * @see BaseAdapter
 */
public class view_CityBaseAdaper extends BaseAdapter {
    /**
     * A single field overwritten on every getView call with the holder of the row in hand.
     */
    private Holder holder;
    /*列表数据*/
    private List<travel_ViewCityData> viewCityData = new ArrayList<travel_ViewCityData>();
    private LayoutInflater inflater;
    private Context context;
    public view_CityBaseAdaper(Context context, List<travel_ViewCityData> viewCityData){
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        // Stored by reference, so getCount follows the caller's list.
        this.viewCityData = viewCityData;
    }

    @Override
    public int getCount() {

        return viewCityData.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null. The id is the position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if(view==null){
            view=inflater.inflate(R.layout.list_item_view_city, null);
            holder= new Holder();
            holder.imgV_icon = (ImageView) view.findViewById(R.id.img_city_icon);
            holder.tv_title = (TextView) view.findViewById(R.id.tv_city_title);
            view.setTag(holder);
        }
        else{
            holder = (Holder)view.getTag();
        }
        // The local variable shares the field's name, so "this." is needed to reach the list.
        travel_ViewCityData viewCityData = this.viewCityData.get(position);

        /*设置数据*/
        holder.imgV_icon.setTag(4);
        // The scale type is set again on every bind because a reused row may carry state from
        // earlier use.
        holder.imgV_icon.setScaleType(ImageView.ScaleType.CENTER);
        // Started on every bind, so a recycled row asks for the new entry's image rather than
        // keeping the old one.
        ImageLoad.loadImageDynamic(viewCityData.getUrl(), holder.imgV_icon);
        holder.tv_title.setText(viewCityData.getTitle());

        return view;
    }


    public class Holder{
        private ImageView imgV_icon;
        private TextView tv_title;
    }
}
