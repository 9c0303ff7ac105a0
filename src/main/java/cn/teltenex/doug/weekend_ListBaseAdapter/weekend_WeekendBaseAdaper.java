/*
 * Shows travel_WeekendData entries as rows with an image, a title, a description or validity line,
 * and a price. A static helper broadcasts a favourite change as an intent carrying an id and a
 * flag string. getView reuses rows, finding the five child views only on first inflation and
 * caching them in a Holder on the tag. Every bind reloads the image and rewrites each text and
 * visibility, so a reused row carries nothing over from its earlier entry.
 */
package cn.teltenex.doug.weekend_ListBaseAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.teltenex.doug.ListData.travel_WeekendData;
import cn.teltenex.doug.R;
import cn.teltenex.doug.serviceData.ImageLoad;

import java.util.ArrayList;
import java.util.List;

/**
 * 跟团游,周边游  --   列表
 * @see BaseAdapter
 *		      自定义适配器，继承 -- BaseAdaper
 * 在跟团游 、周边游中 使用到列表控件后 ，使用此包下的
 * BaseAdaper -- Weekend
 */

public class weekend_WeekendBaseAdaper extends BaseAdapter {

	/*列表数据*/
	private List<travel_WeekendData> weekendData = new ArrayList<travel_WeekendData>();
	/**
	 * Built from the context given to the constructor, and used to inflate each new row.
	 */
	private LayoutInflater inflater;
	private Context context;

	public weekend_WeekendBaseAdaper(Context context, List<travel_WeekendData> weekendData){
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.weekendData = weekendData;
	}

	@Override
	public int getCount() {
		// The list comes from the constructor by reference, so the count tracks the caller's list.
		return weekendData.size();
	}

	@Override
	public Object getItem(int i) {
		// Always null. The id is the position.
		return null;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		// Held in a local variable, so each call works only with the holder of its own row.
		Holder holder;
		// Inflation and the five lookups happen only for new rows. Reused rows return their Holder
		// through the tag.
		if(view==null){
			view=inflater.inflate(R.layout.list_item_weekend, null);
			holder= new Holder();
			holder.imgV_icon = (ImageView) view.findViewById(R.id.imgV_icon);
			holder.tv_title = (TextView) view.findViewById(R.id.tv_weekend_title);
			holder.tv_validate_date = (TextView) view.findViewById(R.id.tv_weekend_date);
			holder.tv_price = (TextView)view.findViewById(R.id.tv_price);
			holder.iv_date = (ImageView)view.findViewById(R.id.iv_date);
			view.setTag(holder);
		}
		else{
			holder = (Holder)view.getTag();
		}
		// The local variable hides the field of the same name, so "this." reaches the list.
		travel_WeekendData weekendData = this.weekendData.get(i);
    	/*设置数据*/
		holder.imgV_icon.setTag(4);
		holder.imgV_icon.setScaleType(ImageView.ScaleType.CENTER);
		// Started on every bind so that a reused row requests the new entry's image.
		ImageLoad.loadImageDynamic(weekendData.getImage(), holder.imgV_icon);
		holder.tv_title.setText(weekendData.getTitle());
		// For product type 2 the row shows the description with the sub_title_lable icon, and
		// hides both when the description is null or empty. All other types show the validity
		// date with the layout's icon. A reused row is shown again first.
		holder.iv_date.setVisibility(View.VISIBLE);
		holder.tv_validate_date.setVisibility(View.VISIBLE);
		if(2 == weekendData.getAppProdType()) {
			holder.iv_date.setImageResource(R.drawable.sub_title_lable);
			holder.tv_validate_date.setText(weekendData.getDescription());
			if(weekendData.getDescription() == null || "".equals(weekendData.getDescription())){
				holder.iv_date.setVisibility(View.GONE);
				holder.tv_validate_date.setVisibility(View.GONE);
			}
		} else{
			holder.iv_date.setImageResource(R.drawable.placeholder);
			holder.tv_validate_date.setText(weekendData.getValidityDate());
		}
		// Builds the price string from the entry's price, so a price of 99 displays as "￥99元起".
		holder.tv_price.setText("￥"+weekendData.getPrice()+"元起");

		return view;
	}
	/**
	 * 收藏 --- 发送收藏状态的广播
	 */
	public static void collectionRadio(Context context, String filter_action , String rId,boolean isFavor){

		// Static, so callers can broadcast a favourite change without an adapter instance.
		Intent intent = new Intent();
		Bundle bundle= new Bundle();
		bundle.putString("id", rId);
		// The flag is sent as a string: true becomes "0" and false becomes "1". A receiver must
		// read "id" and "isFavor" with getString.
		bundle.putString("isFavor", isFavor?"0":"1");

		intent.setAction(filter_action);
		intent.putExtras(bundle);
		// Delivered to every receiver registered for filter_action.
		context.sendBroadcast(intent);
	}
	/**
	 * Public fields, filled once in getView when a row is inflated.
	 */
	public class Holder{
		public ImageView imgV_icon;
		public TextView tv_title;
		public TextView tv_validate_date;
		public TextView tv_price;
		public ImageView iv_date;
	}
}
