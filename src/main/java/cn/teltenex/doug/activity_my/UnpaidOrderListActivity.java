/*
 * Lists the user's unpaid orders page by page and opens the matching details screen for a tapped
 * row. The overrides supply what the list base needs: prepareParams installs an OrderListParams
 * loader, createAdapter sets its status filter, and getListParams stamps the current page on it.
 * onResponse merges each page into orders and the adapter. A details screen that returns RESULT_OK
 * for request code 12 resets paging to page 1 and reloads.
 */
package cn.teltenex.doug.activity_my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.teltenex.doug.activity.MyListActivity;
import cn.teltenex.doug.adapter.OrderAdapter;
import cn.teltenex.doug.model.OrderItem;
import cn.teltenex.doug.model.request.OrderListParams;
import cn.teltenex.doug.model.response.OrderListResponse;
import cn.teltenex.http.service.ApiUrls;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class UnpaidOrderListActivity extends MyListActivity
{
	/**
	 * Backing list for the adapter; it is replaced on page 1 and appended to on later pages.
	 */
	List<OrderItem> orders;

	OrderAdapter adapter;

	@Override
	protected void initViews()
	{
		super.initViews();
		
		initTitleBar();
		setTitleText("");

		imgV_peration.setVisibility(View.GONE);
		imgV_return.setVisibility(View.VISIBLE);
	}



	@Override
	public void prepareParams()
	{
		setLoader(new OrderListParams());
	}

	@Override
	public String getUrl()
	{
		return ApiUrls.getUrl(Util, "/Api/Order/listUserOrder");
	}


	/**
	 * The page index is written into the shared loader before its params are built, so each
	 * request carries the current page.
	 */
	@Override
	public RequestParams getListParams()
	{
		((OrderListParams) loader).setPage(pageIndex);
		return loader.getLoadParams(Util);
	}

	/**
	 * Only sets the status filter "0" on the loader; the adapter itself is built in onResponse.
	 */
	@Override
	public void createAdapter()
	{
		((OrderListParams) loader).setStatus("0");
	}

	@Override
	public void onResponse(String content)
	{
		OrderListResponse response = new Gson().fromJson(content,
				OrderListResponse.class);

		if (response.isValid())
		{

			List<OrderItem> received = response.getData();

			// A full page means more may follow: with a page size of 10, 10 rows keep pull-to-load
			// on, while 7 rows or none turn it off.
			if (received != null && received.size() >= ((OrderListParams) loader).getPageSize())
			{
				listView.setPullLoadEnable(true);
			}
			else
			{
				listView.setPullLoadEnable(false);
			}

			// Page 1 replaces the list, so a refresh drops old rows; later pages append, and a
			// null later page changes nothing.
			if (pageIndex == 1)
			{
				if (received != null)
				{
					noContentView.setVisibility(View.GONE);
					orders = received;
				}
				else
				{
					orders = new ArrayList<OrderItem>();

				}
			}
			else if (received != null)
			{

				orders.addAll(received);
			}

			// A new adapter is built on page 1 or when none exists yet; otherwise the existing one
			// is notified that its data grew.
			if (adapter != null && pageIndex != 1)
			{
				adapter.notifyDataSetChanged();
			}
			else
			{
				adapter = new OrderAdapter(activity, orders,
						activity);
				listView.setAdapter(adapter);
			}

		}
		else
		{
			// On failure, page 1 is shown empty, while later pages keep the rows already listed.
			if (pageIndex == 1)
			{
				orders = new ArrayList<OrderItem>();
				adapter = new OrderAdapter(activity, orders,
						activity);
				listView.setAdapter(adapter);
			}
			Toast.makeText(activity, response.getInfo(), Toast.LENGTH_SHORT).show();
		}
	}


	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		Intent intent = new Intent();
		// Row positions are offset by one, so position 1 maps to orders[0].
		OrderItem data = orders.get(position - 1);
		if (data != null)
		{
			// appProdType 1 opens the general details screen and any other value opens the hotel
			// one; both receive the order number under the key the details screen reads.
			if (data.getAppProdType() == 1)
			{
				intent.setClass(activity, UnpaidOrderDetailsActivity.class);
			}
			else
			{
				intent.setClass(activity, UnpaidHotelOrderDetailsActivity.class);
			}
			Bundle bundle = new Bundle();
			bundle.putSerializable("key_order_list_detailes_ordersn",
					data.getOrderSn());
			intent.putExtras(bundle);
			activity.startActivityForResult(intent, 12);
		}

	}

	@Override
	public AdapterView.OnItemClickListener getItemClickListener()
	{
		return new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				UnpaidOrderListActivity.this.onItemClick(parent, view, position, id);
			}
		};
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// UnpaidOrderDetailsActivity returns RESULT_OK after its pay success or product screen
		// does, so the list restarts from page 1.
		if(resultCode == Activity.RESULT_OK){
			if(requestCode == 12){
				loadedPage = 1;
				pageIndex = 1;
				requestData();
			}
		}
	}

}
