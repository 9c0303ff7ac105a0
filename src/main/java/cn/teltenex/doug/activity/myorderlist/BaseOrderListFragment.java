package cn.teltenex.doug.activity.myorderlist;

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

/**
 * Base for paged order lists. It tracks pageNum, resets it on refresh and advances it on
 * load-more. Subclasses build the params and consume the responses.
 */
public abstract class  BaseOrderListFragment extends Fragment implements XListView.IXListViewListener{
	/** 当前页数 */
	protected int pageNum = 1;

	/** 最后页数 */
	protected int lastPage = 1;

	private List items = new ArrayList();
	protected ImageView noContentView;

    /**
     * The first load on view creation runs only if this was set to true before the view was
     * created (or the system recreates the fragment). Otherwise loadData must be called from outside.
     */
    public boolean needLoad = false;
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
	public BaseOrderListFragment(){}
	public BaseOrderListFragment(Activity activity){
		this.activity = activity;		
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
		OrderListLoader loader =new OrderListLoader(this,activity,url,param);
		loader.load();		
	}
	
	//下拉刷新
	@Override
	public void onRefresh() {
	
		// A refresh restarts from page 1. getParams copies pageNum into the request when loadData
		// runs.
		stopRefreshing();
		// 当前页数初始化
		pageNum = 1;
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
		 // lastPage keeps the page from before the advance. With pageNum 2, lastPage becomes 2 and
		 // pageNum becomes 3.
		 lastPage = pageNum;
		 pageNum = pageNum + 1;
		 loadData();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// Order matters. Params must exist before initViews writes the page into them, and
		// createView assigns listView before anything uses it.
		initRequestParams();
		View createView = createView(inflater);
		initViews();
		return createView;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// A fragment the system recreates loads again, as its first view did.
		if(needLoad || savedInstanceState != null){
			loadData();
		}
	}
	
	protected int getContentId() {
		return R.id.activity_products_list;
	}

	protected View createView(LayoutInflater inflater) {
		// Inflated with a null parent, so the root layout params from the layout file are not
		// applied.
		View view = inflater.inflate(R.layout.fragment_all_order_list, null);		
		listView=(XListView) view.findViewById(R.id.order_list_view);
		listView.setOnItemClickListener(getItemClickListener());
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);	
		noContentView=(ImageView) view.findViewById(R.id.iv_noContent);		
		noContentView.setOnClickListener(new OrderNoContentListener(this));
		return view;
	}
	
	public abstract void initRequestParams();

	public abstract void handleResponse(String data);

	abstract public String getListUrl();

	public abstract RequestParams getParams();

	abstract public void initViews();

	public abstract AdapterView.OnItemClickListener getItemClickListener();	

}
