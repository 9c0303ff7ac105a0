/*
 * Shows the signed-in user's nickname and avatar, and sends each settings row to another screen,
 * to clearing the cache, or to logging out. onCreate wires the click targets and shows any saved
 * avatar file, then posts the stored token and user id to queryUserInfo. A status-0 response
 * stores the user, downloads a newer avatar when needed, and saves mobile, name and nickname under
 * fixed keys through Util. Logout fires a request to the server without waiting for it, resets the
 * stored id, token and hxPassword, and opens the login screen.
 */
package cn.teltenex.doug.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltenex.common.CircleImageView;
import cn.teltenex.common.UploadCallback;
import cn.teltenex.doug.R;
import cn.teltenex.doug.activity_my.AboutUsActivity;
import cn.teltenex.doug.activity_my.AppUpdateActivity;
import cn.teltenex.doug.activity_my.ShareListActivity;
import cn.teltenex.doug.base.BaseActivity;
import cn.teltenex.doug.serviceData.LoadDialog;
import cn.teltenex.doug.vo.MobileUser;
import cn.teltenex.doug.vo.result.MobileUserResult;
import cn.teltenex.http.service.HttpUrl;
import cn.teltenex.utils.DataCleanManager;
import cn.teltenex.utils.PhotoUtil;
import cn.teltenex.utils.StringUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;

/**
 * 
 * @description 我的
 * 
 * 
 */
public class PersonSettingActivity extends BaseActivity{
	/**
	 * Filled with the nickname by updateView once the user query succeeds.
	 */
	private TextView tvUsername;
	/**
	 * Set from the local avatar file in initialize, and again when a newer avatar finishes
	 * downloading.
	 */
	private CircleImageView civSelfPic;
	/**
	 * Null until queryUserInfo gets a status-0 reply, so a password tap before that passes a null
	 * "user" extra.
	 */
	private MobileUser user;
	/**
	 * Shown while queryUserInfo runs and cancelled in both its success and failure callbacks.
	 */
	private Dialog loadingDialog; 
	@Override
	protected int getLayoutId() {
		return R.id.layout_person_setting;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initialize looks up views, and initialize must run before
		// queryUserInfo, whose callbacks write to tvUsername and civSelfPic.
		setContentView(R.layout.activity_person_setting);
		initTitleBar();
		initialize();
		queryUserInfo();
		
	}
	/**
	 * Only MDY_PASSWORD starts a screen; any other value builds an intent and does nothing with
	 * it. The modify type doubles as the request code.
	 */
	private void openActivity(int modifyType) {
		Intent intent = new Intent();
		intent.putExtra("user", user);
		switch (modifyType) {
		case ModifyUserBaseActivity.MDY_PASSWORD:
			intent.setClass(PersonSettingActivity.this, ModifyPasswordActivity.class);
			startActivityForResult(intent, ModifyUserBaseActivity.MDY_PASSWORD);
			break;
		}
	}

	public void initialize() {
		findViewById(R.id.rl_about_us).setOnClickListener(this);
		findViewById(R.id.rl_clear_cache).setOnClickListener(this);
		findViewById(R.id.rl_modify_pwd).setOnClickListener(this);
		findViewById(R.id.rl_person_info).setOnClickListener(this);
		findViewById(R.id.rl_share).setOnClickListener(this);
		findViewById(R.id.rl_version).setOnClickListener(this);
		findViewById(R.id.btn_logout).setOnClickListener(this);
		tvUsername = (TextView) findViewById(R.id.tv_username);
		civSelfPic = (CircleImageView) findViewById(R.id.civ_self_pic);
		// The directory and the file name are joined by plain concatenation, and the same path is
		// rebuilt when decoding here and when downloading later.
		File picFile = new File(PhotoUtil.getPhotoSaveDir() + PhotoUtil.getPersonPhotoName());
		if (picFile.exists()) {// 如果头像存在，就显示头像
			civSelfPic.setImageDrawable(new BitmapDrawable(getResources(), BitmapFactory.decodeFile(PhotoUtil.getPhotoSaveDir() + PhotoUtil.getPersonPhotoName())));
		}
	}
	/**
	 * Saves mobile, name and nickname under the same keys the download callback uses, then shows
	 * the nickname.
	 */
	private void updateView(MobileUser user) {
		Util.saveString("mobile", user.getMobile());
		Util.saveString("username", user.getName());
		Util.saveString("nickname", user.getNickname());
		tvUsername.setText(user.getNickname());
	}

	@Override
	// 点击事件处理
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_person_info:// 个人资料
			Intent it = new Intent();
			it.setClass(PersonSettingActivity.this,PersonInfoActivity.class);
			startActivity(it);
			break;
		case R.id.rl_modify_pwd:// 修改密码
			openActivity(ModifyUserBaseActivity.MDY_PASSWORD);
			break;
		case R.id.rl_share:// 分享好友
			Intent share = new Intent();
			share.setClass(PersonSettingActivity.this,ShareListActivity.class);
			startActivity(share);
			break;
		case R.id.rl_about_us:// 关于我们
			Intent about = new Intent();
			about.setClass(PersonSettingActivity.this,AboutUsActivity.class);
			startActivity(about);
			break;
		case R.id.rl_version:// 版本升级
			Intent update = new Intent();
			update.setClass(PersonSettingActivity.this,AppUpdateActivity.class);
			startActivity(update);
			break;
		case R.id.rl_clear_cache:// 清空缓存
			clearCache();
			break;
		case R.id.btn_logout:// 退出登录
			
			// The server logout is attempted only with a positive id and a non-empty token; an id
			// of 0 or a blank token skips the request.
			int userId = Util.getInt("mobileUserId", 0);
			String token = Util.getString("token", "");
			if (userId > 0 && !StringUtils.isEmpty(token)) {
				String url = HttpUrl.getUrl(Util, "/Api/Account/logout");
				RequestParams params = new RequestParams();
				params.put("mobileUserId", Integer.toString(userId));
				params.put("token", token);
				AsyncHttpClient client = new AsyncHttpClient();
				// The empty handler ignores the reply, and local state is cleared straight after,
				// without waiting for the server.
				client.post(url, params, new AsyncHttpResponseHandler() {});
			}
			
			// Resetting these values means later reads of "mobileUserId" give 0 and "token" gives
			// "", the same as for a user who never logged in.
			Util.saveInt("mobileUserId", 0);
			Util.saveString("token", "");
			Util.saveString("hxPassword", "");

			Intent fmIt = new Intent();
			fmIt.putExtra("bFromMenu", true);
			fmIt.setClass(PersonSettingActivity.this,activity_Login.class);
			startActivity(fmIt);
			// Finishing removes the settings screen, so back from login does not return here.
			finish();
			break;
		}
	}
	/**
	 * 清空缓存 提示窗
	 */
	private void clearCache() {
		DataCleanManager.cleanApplicationData(PersonSettingActivity.this);
		Toast.makeText(this, "缓存已经清空", Toast.LENGTH_SHORT).show();
	}
	// 个人资料
	private void queryUserInfo() {

		// With nothing saved these default to 0 and "", and the request is still sent with those
		// values.
		int userId = Util.getInt("mobileUserId", 0);
		String token = Util.getString("token", "");

		final String url = HttpUrl.getUrl(Util, "/Api/Account/queryUserInfo");
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		// 添加用户参数,自动对数据进行转码
		params.put("token", token);
		params.put("mobileUserId", Integer.toString(userId));
		loadingDialog = LoadDialog.createLoadingDialog(PersonSettingActivity.this, "", true);
		// createLoadingDialog can give null, so show is guarded.
		if (loadingDialog != null) {
			loadingDialog.show();
		}
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				loadingDialog.cancel();
				Gson json = new Gson();
				try {
					MobileUserResult result = null;
					result = json.fromJson(content, MobileUserResult.class);
					// When isNotLogin reports true, nothing more is done with the reply here.
					if (!isNotLogin(result)) {
						if (result.getStatus() == 0) {
							user = result.getData();
							//先判断本地头像的更新时间
							long old_pic = Util.getLong("person_pic", 0);
							// Example: stored 0 always downloads; stored 1000 against updateDate
							// 1200 downloads; 1200 against 1200 keeps the local file.
							if (old_pic == 0 || user.getUpdateDate() > old_pic) {// 本地无记录或服务器头像更新过
								PhotoUtil.updatePicFromServer(user.getPic(), PhotoUtil.getPhotoSaveDir() + PhotoUtil.getPersonPhotoName(), new UploadCallback() {
									@Override
									public void onSuccess(Object result) {
										civSelfPic.setImageDrawable(new BitmapDrawable(getResources(), BitmapFactory
												.decodeFile(PhotoUtil.getPhotoSaveDir() + PhotoUtil.getPersonPhotoName())));
										// The timestamp is saved only after a successful download,
										// so a failed download is tried again on the next query.
										Util.saveLong("person_pic", user.getUpdateDate());
										//将昵称姓名更新到本地
										Util.saveString("mobile", user.getMobile());
										Util.saveString("username", user.getName());
										Util.saveString("nickname", user.getNickname());
									}
								});
							}
							// Runs at once, whether or not a download started, so the nickname
							// shows before any new avatar arrives.
							updateView(user);

						} else {
							// A non-zero status shows the server's info text instead of updating
							// anything.
							Toast.makeText(selfActivity, result.getInfo(), Toast.LENGTH_SHORT).show();
						}
					}
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					Toast.makeText(PersonSettingActivity.this, "数据异常 ！请稍后再试试", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				loadingDialog.cancel();
				Toast.makeText(selfActivity, "下载头像失败！请检查网络连接", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
}
