/*
 * Shows the signed-in user's profile menu and keeps its head picture and title current. On
 * creation it sets up the title bar and menu rows, shows any head picture already saved on the
 * device, posts a user-info request to the server, and registers a receiver that reloads the
 * picture when an update broadcast arrives. A successful reply saves the mobile, name and nickname
 * and puts the nickname in the title. It downloads the picture only when the server's update date
 * is newer than the one stored under "person_pic". Taps on the picture or the rows open other
 * screens, and the back key must be pressed twice within two seconds.
 */
package cn.teltenex.doug.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.teltenex.common.CircleImageView;
import cn.teltenex.common.UploadCallback;
import cn.teltenex.doug.R;
import cn.teltenex.doug.activity_my.MyOrderListActivity;
import cn.teltenex.doug.base.BaseActivity;
import cn.teltenex.doug.serviceData.LoadDialog;
import cn.teltenex.doug.vo.MobileUser;
import cn.teltenex.doug.vo.result.MobileUserResult;
import cn.teltenex.http.service.HttpUrl;
import cn.teltenex.utils.PhotoUtil;
import cn.teltenex.utils.StringUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;

public class activity_menu_person extends BaseActivity {
	private RelativeLayout rl_doubanban;
	private RelativeLayout rl_myFavor;
	private RelativeLayout rl_myOrders;
	/**
	 * Time in milliseconds of the last back press that showed the exit prompt. It starts at 0, so
	 * the first press always prompts, since the current time is far above 2000.
	 */
	private long exitTime = 0;
	private Dialog loadingDialog;
	//photo
	private CircleImageView civSelfPic;
	
	@Override
	protected int getLayoutId() {
		return R.id.layout_menu_person;
	}
	
	private MobileUser user;
	/**
	 * Created and registered in regBroadcastReceiver from onCreate, and unregistered in onDestroy.
	 */
	private BroadcastReceiver receiver;
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_activity_person);
		
		// Initialize must run before queryUserInfo, because the reply callback writes into
		// civSelfPic and the title view that Initialize and initTitleBar set up.
		Initialize();
		queryUserInfo();
		regBroadcastReceiver();
	
	}
	
	//注册广播接收器
	protected void regBroadcastReceiver() {
		receiver = new BroadcastReceiver() {	
			@Override
			public void onReceive(Context context, Intent intent) {
				// Matches the single action added to the filter below, so no other broadcast
				// reaches updateHeadImage.
				if(intent.getAction().equals("cn.teltenex.doug.gb_update_head")) {
					updateHeadImage();
				}
			}
		};
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("cn.teltenex.doug.gb_update_head");
		registerReceiver(receiver, filter);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	//更新头像
	protected void updateHeadImage() {
		// The path is the save directory joined with the photo name. When no picture has been
		// downloaded yet, the file is absent and the view keeps its layout image.
		File file = new File(PhotoUtil.getPhotoSaveDir() + PhotoUtil.getPersonPhotoName());
		if(file.exists()){
			civSelfPic.setImageDrawable(new BitmapDrawable(getResources(), 
					BitmapFactory.decodeFile(PhotoUtil.getPhotoSaveDir() + PhotoUtil.getPersonPhotoName())));
		}
	}

	private void updateView(MobileUser u) {
		Util.saveString("mobile", u.getMobile());
		Util.saveString("username", u.getName());
		Util.saveString("nickname", u.getNickname());
		
		tvActivityTitle.setText(u.getNickname());
	}
	private void queryUserInfo() {
		 // When nothing has been saved yet, 0 and an empty token are sent, and the server's reply
		 // decides the outcome.
		 int mobileUserId = Util.getInt("mobileUserId", 0);
		 String token = Util.getString("token", "");
		 String url = HttpUrl.getUrl(Util, "/Api/Account/queryUserInfo");
		 AsyncHttpClient client = new AsyncHttpClient();
		 RequestParams params = new RequestParams();
		 params.put("token", token);
		 params.put("mobileUserId", Integer.toString(mobileUserId));
		 // The dialog is cancelled in both onSuccess and onFailure, so it closes whichever way the
		 // request ends.
		 loadingDialog = LoadDialog.createLoadingDialog(this, "", true);
		 if(null != loadingDialog)	loadingDialog.show();
		 client.post(url, params ,new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String response) {
				loadingDialog.cancel();
				Gson gson = new Gson();
				try{
					MobileUserResult result = gson.fromJson(response, MobileUserResult.class);
					// When isNotLogin reports a logged-out result, neither the user data nor an
					// error toast is shown here.
					if(!isNotLogin(result)){
					if(result.getStatus()==0){
						user = result.getData();
						// "person_pic" holds the update date of the last downloaded picture, and 0
						// means none. For example, with 100 stored and 150 from the server, the
						// picture is fetched and 150 is saved; with 100 from the server, the
						// download is skipped.
						long oldDate = Util.getLong("person_pic", 0);
						//判断是否跟新个人头像
						if(oldDate==0||user.getUpdateDate()>oldDate){
							PhotoUtil.updatePicFromServer(user.getPic(), PhotoUtil.getPhotoSaveDir() +
									PhotoUtil.getPersonPhotoName(), new UploadCallback() {
								@Override
								public void onSuccess(Object obj) {
									civSelfPic.setImageDrawable(new BitmapDrawable(getResources(), 
											BitmapFactory.decodeFile(PhotoUtil.getPhotoSaveDir() + PhotoUtil.getPersonPhotoName())));
									// The date is saved only after a successful download, so a
									// failed download is retried on the next query.
									Util.saveLong("person_pic", user.getUpdateDate());
								}
							});
						}
						// Runs right away, without waiting for the picture download, which
						// finishes later in its own callback.
						updateView(user);
					}else{
						Toast.makeText(activity_menu_person.this, result.getInfo(), Toast.LENGTH_SHORT).show();
					}
					}
				}catch(JsonSyntaxException e){
					e.printStackTrace();
					Toast.makeText(activity_menu_person.this, "数据错误，请稍候再试试", Toast.LENGTH_SHORT).show();
				}
			}
			@Override
			public void onFailure(Throwable e, String response) {
				loadingDialog.cancel();
				Toast.makeText(activity_menu_person.this, "更新头像失败！请检查网络连接", Toast.LENGTH_SHORT).show();
			}
		});
	}
	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	protected void onResume() {
		super.onResume();
		
	}
	
	void Initialize(){
		super.initTitleBar();
		// The return arrow is hidden on this screen.
		imgV_return.setVisibility(View.INVISIBLE);
		civSelfPic = (CircleImageView)findViewById(R.id.person_self_pic);
		rl_doubanban = (RelativeLayout)findViewById(R.id.submenu_person_layout_dbb);
		rl_myFavor = (RelativeLayout)findViewById(R.id.submenu_person_layout_favor);
		rl_myOrders = (RelativeLayout)findViewById(R.id.submenu_person_layout_myorder);
		
		// This activity is the listener for all four views, and onClick sends each tap to a screen
		// by view id.
		civSelfPic.setOnClickListener(this);
		rl_doubanban.setOnClickListener(this);
		rl_myFavor.setOnClickListener(this);
		rl_myOrders.setOnClickListener(this);
		
		//更新头像
		updateHeadImage();
	}
	
	@SuppressWarnings("unused")
	private void initPersonInfo(MobileUser user){
		//昵称、手机、头像
		tvActivityTitle.setText(StringUtils.isEmpty(user.getNickname())? user.getNickname(): user.getMobile());
		
		if(!StringUtils.isEmpty(user.getPic())){
			
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch(v.getId()){
		case R.id.person_self_pic:
			intent = new Intent();
			intent.setClass(this, PersonInfoActivity.class);
			startActivity(intent);
			break;
		case R.id.submenu_person_layout_myorder:
			Intent intent_order = new Intent();
			intent_order.setClass(this, MyOrderListActivity.class);
			startActivity(intent_order);
			break;
		case R.id.submenu_person_layout_favor:
			Intent intent_favor = new Intent();
			// The bundle is empty, so the favourites screen receives no extras.
			Bundle bundle = new Bundle();
			intent_favor.setClass(this, FavorProductsListActivity.class);
			intent_favor.putExtras(bundle);
			startActivity(intent_favor);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void doOperation() {
		Intent intent = new Intent();
		intent.setClass(this, PersonSettingActivity.class);
		startActivity(intent);
	}
	
	@Override		//监听返回键的监听器
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
			// For example, a press at 10000 ms with exitTime 0 shows the prompt, stores 10000 and
			// consumes the key. A press at 11500 differs by only 1500, so it falls through to the
			// default back handling. A press at 13000 would prompt again.
			if((System.currentTimeMillis()-exitTime) > 2000){  
		    	Toast.makeText(this,"再按一次退出", Toast.LENGTH_SHORT).show();                                
		    	exitTime = System.currentTimeMillis(); 
		    	return true;
		    } 
		}
		return super.onKeyDown(keyCode, event);
	}
}
