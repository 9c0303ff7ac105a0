/*
 * Supplies one row per accompanied_HomeData entry by inflating list_itme_accompanied_axe and
 * reusing old rows. getView sets no values, so every row shows the layout as inflated.
 */
package cn.teltenex.doug.weekend_ListBaseAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.teltenex.doug.ListData.accompanied_HomeData;
import cn.teltenex.doug.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 玩伴 --  驴友活动
 * @see BaseAdapter
 *		      自定义适配器，继承 -- BaseAdaper
 */

public class accompanied_HomeBaseAdapter extends BaseAdapter {

	/**
	 * A single field shared by every getView call, overwritten each time with the holder of the
	 * row being built.
	 */
	private Holder holder;
	/*列表数据*/
	private List<accompanied_HomeData> homeData = new ArrayList<accompanied_HomeData>();
	private LayoutInflater inflater;
	private Context context;

	public  accompanied_HomeBaseAdapter(Context context,List<accompanied_HomeData> homeData){
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		// The list is stored by reference, so getCount follows the caller's list size as it
		// changes.
		this.homeData = homeData;
	}

	@Override
	public int getCount() {
		return homeData.size();
	}

	@Override
	public Object getItem(int i) {
		// Always null, and ids are simply positions.
		return null;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		// The layout is inflated only when no reused row is offered. Otherwise the Holder kept in
		// the tag is taken back.
		if(view==null){

			view=inflater.inflate(R.layout.list_itme_accompanied_axe, null);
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
