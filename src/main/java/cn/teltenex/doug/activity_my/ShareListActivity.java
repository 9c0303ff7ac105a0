/*
 * Shares an app download link through the WeChat SDK. onCreate creates an IWXAPI handle, registers
 * it through ShareUtils and attaches the two share rows to onClick, which sends each row to its
 * own share method.
 */
package cn.teltenex.doug.activity_my;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import cn.teltenex.doug.R;
import cn.teltenex.doug.base.BaseActivity;
import cn.teltenex.utils.ShareUtils;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

//分享软件
public class ShareListActivity extends BaseActivity {

	public IWXAPI api;
	
	@Override
	protected int getLayoutId() {
		return R.id.layout_share_list;
	} 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_share);
		initTitleBar();
		tvActivityTitle.setText("分享软件");
		
		api = WXAPIFactory.createWXAPI(this,"YOUR_WECHAT_APP_ID"); 
		// 将该app注册到微信
		ShareUtils.registerApp(api);
		this.findViewById(R.id.rl_wxhy).setOnClickListener(this);
		this.findViewById(R.id.rl_wxpyq).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) { 
		switch(v.getId()){ 
			case R.id.rl_wxhy:
				shareToWxhy();
			break;
			case R.id.rl_wxpyq:
				shareToWxpyq();
			break; 
			default:
			break;
		}
	}
	
	//微信好友
	public void shareToWxhy(){
		try{
			getApplicationInfo();
			// Decodes a drawable as the thumbnail and shares a web page that points at the
			// download page under the root string resource. Any exception is only logged, so a
			// failed share leaves the screen as it was.
			Bitmap thumb = BitmapFactory.decodeResource(getResources(),R.drawable.weixin_share_logo2);
			ShareUtils.shareWebpage2WeiXin(selfActivity, api,true , "示例旅行", "示例旅行软件分享",getString(R.string.root)+"/CMS/download.php", thumb);
		}catch(Exception e){
			Log.d("shareList", e.getMessage());
		}
	};
	//微信朋友圈
	public void shareToWxpyq(){
		
	};
}
