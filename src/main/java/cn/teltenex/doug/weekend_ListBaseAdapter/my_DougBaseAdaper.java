/*
 * Supplies one row per my_DougData entry by inflating list_item_my_doug and reusing rows the list
 * view offers back. getView assigns no values, so each row shows the layout's own content.
 */
package cn.teltenex.doug.weekend_ListBaseAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.teltenex.doug.ListData.my_DougData;
import cn.teltenex.doug.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的 --  收藏的列表
 * @see BaseAdapter
 *	         自定义适配器，继承 ---   BaseAdaper*/

public class my_DougBaseAdaper extends BaseAdapter {

	/**
	 * Shared by every getView call and replaced with the current row's holder each time.
	 */
	private Holder holder;
	/*列表数据*/
	private List<my_DougData> dougData = new ArrayList<my_DougData>();
	private LayoutInflater inflater;
	private Context context;

	public my_DougBaseAdaper(Context context, List<my_DougData> dougData){
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		// Stored by reference, so the row count tracks the caller's list.
		this.dougData = dougData;
	}

	@Override
	public int getCount() {
		return dougData.size();
	}

	@Override
	public Object getItem(int i) {
		// Always null, and ids are positions.
		return null;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		// The layout is inflated only for a new row. A reused row brings its Holder back through
		// the tag.
		if(view==null){

			view=inflater.inflate(R.layout.list_item_my_doug, null);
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
