/*
 * Shows one child's profile (photo, name, gender and birthday) fetched from the server for the id
 * passed in the launching intent, and lets the user edit or delete it. onCreate sets up the views
 * and popups in initialize, then queryBabyInfo fills mBaby, which most edit paths need before they
 * will act. Gender and birthday are changed in place from popup windows that post to a modifyChild
 * endpoint, while a name change runs in a separate activity whose result comes back through
 * onActivityResult. Camera or gallery photos are shrunk, saved locally and uploaded, and a stored
 * timestamp per child decides whether the server photo must be downloaded again. On leaving, the
 * result intent tells the caller which child was shown or deleted.
 */
package cn.teltenex.doug.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltenex.common.CircleImageView;
import cn.teltenex.common.Constant;
import cn.teltenex.common.UploadCallback;
import cn.teltenex.doug.R;
import cn.teltenex.doug.base.BaseActivity;
import cn.teltenex.doug.serviceData.LoadDialog;
import cn.teltenex.doug.vo.Baby;
import cn.teltenex.doug.vo.result.BabyResult;
import cn.teltenex.doug.vo.result.MobileUserResult;
import cn.teltenex.http.service.HttpUrl;
import cn.teltenex.utils.DateUtils;
import cn.teltenex.utils.ImageTools;
import cn.teltenex.utils.PhotoUtil;
import cn.teltenex.utils.PopupWin;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Calendar;

/**
 * 宝贝信息界面
 */
public class BabyInfoActivity extends	BaseActivity {
	private String TAG = "BabyInfoActivity";
	private static final int NONE = -1; // 未定义
	private final String IMAGE_TYPE = "image/*";
	/**
	 * Request code for the gallery picker, matched in onActivityResult; it must differ from
	 * PHOTO_CODE and the ModifyBabyBaseActivity codes that share the same switch.
	 */
	private final int IMAGE_CODE = 20;		//SDCard图库返回码
	private final int PHOTO_CODE = 30;		//相机返回码
	/**
	 * Divisor applied to each side, so a 4000x3000 image becomes 500x375, which is 64 times fewer
	 * pixels.
	 */
	private final int SCALE = 8;			//照片缩小比例
	
	private CircleImageView civChildPic;	//宝贝头像
	private TextView tvByPhoto;				//拍照上传
	private TextView tvFromAlbum;			//从相册中上传
	private TextView tvChildName;		//孩子姓名
	private TextView tvBirthday;			//出生日期
	private TextView tvGender;			//性别
	private RadioButton rbMale;
	private RadioButton rbFemale;
	private DatePicker dpBirthday;
	private View viewChildPicDlg;
	private View viewBirthdayDlg;
	private View viewGenderDlg;
	
	// 宝贝信息
	private Baby mBaby;
	/**
	 * Server id of the child, read from the "mobileChildId" extra with 0 when absent; it keys
	 * every request, the local photo file name and the stored photo timestamp.
	 */
	private int mMobileChildId;
	/**
	 * Shared by all requests: each new request overwrites it, so a callback cancels whichever
	 * dialog was created last.
	 */
	private Dialog loadingDialog;
	/**
	 * Popup currently on screen, reassigned each time a popup opens.
	 */
	private PopupWindow mPopWin;
	
	/**
	 * Birthday bounds in milliseconds, set in initialize: maxTime is the moment the screen was
	 * built, minTime the earliest date allowed.
	 */
	private long maxTime;
	private long minTime;
	
	@Override
	protected int getLayoutId() {
		// Hook for BaseActivity; onCreate still sets the content view itself with setContentView.
		return R.id.layout_baby_info;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before initialize runs, because initialize uses it to find the cached photo file.
		this.mMobileChildId = getIntent().getIntExtra("mobileChildId", 0);

		setContentView(R.layout.activity_baby_info);
		initTitleBar();
		initialize();
		// Issued after the views exist, since its callbacks write to them.
		queryBabyInfo();
	}
	
	/**
	 * Birthday is held in seconds and shown after conversion to milliseconds, e.g. 1500000000
	 * becomes 1500000000000; values of 1000 or less count as unset and leave the text as it was.
	 */
	private void updateView(Baby baby) {
		// 孩子姓名
		tvChildName.setText(baby.getName());
		// 孩子性别
		tvGender.setText(Constant.getGenderName(baby.getGender()));
		// 孩子生日
		if (baby.getBirthday() > 1000) {
			tvBirthday.setText(DateUtils.getDateFormattingString(baby.getBirthday()*1000, "yyyy年MM月dd日"));
		}
	}
	
	public void initialize() {
		
		// Calendar months start at 0, so set(1900, 1, 1) gives 1 February 1900, keeping the
		// current time of day.
		Calendar cal = Calendar.getInstance();
		maxTime = cal.getTimeInMillis();
		cal.set(1900, 1, 1);
		minTime = cal.getTimeInMillis();
		// 宝贝头像
		civChildPic=(CircleImageView) findViewById(R.id.civ_child_pic);
		// 孩子姓名
		tvChildName=findTextView(R.id.tv_childname);
		// 出生日期
		tvBirthday=findTextView(R.id.tv_birthday);
		// 性别
		tvGender=findTextView(R.id.tv_gender);
		
		// Both the text views and their surrounding rows route to onClick, which treats each pair
		// of ids the same way.
		tvGender.setOnClickListener(this);
		tvBirthday.setOnClickListener(this);
		tvChildName.setOnClickListener(this);
		
		// 试着加载孩子头像图片
		File f = new File(PhotoUtil.getPhotoSaveDir() + PhotoUtil.getChildPhotoName(mMobileChildId));
		if (f.exists()) {
			civChildPic.setImageDrawable(new BitmapDrawable(getResources(), BitmapFactory.decodeFile(PhotoUtil.getPhotoSaveDir() + PhotoUtil.getChildPhotoName(mMobileChildId))));
		}
		
		findViewById(R.id.rl_child_pic).setOnClickListener(this);
		findViewById(R.id.rl_gender).setOnClickListener(this);
		findViewById(R.id.rl_birthday).setOnClickListener(this);
		findViewById(R.id.rl_childname).setOnClickListener(this);
		findViewById(R.id.rl_delete_baby).setOnClickListener(this);
		
		// 头像选取弹框
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		// Popup contents are inflated once and reused on every opening, so listeners set here stay
		// attached.
		viewChildPicDlg = layoutInflater.inflate(R.layout.activity_person_pic_dialog, null);
		tvByPhoto = (TextView) viewChildPicDlg.findViewById(R.id.tv_byphoto);
		tvFromAlbum = (TextView) viewChildPicDlg.findViewById(R.id.tv_fromalbum);
		tvByPhoto.setOnClickListener(this);
		tvFromAlbum.setOnClickListener(this);
		
		viewGenderDlg = layoutInflater.inflate(R.layout.activity_gender_dialog, null);
		viewBirthdayDlg=layoutInflater.inflate(R.layout.activity_birthday_dialog, null);
		
		
		rbMale=(RadioButton) viewGenderDlg.findViewById(R.id.rb_male);
		rbFemale=(RadioButton) viewGenderDlg.findViewById(R.id.rb_female);
		
		rbMale.setOnClickListener(this);
		rbFemale.setOnClickListener(this);
		
		// The save button uses its own listener rather than the shared onClick.
		viewBirthdayDlg.findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selectBirthday(v);
			}
		});
		
		dpBirthday=(DatePicker) viewBirthdayDlg.findViewById(R.id.datePicker);
		
		// cal still holds the minimum date here, so the picker starts at 1 February 1900 until
		// onClick re-initialises it from a loaded birthday.
		dpBirthday.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), null);
	}
	
	/**
	 * Returns silently before the profile is loaded; the request code equals the modify type, so
	 * onActivityResult can route the returned data by that code.
	 */
	private void openActivity(int modifyType) {
		if (mBaby == null) return;	// 信息未加载时不打开修改页
		Intent intent = new Intent();
		intent.putExtra("baby", mBaby);
		
		switch(modifyType) {
		case ModifyBabyBaseActivity.MDY_NAME:
			intent.setClass(this, ModifyBabyNameActivity.class);
			startActivityForResult(intent, ModifyBabyBaseActivity.MDY_NAME);
			break;
		case ModifyBabyBaseActivity.MDY_GENDER:
			intent.setClass(this, ModifyBabyGenderActivity.class);
			startActivityForResult(intent, ModifyBabyBaseActivity.MDY_GENDER);
			break;
		case ModifyBabyBaseActivity.MDY_BIRTHDAY:
			intent.setClass(this, ModifyBabyBirthdayActivity.class);
			startActivityForResult(intent, ModifyBabyBaseActivity.MDY_BIRTHDAY);
			break;
		}
	}
	
	private void selectGender(View v) {
		// The female button maps to 0 and any other view to 1.
		final int gender=rbFemale==v?0:1;
		PopupWin.closeWin(mPopWin);
		loadingDialog = LoadDialog.createLoadingDialog(this, "", true);
		if (loadingDialog !=null) {
			loadingDialog.show();
		}
		String url = HttpUrl.getUrl(Util, "/Api/Account/modifyChild");
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("mobileUserId", Integer.toString(getMyMobileUserId()));
		params.put("token", getMyToken());
		params.put("mobileChildId", Integer.toString(mMobileChildId));
		params.put("modifyType", Integer.toString(ModifyBabyBaseActivity.MDY_GENDER));
		params.put("gender", Integer.toString(gender));
		// mBaby and the label change only after a successful post; on failure the old gender stays
		// on screen.
		client.post(url, params, new AsyncHttpResponseHandler() {

			public void onSuccess(String response) {
				loadingDialog.cancel();
				if (mBaby != null) mBaby.setGender(gender);
				tvGender.setText(Constant.getGenderName(gender));
			}

			public void onFailure(Throwable throwable, String response) {
				loadingDialog.cancel();
				Toast.makeText(selfActivity, "性别修改失败，请稍候重试！", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * The picked date takes the current time of day and is accepted only if it is before maxTime
	 * and not before minTime; otherwise a toast appears and the popup stays open.
	 */
	private void selectBirthday(View v) {
		int y=dpBirthday.getYear();
		int m=dpBirthday.getMonth();
		int d=dpBirthday.getDayOfMonth();
		Calendar cal = Calendar.getInstance();
		cal.set(y, m, d);
		final long selTime = cal.getTimeInMillis();
		if(selTime < maxTime && selTime >= minTime) {
			PopupWin.closeWin(mPopWin);
			
			String url = HttpUrl.getUrl(Util, "/Api/Account/modifyChild");
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			params.put("mobileUserId", Integer.toString(getMyMobileUserId()));
			params.put("token", getMyToken());
			params.put("mobileChildId", Integer.toString(mMobileChildId));
			params.put("modifyType", Integer.toString(ModifyBabyBaseActivity.MDY_BIRTHDAY));
			// Sent in seconds, e.g. 1500000000000 ms is posted as "1500000000".
			params.put("birthday", Long.toString(selTime/1000));
			client.post(url, params, new AsyncHttpResponseHandler() {

				public void onSuccess(String response) {
					loadingDialog.cancel();
					// Stored in seconds to match the server data, while the label is formatted
					// from the millisecond value.
					if (mBaby != null) mBaby.setBirthday(selTime / 1000);
					tvBirthday.setText(DateUtils.getDateFormattingString(selTime, "yyyy年MM月dd日"));
				}

				public void onFailure(Throwable throwable, String response) {
					loadingDialog.cancel();
					Toast.makeText(selfActivity, "出生日期修改失败，请稍候重试！", Toast.LENGTH_SHORT).show();
				}
			});
		} else {
			Toast.makeText(selfActivity, "请选择正确的日期 ！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 按键点击监听回调
	 */
	@Override
	public void onClick(View v) {
		// Each case lists both the row id and the inner view id so that a tap on either works.
		switch (v.getId()) {
		case R.id.rl_child_pic:
		case R.id.civ_child_pic:
			mPopWin = PopupWin.getPopupWin(this, viewChildPicDlg, 0, 330);
			mPopWin.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.rl_childname:
		case R.id.tv_childname:
			openActivity(ModifyBabyBaseActivity.MDY_NAME);
			break;
		case R.id.rl_gender:
		case R.id.tv_gender:
			mPopWin = PopupWin.getPopupWin(this, viewGenderDlg, 0, 280);
			mPopWin.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.rl_birthday:
		case R.id.tv_birthday:
			// When a birthday is known, the picker is reset to it on every opening; otherwise it
			// keeps whatever date it last showed.
			if (mBaby != null && mBaby.getBirthday() > 1000) {
				Calendar cal = Calendar.getInstance();
				cal.setTimeInMillis(mBaby.getBirthday()*1000);
				dpBirthday.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), null);
			}
			mPopWin = PopupWin.getPopupWin(this, viewBirthdayDlg, 0, 500);
			mPopWin.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.rl_delete_baby:
			deleteChildConfirm();
			break;

		case R.id.rb_male:
		case R.id.rb_female:
			selectGender(v);
			break;
			
		case R.id.tv_byphoto:
			// The value closeWin returns replaces the field.
			mPopWin = PopupWin.closeWin(mPopWin);
			Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes the full image to a fixed temp file, and handlePhotoCode reads the
			// same path, so both must build it from the same names.
			Uri imageUri = Uri.fromFile(new File(PhotoUtil.getPhotoSaveDir(), PhotoUtil.getPhotoTempName()));
			//指定照相机拍照后图像保存的Uri
			openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT , imageUri); 
			startActivityForResult(openCameraIntent, PHOTO_CODE);
			break;
		case R.id.tv_fromalbum:
			mPopWin = PopupWin.closeWin(mPopWin);
			Intent getAlbum = new Intent(Intent.ACTION_GET_CONTENT);
			getAlbum.setType(IMAGE_TYPE);
			startActivityForResult(getAlbum, IMAGE_CODE);
			break;
		}
	}

	/**
	 * No dialog appears until the profile has loaded, because deleteChild reads mBaby.
	 */
	private void deleteChildConfirm() {
		if (mBaby != null) {
			new AlertDialog.Builder(this)
			.setTitle("确定要删除宝贝的信息？")
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					deleteChild();
				}
			})
			.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}).show();
		}
	}
	
	private void deleteChild() {
		loadingDialog = LoadDialog.createLoadingDialog(this, "", true);
		if (loadingDialog !=null) {
			loadingDialog.show();
		}
		String url = HttpUrl.getUrl(Util, "/Api/Account/deleteChild");
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("mobileUserId", Integer.toString(getMyMobileUserId()));
		params.put("token", getMyToken());
		// The id sent comes from the loaded mBaby rather than from the launching intent.
		params.put("mobileChildId", Integer.toString(mBaby.getMobileChildId()));
		client.post(url, params, new AsyncHttpResponseHandler() {

			public void onSuccess(String response) {
				loadingDialog.cancel();
				// The screen closes with the delete result only after the server accepts the
				// request.
				goBackByDelete();
			}

			public void onFailure(Throwable throwable, String response) {
				loadingDialog.cancel();
				Toast.makeText(BabyInfoActivity.this, "删除失败，请稍后再试", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled camera, gallery or modify screen is only logged, and nothing is changed.
		if (resultCode != RESULT_OK) {
			Log.e(TAG, "ActivityResult resultCode error");
		} else {
			switch (requestCode) {
			case IMAGE_CODE:
				handleImageCode(data);
				break;
			case ModifyBabyBaseActivity.MDY_NAME:
				// Modify results are reached only through openActivity, which does not start
				// without a loaded mBaby.
				mBaby.setName(data.getStringExtra("name"));
				tvChildName.setText(mBaby.getName());
				break;
			case ModifyBabyBaseActivity.MDY_GENDER:
				mBaby.setGender(data.getIntExtra("gender", 0));
				tvGender.setText(Constant.getGenderName(mBaby.getGender()));
				break;
			case ModifyBabyBaseActivity.MDY_BIRTHDAY:
				// The returned birthday is in seconds; the default 0 fails the check below and
				// clears the label.
				mBaby.setBirthday(data.getLongExtra("birthday", 0));
				if (mBaby.getBirthday() > 1000) {
					tvBirthday.setText(DateUtils.getDateFormattingString(mBaby.getBirthday()*1000, "yyyy年MM月dd日"));
				}else
					tvBirthday.setText("");
				break;
				
			case PHOTO_CODE:
				handlePhotoCode(data);
				break;
			}
		}
	}
	
	/**
	 * The intent is not used: the image is read back from the temp file given to the camera,
	 * passed with its path to justifyPhotoPic, and shrunk by SCALE; the original is recycled once
	 * the smaller copy exists.
	 */
	private void handlePhotoCode(Intent data) {
		Bitmap bitmap = BitmapFactory.decodeFile(PhotoUtil.getPhotoSaveDir() + PhotoUtil.getPhotoTempName());
		bitmap = ImageTools.justifyPhotoPic(PhotoUtil.getPhotoSaveDir() + PhotoUtil.getPhotoTempName(), bitmap);
		Bitmap newBitmap = ImageTools.zoomBitmap(bitmap, bitmap.getWidth() / SCALE, bitmap.getHeight() / SCALE);
		bitmap.recycle();

		//保存宝贝头像的缩小图片
		ImageTools.savePhotoToSDCard(newBitmap, PhotoUtil.getPhotoSaveDir(), PhotoUtil.getChildPhotoName(mMobileChildId, false));
		//上传宝贝头像
		uploadChild(newBitmap, PhotoUtil.getPhotoSaveDir() + PhotoUtil.getChildPhotoName(mMobileChildId));
	}
	
	/**
	 * The gallery result carries a content Uri, which is decoded through the ContentResolver; a
	 * null bitmap skips the save and upload.
	 */
	private void handleImageCode(Intent data) {
		Bitmap bitmap = null ;
		Uri originalUri = data.getData();
		try {
			ContentResolver resolver = getContentResolver();
			bitmap = MediaStore.Images.Media.getBitmap(resolver, originalUri);
			if (bitmap != null) {
				// 为防止原始图片过大导致内存溢出，这里先缩小原图显示
				Bitmap smallBitmap = ImageTools.zoomBitmap(bitmap, bitmap.getWidth()/SCALE, bitmap.getHeight()/SCALE);
				bitmap.recycle();
				
				String.valueOf(System.currentTimeMillis());
				//保存宝贝头像的缩小图片
				ImageTools.savePhotoToSDCard(smallBitmap, PhotoUtil.getPhotoSaveDir(), PhotoUtil.getChildPhotoName(mMobileChildId, false));
				//上传宝贝头像
				uploadChild(smallBitmap, PhotoUtil.getPhotoSaveDir() + PhotoUtil.getChildPhotoName(mMobileChildId));
			}
		} catch (FileNotFoundException e) {
				e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Status 0 in the JSON reply means success, and any other status shows the server's info text;
	 * a reply that fails to parse shows a generic error.
	 */
	private void queryBabyInfo() {
		int mobileUserId = getMyMobileUserId();
		String token = getMyToken();

		String url = HttpUrl.getUrl(Util, "/Api/Account/queryChildInfo");
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("mobileUserId", Integer.toString(mobileUserId));
		params.put("mobileChildId", Integer.toString(mMobileChildId));
		
		loadingDialog = LoadDialog.createLoadingDialog(this, "", true);
		if (loadingDialog !=null) {
			loadingDialog.show();
		}
		client.post(url, params, new AsyncHttpResponseHandler() {
			public void onSuccess(String response) {
				loadingDialog.cancel();
				
				Gson json = new Gson();
				try {
					// 尝试转换成已知类
					BabyResult result = json.fromJson(response, BabyResult.class);
					if (result.getStatus() == 0) {
						mBaby = result.getData();
						// A stored value of 0 means no photo has been downloaded for this child
						// yet.
						long oldDate = Util.getLong(Constant.getChildPicKey(mMobileChildId), 0);
						// 本地无头像记录或服务器头像较新时重新下载
						if (oldDate == 0 || mBaby.getUpdateDate() > oldDate) {
							PhotoUtil.updatePicFromServer(mBaby.getPic(), PhotoUtil.getPhotoSaveDir() + PhotoUtil.getChildPhotoName(mMobileChildId), 
								new UploadCallback() {
									public void onSuccess(Object result) {
										civChildPic.setImageDrawable(new BitmapDrawable(getResources(), BitmapFactory.decodeFile(PhotoUtil.getPhotoSaveDir() + 
											PhotoUtil.getChildPhotoName(mMobileChildId))));
										Util.saveLong(Constant.getChildPicKey(mMobileChildId), mBaby.getUpdateDate());
									}
								}
							);
						}
						// 更新显示
						updateView(mBaby);
					} else { 
						Toast.makeText(selfActivity, result.getInfo(), Toast.LENGTH_SHORT).show();
					}
				} catch (com.google.gson.JsonSyntaxException e) {
					// 转换失败
					e.printStackTrace();
					Toast.makeText(BabyInfoActivity.this, "数据错误，请稍候再试试", Toast.LENGTH_SHORT).show();
				}
				
			}

			@Override
			public void onFailure(Throwable throwable, String response) {
				loadingDialog.cancel();	
				Toast.makeText(BabyInfoActivity.this, "下载头像失败！请检查网络连接", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * The SHOW_INFO result with the current name is set only once the profile has loaded;
	 * otherwise the base behaviour runs with no result.
	 */
	@Override
	protected void goBack() {
		// 回传参数，标记是否已修改（信息未加载时不回传）
		if (mBaby != null) {
			getIntent().putExtra("operType", ModifyBabyBaseActivity.SHOW_INFO);
			getIntent().putExtra("mobileChildId", mMobileChildId);		//告知是哪个孩子被修改
			getIntent().putExtra("babyName", mBaby.getName());
			this.setResult(RESULT_OK, getIntent());
		}
		super.goBack();
	}
	
	/**
	 * Sets the MDY_DELETE result so the caller can drop this child, then finishes directly rather
	 * than through goBack, which would otherwise overwrite it with SHOW_INFO.
	 */
	private void goBackByDelete() {
		// 回传参数，标记孩子已删除
		getIntent().putExtra("operType", ModifyBabyBaseActivity.MDY_DELETE);
		getIntent().putExtra("mobileChildId", mMobileChildId);		//告知是哪个孩子被删除
		getIntent().putExtra("babyName", mBaby.getName());
		this.setResult(RESULT_OK, getIntent());
		this.finish();
	}
	
	/**
	 * User id and token come from stored values here rather than from getMyMobileUserId and
	 * getMyToken; if the file at pic is missing or empty, nothing is sent and no message appears.
	 */
	private void uploadChild(Bitmap newBitmap, String pic) {
		int mobileUserId = Util.getInt("mobileUserId", 0);
		String token = Util.getString("token", "");
		File file = new File(pic) ;
		String url = HttpUrl.getUrl(Util, "/Api/Account/modifyChildPic");
		
		if (file.exists() && file.length() > 0) {
			loadingDialog = LoadDialog.createLoadingDialog(this, "", true);
			if (loadingDialog !=null) {
				loadingDialog.show();
			}
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			params.put("token", token);
			params.put("mobileUserId", Integer.toString(mobileUserId));
			params.put("mobileChildId", Integer.toString(mMobileChildId));
			try {
				params.put("pic", file);
			} catch (IOException e1) {
				loadingDialog.cancel();
				Toast.makeText(this, "相片读取失败 ！", Toast.LENGTH_SHORT).show();
			}
			client.post(url, params, new AsyncHttpResponseHandler() {
				public void onSuccess(String response) {
					loadingDialog.cancel();
					Gson json = new Gson();
					try {
						// 尝试转换成已知类
						MobileUserResult result = json.fromJson(response, MobileUserResult.class);
						if (result.getStatus() == 0) {
							// Saving the server's update time means the next queryBabyInfo will
							// not download the photo that was just uploaded.
							Util.saveLong(Constant.getChildPicKey(mMobileChildId), result.getData().getUpdateDate());
							civChildPic.setImageBitmap(newBitmap);
						} else { 
							Toast.makeText(selfActivity, result.getInfo(), Toast.LENGTH_SHORT).show();
						}
					} catch (com.google.gson.JsonSyntaxException e) {
						// 转换失败
						e.printStackTrace();
						Toast.makeText(BabyInfoActivity.this, "数据异常 ！请稍后再试试", Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void onFailure(Throwable throwable, String response) {
					loadingDialog.cancel();	
					Toast.makeText(BabyInfoActivity.this, "上传头像失败！请检查网络连接", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
}
