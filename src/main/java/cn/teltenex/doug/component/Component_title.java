/*
 * Drives a product page's title bar and provides two static helpers. Construction finds the bar's
 * views, hides the paid and unpaid buttons, and makes the back icon finish the activity.
 * setViewStatus then shows the heart and information icons on a colored bar with empty title text.
 * share sends a product link through the system chooser. collectProduct posts a favorite add or
 * cancel request and, on success, flips the item's flag and icon and reports the change through
 * weekend_WeekendBaseAdaper.collectionRadio.
 */
package cn.teltenex.doug.component;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltenex.doug.ListData.travel_WeekendData;
import cn.teltenex.doug.R;
import cn.teltenex.doug.weekend_ListBaseAdapter.weekend_WeekendBaseAdaper;
import cn.teltenex.http.service.HttpUrl;
import cn.teltenex.sql.FieldHolds;
import cn.teltenex.utils.CommonUtil;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class Component_title extends Composite {
	public ImageView imgV_return;

	public ImageView imgV_peration;

	public ImageView imgV_set;

	public TextView tv_name;

	public RelativeLayout rla_title;
	
	public Button btn_paid;
	
	public Button btn_unpaid;

	private Component_title() {
	}

	public Component_title(Activity activity) {
		super(activity);
	}

	/**
	 * Runs after initViews in the Composite constructor, so every view it touches has already been
	 * looked up.
	 */
	@Override
	protected void setViewStatus() {
		imgV_set.setVisibility(View.VISIBLE);
		imgV_set.setImageResource(R.drawable.partent_heart);
		imgV_return.setVisibility(View.VISIBLE);
		rla_title.setBackgroundResource(R.color.qublic_ayc);
		tv_name.setText("");
		imgV_peration.setImageResource(R.drawable.details_title_information);
		imgV_peration.setVisibility(View.VISIBLE);
	}

	/**
	 * The shared text is the URL from HttpUrl.getShareUrl for productId. The chooser, titled with
	 * the activity title, lets the user pick any app that accepts text/plain.
	 */
	public static void share(String productId, final Activity activity,FieldHolds util) { // 分享到第三方
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, "Share");
		intent.putExtra(Intent.EXTRA_TEXT,HttpUrl.getShareUrl(activity, util, productId));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(Intent.createChooser(intent, activity.getTitle()));
	}
	
	
	
	
	
	
	
	@Override
	protected void initViews() {
		rla_title = (RelativeLayout) getActivity().findViewById(R.id.rla_tool_title);
		tv_name = (TextView) getActivity().findViewById(R.id.tv_title_name);
		imgV_return = (ImageView) getActivity().findViewById(R.id.imgV_title_return);
		imgV_peration = (ImageView) getActivity().findViewById(R.id.imgV_title_operation);
		imgV_set = (ImageView) getActivity().findViewById(R.id.imgV_title_set);
		btn_paid=(Button)getActivity().findViewById(R.id.btn_paid);
		btn_paid.setVisibility(View.GONE);
		btn_unpaid=(Button)getActivity().findViewById(R.id.btn_unpaid);
		btn_unpaid.setVisibility(View.GONE);
		// Listeners are attached only after every view is found, since setListener uses
		// imgV_return.
		this.setListener();
	}

	@Override
	public void initNumberComponent() {
	}

	public void setListener() {
		imgV_return.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				getActivity().finish();
			}
		});

	}
	
	
	
	
	
	
	/**
	 * Posts token, mobileUserId (0 when none is stored) and id to the endpoint chosen by tVO's
	 * flag. The reply is JSON with status and info: "0" flips the flag and icon, "-1" sends the
	 * user to login, and any other status shows info as a toast.
	 */
	public static void collectProduct(final Activity context, final travel_WeekendData tVO, final String id, final ImageView imgV_set) {
		String url = "";
		// A flag of 0 selects cancelFavor and any other value selects add; the success branch
		// repeats this test to decide which way to flip.
		if(tVO.getIsFavor()==0){
			url = HttpUrl.getUrl(FieldHolds.getInstance(context), "/Api/Favor/cancelFavor");		//取消收藏
		}else{
			url = HttpUrl.getUrl(FieldHolds.getInstance(context), "/Api/Favor/add");			//收藏
		}
		RequestParams params = new RequestParams();
		FieldHolds util = FieldHolds.getInstance(context);
		params.put("token", util.getString("token"));
		params.put("mobileUserId", String.valueOf(util.getInt("mobileUserId", 0)));
		params.put("id", id);
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(url, params, new AsyncHttpResponseHandler(){

			@Override
			public void onSuccess(String content) {
				try {
					JSONObject demoJson = new JSONObject(content);
					String status = demoJson.getString("status");
					String info = demoJson.getString("info");	
					if(status.equals("0")){						//访问服务器提交成功
						// Example: a flag of 0 sent cancelFavor, so success sets it to 1, shows
						// favor_no and passes false; a flag of 1 sent add, so success sets it to
						// 0, shows favor_yes and passes true.
						if(tVO.getIsFavor()==0){
							tVO.setIsFavor(1);
							imgV_set.setImageResource(R.drawable.favor_no);
							weekend_WeekendBaseAdaper.collectionRadio(context,"cn.teltenex.doug.weekend_ListBaseAdapter_collection_product",id, false);
						}else{
							tVO.setIsFavor(0);
							imgV_set.setImageResource(R.drawable.favor_yes);
							weekend_WeekendBaseAdaper.collectionRadio(context,"cn.teltenex.doug.weekend_ListBaseAdapter_collection_product",id, true);
						}
					}
					else if("-1".equals(status)){
						CommonUtil.turn2Login(context);
					}
					else{
						Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
					} 
				} catch (Exception e) {
					e.printStackTrace();
					System.out.println("------异常------" + e);
					Toast.makeText(context, "数据异常 ！请稍后再试试",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	
}
