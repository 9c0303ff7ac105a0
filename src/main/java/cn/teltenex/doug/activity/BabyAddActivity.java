/*
 * Collects a new baby's name, gender, birthday and optional photo through bottom popups, and hands
 * them to the inherited modify flow as an add operation. initialize sets the date bounds and
 * defaults, inflates the three popup views once and routes their clicks back to onClick. onClick
 * opens a popup or starts the camera or gallery, and onActivityResult shrinks the returned image,
 * shows it, saves it and records its path in mPic. validate, prepareParams and getResult then read
 * what these steps filled: the typed name, mGender, mBirthday and mPic.
 */
package cn.teltenex.doug.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltenex.common.CircleImageView;
import cn.teltenex.common.Constant;
import cn.teltenex.doug.R;
import cn.teltenex.doug.vo.result.BabyResult;
import cn.teltenex.utils.DateUtils;
import cn.teltenex.utils.ImageTools;
import cn.teltenex.utils.PhotoUtil;
import cn.teltenex.utils.PopupWin;
import cn.teltenex.utils.StringUtils;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Calendar;

public class BabyAddActivity extends ModifyBabyBaseActivity {
	private String TAG = "BabyAddActivity";
	private TextView tvBirthday, tvGender;
	private EditText etName;
	private CircleImageView civChildPic; //宝宝图片

	//all dialogs
	private View viewPicDlg, viewGenderDlg, viewBirthdayDlg;
	private PopupWindow mPopWin;
	/**
	 * Kept in step with tvGender: selectGender writes 0 for the female button and 1 for any other
	 * view, and prepareParams sends it as a decimal string.
	 */
	private int mGender = 0; // 性别 0：女性  1：男性
	private RadioButton rbMale, rbFemale;
	private TextView tvFromAlbum, tvByPhoto;

	private DatePicker dpBirthday;
	/**
	 * Epoch milliseconds of the chosen birthday; it starts at the default set in initialize and
	 * changes only when selectBirthday accepts a date between minTime and maxTime.
	 */
	private long mBirthday;
	private long maxTime, minTime;
	/**
	 * Path of the shrunk photo, set after an image is picked; while it is null, validate and
	 * prepareParams skip the file check and no photo is sent.
	 */
	private String mPic; //user picture

	private int mMobileChildId;

	private final String IMAGE_TYPE = "image/*";
	/**
	 * These request codes let onActivityResult tell gallery results apart from camera results.
	 */
	private final int IMAGE_CODE = 20;
	private final int PHOTO_CODE = 30;
	/**
	 * Divides both sides of the picked image, so a 4000x3000 picture becomes 500x375.
	 */
	private final int SCALE = 8;
	@Override
	protected int getLayoutId() {
		return R.id.layout_baby_add;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		tvActivityTitle.setText("添加宝贝信息");

		View root = findViewById(R.id.layout_baby_add);
		root.requestFocus();

		initialize();
	}

	// 初始化宝贝信息
	private void initialize() {

		// One Calendar is reused: the first read gives now as the upper bound, and each later set
		// moves the date while keeping the current time of day.
		Calendar cal = Calendar.getInstance();

		maxTime = cal.getTimeInMillis();
        // Months are zero-based, so this is 1 February 1900 and the next set is 1 April 2010; cal
        // stays at that default birthday, which both the label and the date picker below show.
        cal.set(1900, 1, 1);
		minTime = cal.getTimeInMillis();
		cal.set(2010, 3, 1);
		mBirthday = cal.getTimeInMillis();

		tvBirthday = findTextView(R.id.tv_birthday);
		tvGender = findTextView(R.id.tv_gender);
		etName = findEditText(R.id.et_name);
		civChildPic = (CircleImageView) findViewById(R.id.civ_child_pic);

		tvGender.setText(Constant.getGenderName(mGender));

		findViewById(R.id.rl_birthday).setOnClickListener(this);
		findViewById(R.id.rl_gender).setOnClickListener(this);
		findViewById(R.id.rl_child_pic).setOnClickListener(this);
		//	用户生日等信息显示
		tvBirthday.setText(DateUtils.getDateFormattingString(cal.getTime(), "yyyy年MM月dd日"));

		LayoutInflater layoutInflater = LayoutInflater.from(this);
		// The popup contents are inflated once here and reused, while onClick builds a new window
		// around the same view each time it opens one.
		viewPicDlg = layoutInflater.inflate(R.layout.activity_person_pic_dialog, null);
		viewGenderDlg = layoutInflater.inflate(R.layout.activity_gender_dialog, null);
		viewBirthdayDlg = layoutInflater.inflate(R.layout.activity_birthday_dialog, null);

		rbMale = (RadioButton) viewGenderDlg.findViewById(R.id.rb_male);
		rbFemale = (RadioButton) viewGenderDlg.findViewById(R.id.rb_female);
		rbMale.setOnClickListener(this);
		rbFemale.setOnClickListener(this);

		// btn of the birthday dialog
		viewBirthdayDlg.findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectBirthday(v);
			}
		});

		dpBirthday = (DatePicker) viewBirthdayDlg.findViewById(R.id.datePicker);
		// No change listener is passed; the picker is only read when the save button calls
		// selectBirthday.
		dpBirthday.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), null); // 日历控件初始化

		tvByPhoto = (TextView) viewPicDlg.findViewById(R.id.tv_byphoto);
		tvFromAlbum = (TextView) viewPicDlg.findViewById(R.id.tv_fromalbum);
		tvByPhoto.setOnClickListener(this);
		tvFromAlbum.setOnClickListener(this);
	}


	// 性别选择
	private void selectGender(View v) {
		mGender = rbFemale == v ? 0 : 1;
		tvGender.setText(Constant.getGenderName(mGender));
		PopupWin.closeWin(mPopWin);
	}

	// 生日日期选择
	private void selectBirthday(View v) {
		int year = dpBirthday.getYear(); // 获得日历控件 年
		int month = dpBirthday.getMonth(); // 获得日历控件 月
		int day = dpBirthday.getDayOfMonth(); // 获得日历控件 日

		Calendar cal = Calendar.getInstance();
		cal.set(year, month, day);
		long selTime = cal.getTimeInMillis();

		// The range includes minTime but stops before maxTime; an out-of-range date shows a toast
		// and leaves the popup open so the user can pick again.
		if (selTime < maxTime && selTime >= minTime) {
			mBirthday = selTime;
			tvBirthday.setText(DateUtils.getDateFormattingString(selTime, "yyyy年MM月dd日"));
			PopupWin.closeWin(mPopWin);
		} else {
			Toast.makeText(selfActivity, "请选择正确的日期 ！", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public int getActivityId() {
		return R.layout.activity_baby_add;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_child_pic:
			case R.id.civ_child_pic:
				// mPopWin holds only the latest window, and each popup gets its own height (330,
				// 280 or 500).
				mPopWin = PopupWin.getPopupWin(this, viewPicDlg, 0, 330);
				mPopWin.showAtLocation(v, Gravity.BOTTOM, 0, 0);
				break;
			case R.id.rl_gender:
				mPopWin = PopupWin.getPopupWin(this, viewGenderDlg, 0, 280);
				mPopWin.showAtLocation(v, Gravity.BOTTOM, 0, 0);
				break;
			case R.id.rl_birthday:
				mPopWin = PopupWin.getPopupWin(this, viewBirthdayDlg, 0, 500);
				mPopWin.showAtLocation(v, Gravity.BOTTOM, 0, 0);
				break;
			case R.id.rb_male:
			case R.id.rb_female:
				selectGender(v);
				break;
			case R.id.tv_byphoto:
				// The value closeWin returns replaces mPopWin before the camera or gallery
				// activity starts.
				mPopWin = PopupWin.closeWin(mPopWin);
				Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				 // The camera writes its full-size picture to this temp file, and handlePhotoCode
				 // reads it back from the same directory and name; the returned Intent is not used
				 // for the photo.
				 Uri imageUri = Uri.fromFile(new File(PhotoUtil.getPhotoSaveDir() , PhotoUtil.getPhotoTempName()));
				openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
				startActivityForResult(openCameraIntent, PHOTO_CODE); // 打开相机
				break;
			case R.id.tv_fromalbum:
				mPopWin = PopupWin.closeWin(mPopWin);
				Intent getAlbum = new Intent(Intent.ACTION_GET_CONTENT); // 开启Pictures画面Type设定为image
				getAlbum.setType(IMAGE_TYPE);
				startActivityForResult(getAlbum, IMAGE_CODE); // 打开相册
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled camera or gallery leaves mPic and the shown picture unchanged.
		if (resultCode != Activity.RESULT_OK) {
			Log.e(TAG, "ActivityResult resultCode error");
			return; // 同时适用于拍照和从相册获取图片
		}

		switch (requestCode) { // 相册相机入口
			case IMAGE_CODE:
				handleImageCode(data);
				break;
			case PHOTO_CODE: // 拍照
				handlePhotoCode(data);
				break;
			default:
				break;
		}
	}

	private void handlePhotoCode(Intent data) {
		Bitmap bitmap = BitmapFactory.decodeFile(PhotoUtil.getPhotoSaveDir()
				+ PhotoUtil.getPhotoTempName());
		// The decoded bitmap is passed with its path to ImageTools.justifyPhotoPic, and that
		// result replaces it before scaling.
		bitmap = ImageTools.justifyPhotoPic(PhotoUtil.getPhotoSaveDir() +
                PhotoUtil.getPhotoTempName(), bitmap);
		Bitmap newBitmap = ImageTools.zoomBitmap(bitmap, bitmap.getWidth() / SCALE, bitmap.getHeight() / SCALE);
		// The source bitmap is recycled once the scaled copy exists, so only newBitmap may be used
		// after this.
		bitmap.recycle();

        // mPic is set before the save below, so if no file ends up at this path, validate reports
        // a photo read failure.
        mPic = PhotoUtil.getPhotoSaveDir() + PhotoUtil.getChildTempPhotoName();
		civChildPic.setImageBitmap(newBitmap);

		ImageTools.savePhotoToSDCard(newBitmap, PhotoUtil.getPhotoSaveDir(), PhotoUtil.getChildTempPhotoName(false));
	}

	private void handleImageCode(Intent data) {
		Uri originalUri = data.getData(); // 获得图片的uri
		try {
			ContentResolver resolver = getContentResolver(); // 获得ContentResolver
			// Loads the full image through the content resolver; a read failure is only printed,
			// leaving mPic and the preview as they were.
			Bitmap bm = MediaStore.Images.Media.getBitmap(resolver, originalUri);

			if (bm != null) {
				Bitmap newBitmap = ImageTools.zoomBitmap(bm, bm.getWidth() / SCALE, bm.getHeight() / SCALE);
				bm.recycle();

                mPic = PhotoUtil.getPhotoSaveDir() + PhotoUtil.getChildTempPhotoName();
				civChildPic.setImageBitmap(newBitmap);

				ImageTools.savePhotoToSDCard(newBitmap, PhotoUtil.getPhotoSaveDir(),
                        PhotoUtil.getChildTempPhotoName(false));
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

    @Override
    public RequestParams prepareParams() {
        RequestParams params = new RequestParams();
        params.put("mobileUserId", Integer.toString(getMyMobileUserId()));
        params.put("token", getMyToken());
        // 设置请求参数
        params.put("name", etName.getText().toString());
        params.put("gender", Integer.toString(mGender));
        // Integer division turns milliseconds into whole seconds, for example 1270080000123
        // becomes 1270080000.
        params.put("birthday", Long.toString(mBirthday / 1000)); // 去掉毫秒位
        params.put("modifyType", Integer.toString(getModifyType()));
        // The photo is attached only when its file exists; if attaching throws, a toast appears
        // and the params are still returned without it.
        if (mPic != null) {
            File file = new File(mPic);
            if (file.exists()) {
                try {
                    params.put("pic", file);
                } catch (IOException e) {
                    Toast.makeText(selfActivity, "相片读取失败 ！", Toast.LENGTH_SHORT).show();
                }
            }
        }
        return params;
    }


    @Override
	public boolean validate() {
		boolean flag = false;
		// 数据校验，宝贝昵称不能为空，不能为空格、tab、回车、换行、超过20字符
		String _babyname = etName.getText().toString();
		// Checks run in order and stop at the first failure, each with its own toast: empty, then
		// longer than 20 chars as counted by String.length, then the allowed character set.
		if (StringUtils.isEmpty(_babyname)) {
			Toast.makeText(selfActivity, "请填写名称 ！", Toast.LENGTH_SHORT).show();
		} else if (_babyname.length() > 20) {
			Toast.makeText(selfActivity, "名称长度不能超过20个字符！", Toast.LENGTH_SHORT).show();
		} else if (!StringUtils.isValidStringCH(_babyname)) {
			Toast.makeText(selfActivity, "名称只能包含中文、英文、数字、下划线和.", Toast.LENGTH_SHORT).show();
		} else {
			// 检查相片
			if (mPic != null) {
				File file = new File(mPic);
				// If a photo path is recorded but its file is gone, validation fails rather than
				// sending the request without the photo.
				if (!file.exists()) {
					Toast.makeText(selfActivity, "相片读取失败 ！", Toast.LENGTH_SHORT).show();
					return flag;
				}
			}
			flag = true;
		}
		return flag;
	}

    @Override
    public Intent getResult(Intent result, String json) {
        Gson gson = new Gson();
        // Parses the server JSON into BabyResult and copies the new child's id from its data into
        // the result Intent, along with the add type and the name as typed.
        BabyResult baby = gson.fromJson(json, BabyResult.class);

        result.putExtra("operType", getModifyType());
        result.putExtra("mobileChildId", baby.getData().getMobileChildId());
        result.putExtra("babyName", etName.getText().toString());
        return result;
    }

    @Override
    public int getModifyType() {
        // MDY_ADD marks this screen as the add case; prepareParams sends it as modifyType and
        // getResult as operType.
        return MDY_ADD;
    }
}
