/*
 * Shows the account screen with the stored nickname and the locally saved avatar, and leads to
 * nickname editing, password change, a photo popup and a logout confirmation. Results come back
 * through onActivityResult: the nickname bar's id rereads the name, request code 20 goes to the
 * gallery handler and 30 to the camera handler. Both photo handlers scale the image, save it as
 * the person photo, broadcast change_person_pic and then call uploadAvatar. uploadAvatar shrinks
 * files over about a megabyte before sending them through UploadAvatarLoader. Logout asks for
 * confirmation first, then sends the logout request and signs off the analytics profile.
 */
package cn.teltenex.doug.activity_my;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.teltenex.common.CircleImageView;
import cn.teltenex.doug.R;
import cn.teltenex.doug.base.BaseActivity;
import cn.teltenex.doug.bean.request.LogoutRequest;
import cn.teltenex.doug.bean.request.UploadAvatarRequest;
import cn.teltenex.http.service.ApiUrls;
import cn.teltenex.utils.PhotoUtil;
import cn.teltenex.util.BitmapScaler;
import cn.teltenex.utils.ImageTools;
import cn.teltenex.util.PopupHelper;

import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class MyAccountAcivity extends BaseActivity {
	RelativeLayout userDetailsBar;
	CircleImageView userLogo;
	TextView nickNameText;
	RelativeLayout nickNameBar;

	RelativeLayout changePwdBar;
	RelativeLayout logoutBar;

	TextView mobileText, hintText;

	LinearLayout rootLayout;

	private PopupWindow menuPopup;

	@Override
	protected int getLayoutId() {
		return R.id.activity_my_account;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_account);

		setupViews();
	}

	@Override
	protected void setupViews() {
		initTitleBar();
		setTitleText("我的账号");
		imgV_peration.setVisibility(View.GONE);
		imgV_return.setVisibility(View.VISIBLE);

		bindViews();
		// refreshAll writes into nickNameText and userLogo, so it must follow bindViews.
		refreshAll();
	}

	protected void bindViews() {
		userDetailsBar = (RelativeLayout) activity.findViewById(R.id.rl_userDetailsBar);
		userDetailsBar.setOnClickListener(activity);
		userLogo = (CircleImageView) activity.findViewById(R.id.civ_userLogo);
		nickNameText = (TextView) activity.findViewById(R.id.tv_nickName);

		nickNameBar = (RelativeLayout) activity.findViewById(R.id.rl_nickNameBar);
		nickNameBar.setOnClickListener(activity);

		changePwdBar=(RelativeLayout) activity.findViewById(R.id.rl_changePwdBar);
		changePwdBar.setOnClickListener(activity);
		logoutBar = (RelativeLayout) activity.findViewById(R.id.rl_logout);
		logoutBar.setOnClickListener(activity);

	}

	protected void refreshAll() {
		showNickName();
		loadAvatar();
	}

	/**
	 * Decodes the saved person photo at full size only if the file exists; otherwise the logo
	 * keeps whatever image the layout gave it.
	 */
	protected void loadAvatar() {
		String oldMobile = Util.getString("key_history_mobile", "");
		String mobile = Util.getString("mobile", "");

		String path = PhotoUtil.getPhotoSaveDir() + PhotoUtil.getPersonPhotoName();
		File f = new File(path);

		if (f.exists()) {
			Resources res = activity.getResources();
			Bitmap bmp = BitmapFactory.decodeFile(path);
			userLogo.setImageDrawable(new BitmapDrawable(res, bmp));
		}
	}

	/**
	 * Reads the same "nickname" key that ModifyNickName compares against, falling back to an empty
	 * string.
	 */
	protected void showNickName() {
		String nickName = Util.getString("nickname", "");
		nickNameText.setText(nickName);
	}
	
	/**
	 * logoutBar only supplies the window for the popup; the popup is placed at the bottom of that
	 * window.
	 */
	private void showPopupMenu() {
		menuPopup = PopupHelper.createPhotoPopup(activity);
		menuPopup.showAtLocation(logoutBar, Gravity.BOTTOM, 0, 0);
	}
	
	private void openModifyNickName() {
		Intent intent = new Intent();
		intent.setClass(activity, ModifyNickName.class);
		// Uses the bar's id as the request code; onActivityResult rereads the nickname only when
		// this returns with RESULT_OK.
		activity.startActivityForResult(intent, R.id.rl_nickNameBar);
	}


	private void openModifyPwd() {
		Intent intent = new Intent();
		intent.setClass(activity, ModifyPwdActivity.class);
		// Started without a result, so nothing on this screen is refreshed when it returns.
		activity.startActivity(intent);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_userDetailsBar:
			showPopupMenu();
			break;
		case R.id.rl_nickNameBar:
			openModifyNickName();
			break;
		case R.id.rl_changePwdBar:
			openModifyPwd();
			break;
		case R.id.rl_logout:
			// Logout happens only through the positive button; the negative button's handler is
			// empty and the dialog just closes.
			new AlertDialog.Builder(activity)
			.setTitle("安全退出")
			.setMessage("是否要退出")
			.setPositiveButton("确定退出", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					logout();
				}
			})
			.setNegativeButton("留在这里", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			}).create().show();
			break;
		default:
			super.onClick(v);
			break;
		}
	}
	
	/**
	 * The analytics sign-off runs straight after the loader starts and does not wait for the
	 * server's reply.
	 */
	final void logout() {
		RequestParams params = new LogoutRequest().getLoadParams(Util);
		String url=ApiUrls.getUrl(Util, "/Api/Account/logout");
		new LogoutLoader(this, activity, url, params).load();
		MobclickAgent.onProfileSignOff();
	}
	
	/**
	 * The data intent is ignored; the photo is read from the temp file path. After
	 * justifyPhotoPic, each side is cut to one eighth, so 3264x2448 becomes 408x306. The image is
	 * saved under getPersonPhotoName(false), but the upload path is built with the no-argument
	 * getPersonPhotoName().
	 */
	private void handleCameraResult(Intent data) {
		String path = PhotoUtil.getPhotoSaveDir() + PhotoUtil.getPhotoTempName();
		Bitmap avatar = BitmapFactory.decodeFile(path);
		avatar = ImageTools.justifyPhotoPic(PhotoUtil.getPhotoSaveDir() + PhotoUtil.getPhotoTempName(), avatar);
		Bitmap bmp = ImageTools.zoomBitmap(avatar, avatar.getWidth() / 8,
				avatar.getHeight() / 8);
		// From here on only the scaled bmp is used; avatar must not be touched again.
		avatar.recycle();

		userLogo.setImageBitmap(bmp);
		ImageTools.savePhotoToSDCard(bmp, PhotoUtil.getPhotoSaveDir(), PhotoUtil.getPersonPhotoName(false));
		activity.sendAction("android.intent.action.change_person_pic", new Intent());

		path = PhotoUtil.getPhotoSaveDir() + PhotoUtil.getPersonPhotoName();

		uploadAvatar(bmp, path);
	}

	/**
	 * Loads the picked image through the content resolver and requests a 150 by 150 copy. A null
	 * bitmap does nothing, and I/O errors are only printed, so the avatar and server stay
	 * unchanged in both cases.
	 */
	private void handleGalleryResult(Intent data) {
		Uri uri = data.getData();
		try {
			Bitmap bitmap = MediaStore.Images.Media.getBitmap(
					getContentResolver(), uri);
			if (bitmap != null) {
				Bitmap bmp = ImageTools.zoomBitmap(bitmap, 150, 150);
				bitmap.recycle();
				ImageTools.savePhotoToSDCard(bmp, PhotoUtil.getPhotoSaveDir(),
						PhotoUtil.getPersonPhotoName(false));
				
				String path = PhotoUtil.getPhotoSaveDir()
						+ PhotoUtil.getPersonPhotoName();
				activity.sendAction(
						"android.intent.action.change_person_pic", new Intent());
				uploadAvatar(bmp, path);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Files over 1,024,000 bytes are re-decoded within 640x960 bounds, deleted and saved again. If
	 * decoding fails, the large file stays as it is and is still uploaded. Only an existing,
	 * non-empty file is sent, and the bitmap goes along to the loader.
	 */
	private void uploadAvatar(Bitmap bitmap, String path) {
		File file = new File(path);
		if (file != null && file.exists() && file.length() > 1024 * 1000) {
			Bitmap bmp = null;
			try {
				bmp = BitmapScaler.decodeScaled(path, 640.0F, 960.0F);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (bmp != null) {
				// 删除上一张图片

				file.delete();
				// 保存压缩后的图片
				ImageTools.savePhotoToSDCard(bmp, PhotoUtil.getPhotoSaveDir(),
						PhotoUtil.getPersonPhotoName(false));
			}

			// A fresh File is made so the exists and length checks below see the re-saved file.
			file = new File(path);
		}
		String url=ApiUrls.getUrl(Util, "/Api/Account/modifyPic");
		if (file.exists() && file.length() > 0) {
			UploadAvatarRequest args=new UploadAvatarRequest(file);
			RequestParams params=args.getLoadParams(Util);
			new UploadAvatarLoader(this, this, url, params, bitmap).load();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored entirely; the gallery and camera handlers rely on this,
		// since they read result data or files that a cancel would not provide.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case R.id.rl_nickNameBar://修改昵称返回的结果
				showNickName();
				break;
			case 20:
				handleGalleryResult(data);
				break;
			case 30:
				handleCameraResult(data);
				break;
			}
		}
	}
}
