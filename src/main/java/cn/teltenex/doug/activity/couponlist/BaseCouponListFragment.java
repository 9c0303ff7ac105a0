/*
 * Base fragment for coupon lists. It inflates an XListView with a no-content image and reloads the
 * whole list when the view is created, pulled to refresh or pulled for more. onCreateView calls
 * initRequestParams before createView and initViews, so subclasses set params there. loadData then
 * reads getParams and getListUrl and hands them, with this fragment, to a CouponListLoader.
 * activity and dbHelper come from the Activity constructor or, on system recreation, from
 * onAttach.
 */
package cn.teltenex.doug.activity.couponlist;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import cn.teltenex.doug.R;
import cn.teltenex.doug.model.request.ListLoader;
import cn.teltenex.listView.XListView;
import cn.teltenex.sql.DbHelper;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public abstract class  BaseCouponListFragment extends Fragment implements XListView.IXListViewListener{	
	
	private List items = new ArrayList();
	protected ImageView noContentView;

	protected Activity activity;	

	public XListView listView;	

	protected DbHelper dbHelper;	
	
	/**
	 * 加载器参数
	 */
	public ListLoader params;

	/**
	 * Used when the system recreates the fragment; onAttach sets activity and dbHelper.
	 */
	public BaseCouponListFragment(){}
	public BaseCouponListFragment(Activity activity){
		this.activity = activity;		
		// The Activity constructor sets these early so getListUrl and getParams work even before
		// onAttach runs.
		this.dbHelper = DbHelper.getInstance(activity);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		this.dbHelper = DbHelper.getInstance(activity);
	}

	/**
	 * 设置加载器的参数
	 * 
	 * @param params
	 */
	public void setParams(ListLoader params) {
		this.params = params;
	}

	/**
	 * 加载数据
	 */
	public  void loadData() {
        
		RequestParams param = getParams();
		final String url = getListUrl();		
		CouponListLoader loader =new CouponListLoader(this,activity,url,param);
		loader.load();		
	}
	
	//下拉刷新
	@Override
	public void onRefresh() {
	
		// Header and footer animations stop right away instead of waiting for the reply.
		stopRefreshing();
		loadData();
	}
	
	private void stopRefreshing() {
		 listView.stopRefresh();
		 listView.stopLoadMore();
	}

	//上拉加载
	@Override
	public void onLoadMore() { 	
		stopRefreshing();
		 loadData();
	}
	
	@Override 
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// params must exist before initViews and before the load in onViewCreated, since both may
		// read it.
		initRequestParams();
		View createView = createView(inflater);
		initViews();
		return createView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The list loads each time a view is created, with no flag to suppress it.
		loadData();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	
	protected int getContentId() {
		return R.id.fragment_all_order_list;
	}

	protected View createView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.fragment_coupon_list, null);		
		listView=(XListView) view.findViewById(R.id.list_view);
		listView.setOnItemClickListener(getItemClickListener());
		// Pull-to-load stays off because coupon lists are not paged.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);	
		noContentView=(ImageView) view.findViewById(R.id.iv_noContent);		
		// Tapping the no-content image is handled by a CouponNoContentListener.
		noContentView.setOnClickListener(new CouponNoContentListener(this));	
		return view;
	}
	
	public abstract void initRequestParams();

	public abstract void handleResponse(String data);

	abstract public String getListUrl();

	public abstract RequestParams getParams();

	abstract public void initViews();

	public abstract AdapterView.OnItemClickListener getItemClickListener();	

}
