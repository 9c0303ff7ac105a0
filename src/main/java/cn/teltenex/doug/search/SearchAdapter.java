/*
 * Adapter for the keyword suggestion strings. Each row inflates item_search once, keeps its
 * TextView in a Holder stored as the view tag, and shows its string there. updateList replaces the
 * contents, addList appends and clear empties, and each one refreshes the list. SearchActivity
 * reads a tapped row's text back through Holder.getSearchText.
 */
package cn.teltenex.doug.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.teltenex.doug.R;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends BaseAdapter {

	private Context mContext;
	private List<String> mlist;
	
	public SearchAdapter(Context ctx) {
		mContext = ctx;
		mlist=new ArrayList<String>();
	}

	public void updateList(List<String> data) {
		mlist.clear();
		if (data != null) {
			mlist.addAll(data);
		}
		notifyDataSetChanged();
	}
	
	public void addList(List<String> data) {
		if (data != null) {
			mlist.addAll(data);
		}
		notifyDataSetChanged();
	}

	public void clear() {
		mlist.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public String getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View myView, ViewGroup parent) {
		Holder holder;
		if(myView==null){
			myView = LayoutInflater.from(mContext).inflate(R.layout.item_search, null);
			holder = new Holder(myView);
			// The tag must be set, because SearchActivity's item click casts view.getTag() to
			// Holder.
			myView.setTag(holder);
		}else{
			holder = (Holder)myView.getTag();
		}
		holder.searchType.setText(mlist.get(position));
		return myView;
	}
	
	class Holder{
		private TextView searchType;
		public void Holder(){}
		public Holder(View root){
			searchType=(TextView)root.findViewById(R.id.search_type);
		}
		
		/**
		 * Returns the text shown now, so a recycled row gives the keyword it was last bound to.
		 */
		public String  getSearchText(){
			return searchType.getText().toString();
		}
	}
}
