/*
 * Adapter for the city picker's region list. The rows are expected to be in sort-letter order, so
 * the first row of each group can show its pinyin initial as a header. Rows are recycled with a
 * Holder stored in the view's tag. Each row decides whether to show its header by comparing its
 * letter with the previous row's.
 */
package cn.teltenex.doug.weekend_ListBaseAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.teltenex.doug.ListData.travel_RegionData;
import cn.teltenex.doug.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市  --  地区列表的适配器，每组的第一行显示拼音首字母
 * @see BaseAdapter
 */
public class weekend_RegionBaseAdaper extends BaseAdapter {
    /**
     * Holds the holder of the row currently being bound. It is replaced on every getView call, so
     * it only has meaning within one call.
     */
    private Holder holder;
    /*列表数据*/
    private List<travel_RegionData> regionData = new ArrayList<travel_RegionData>();
    private LayoutInflater inflater;

    public weekend_RegionBaseAdaper(Context context, List<travel_RegionData> regionData){
        this.inflater = LayoutInflater.from(context);
        this.regionData = regionData;
    }

    @Override
    public int getCount() {
        return regionData.size();
    }

    @Override
    public Object getItem(int position) {
        return regionData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if(view==null){
            view=inflater.inflate(R.layout.list_item_region, null);
            holder= new Holder();
            holder.tv_catalog = (TextView) view.findViewById(R.id.tv_catalog);
            holder.tv_name = (TextView) view.findViewById(R.id.tv_region_name);
            view.setTag(holder);
        }
        else{
            holder = (Holder)view.getTag();
        }
        travel_RegionData region = regionData.get(position);

        /*设置数据：字母与上一行不同时显示分组字母*/
        String letter = region.getSortLetters();
        // The header appears only where the letter differs from the previous row's, so the list
        // must be sorted first, for example with PinyinComparator_Address. For letters A, A, B,
        // headers show on rows 0 and 2. A null letter throws here on any row but row 0.
        if(position==0||!letter.equals(regionData.get(position-1).getSortLetters())){
            holder.tv_catalog.setVisibility(View.VISIBLE);
            holder.tv_catalog.setText(letter);
        }else{
            // GONE, not INVISIBLE, so the row closes up. It is set explicitly because a recycled
            // row may still be showing a header.
            holder.tv_catalog.setVisibility(View.GONE);
        }
        holder.tv_name.setText(region.getName());

        return view;
    }

    public class Holder{
        private TextView tv_catalog;
        private TextView tv_name;
    }
}
