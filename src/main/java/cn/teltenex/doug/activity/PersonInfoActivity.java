/*
 * Shows and edits the signed-in user's profile: avatar, name, nickname, mobile, email, gender,
 * birthday and a list of up to ten children. onCreate binds the views, then queryUserInfo fetches
 * the profile, and updateView fills the rows from it; until that reply arrives user is null and
 * onClick ignores every tap. Name, nickname, mobile and email are edited in separate activities
 * started for a result, while gender and birthday are picked in bottom popups and posted straight
 * to modifyUserInfo. A new avatar comes from the camera or gallery and is shrunk, saved locally,
 * uploaded and announced by broadcast. The three parallel baby arrays are kept in step by
 * updateView and by the results of request code 25.
 */
package cn.teltenex.doug.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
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
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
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
import cn.teltenex.doug.vo.MobileUser;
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

public class PersonInfoActivity extends BaseActivity {
	private String TAG = "PersonInfoActivity";
	/**
	 * This marks an empty baby slot and the "not found" result of getBabyViewIdx.
	 */
	private static final int NONE = -1;
	/**
	 * Profile from queryUserInfo. It stays null until that request succeeds, and later edit
	 * results patch it in place.
	 */
	private MobileUser user;
	private DatePicker dpBirthday;
	private TextView tvNickname,tvUsername;
	private TextView tvNicknameTitle;
	private TextView tvMobile, tvEmail, tvGender, tvBirthday, tvAddBaby;

	private View viewPersonPicDlg,viewGenderDlg, viewBirthdayDlg;
	private Dialog loadingDialog;
	private CircleImageView civSelfPic;
	private PopupWindow mPicPopup,mPopWin;
	private int mScreenWidth, mScreenHeight;
	/**
	 * Birthday bounds in milliseconds. maxTime is the moment initialize ran and minTime is a date
	 * in 1900 (see initialize).
	 */
	private long maxTime, minTime;
	private ViewGroup rlNickname,rlAddBaby;
	private ImageView ivArrow;
	private RadioButton rbMale, rbFemale;
	private TextView tvByPhoto,tvFromAlbum;
	/**
	 * babyViews, babyNames and babyIds are parallel arrays: slot i holds row i's layout, its name
	 * label and that child's server id, with NONE marking an empty slot. Filled slots are kept
	 * contiguous from index 0, which the add and delete branches of onActivityResult rely on.
	 */
	private ViewGroup[] babyViews = new ViewGroup[10];
	private TextView[] babyNames = new TextView[10];
	private int[] babyIds = new int[10];
	/**
	 * MIME filter for the gallery picker, so it only offers images.
	 */
	private final String IMAGE_TYPE = "image/*";
	/**
	 * Request codes that tell gallery and camera results apart in onActivityResult. Each must
	 * differ from the ModifyUserBaseActivity types and from 25, because they share one switch.
	 */
	private final int IMAGE_CODE = 20;
	private final int PHOTO_CODE = 30;
	/**
	 * Divisor applied to both avatar dimensions before saving and upload. For example, 4000×3000
	 * becomes 500×375.
	 */
	private final int SCALE = 8;
	
	@Override
	protected int getLayoutId() {
		return R.id.layout_person_info;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initialize must run before queryUserInfo, because the request's callback calls
		// updateView, which writes to the views found there.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_info);
		initTitleBar();
		initialize();
		queryUserInfo();
	}	
	/**
	 * Caches mobile, name and nickname through Util, fills the labels and rebuilds the baby slots.
	 * The birthday is stored in seconds, so it is multiplied by 1000 before formatting, and a
	 * value of 1000 or less leaves the label untouched.
	 */
	private void updateView(MobileUser user){
		Util.saveString("mobile", user.getMobile());
		Util.saveString("username", user.getName());
		Util.saveString("nickname", user.getNickname());
		tvUsername.setText(user.getName());
		tvNickname.setText(user.getNickname());
		tvMobile.setText(user.getMobile());
		tvEmail.setText(user.getEmail());
		
		tvGender.setText(Constant.getGenderName(user.getGender()));
		if(user.getBirthday()>1000) tvBirthday.setText(DateUtils.getDateFormattingString(user.getBirthday()*1000, "yyyy年MM月dd日"));
		// cnt is the server's child count. The fill loop stops at ten slots, so with more than ten
		// children only the first ten are shown and the clearing loop below does nothing.
		int cnt = 0;
		if(user.getChildren()!=null){
			for(int i=0;i<user.getChildren().size()&&i<10;i++){
				Baby baby = user.getChildren().get(i);
				babyIds[i] = baby.getMobileChildId();
				babyViews[i].setVisibility(View.VISIBLE);
				babyNames[i].setText(baby.getName());
			}
			cnt = user.getChildren().size();
		}
		
		// Hides and clears every slot after the last child, so the add branch in onActivityResult
		// finds the first free index.
		for(int i=cnt;i<10;i++){
			babyViews[i].setVisibility(View.GONE);
			babyIds[i] = NONE;
		}
		// The add row is shown only while fewer than nine children are listed (cnt < 9). With nine
		// or ten it is hidden.
		rlAddBaby.setVisibility(cnt < babyIds.length-1?View.VISIBLE:View.GONE);
	}
	

	public void initialize() {
		// Calendar.set treats month index 1 as February and keeps the current time of day, so
		// minTime falls in early February 1900 at the hour initialize ran.
		Calendar cal = Calendar.getInstance();
		maxTime = cal.getTimeInMillis();
		cal.set(1900, 1, 1);
		minTime = cal.getTimeInMillis();

		civSelfPic = (CircleImageView) findViewById(R.id.civ_self_pic);
		tvNickname = (TextView) findViewById(R.id.tv_nickname);
		tvMobile = (TextView) findViewById(R.id.tv_mobile);
		tvEmail = (TextView) findViewById(R.id.tv_email);
		tvGender = (TextView) findViewById(R.id.tv_gender);
		tvBirthday = (TextView) findViewById(R.id.tv_birthday);
		tvUsername=findTextView(R.id.tv_username);
		tvNicknameTitle=findTextView(R.id.tv_nickname_title);
		ivArrow=(ImageView)findViewById(R.id.iv_arrow);
		tvAddBaby = findTextView(R.id.tv_add_baby);
		
		tvBirthday.setOnClickListener(this);
		civSelfPic.setOnClickListener(this);
		tvUsername.setOnClickListener(this);
		tvNickname.setOnClickListener(this);
		tvMobile.setOnClickListener(this);
		tvEmail.setOnClickListener(this);
		tvGender.setOnClickListener(this);
		tvAddBaby.setOnClickListener(this);

		
		// Shows the avatar cached on disk at once, before the server profile arrives.
		File photoFile = new File(PhotoUtil.getPhotoSaveDir()
				+ PhotoUtil.getPersonPhotoName());
		if (photoFile.exists()) {
			civSelfPic
					.setImageDrawable(new BitmapDrawable(
							getResources(),
							BitmapFactory.decodeFile(PhotoUtil
									.getPhotoSaveDir()
									+ PhotoUtil.getPersonPhotoName())));
		}
		findViewById(R.id.rl_self_pic).setOnClickListener(this);
		rlAddBaby = (ViewGroup)findViewById(R.id.rl_add_baby);
		findViewById(R.id.rl_myname).setOnClickListener(this);
		findViewById(R.id.rl_nickname).setOnClickListener(this);
		findViewById(R.id.rl_mobile).setOnClickListener(this);
		findViewById(R.id.rl_email).setOnClickListener(this);
		findViewById(R.id.rl_gender).setOnClickListener(this);
		findViewById(R.id.rl_birthday).setOnClickListener(this);
		findViewById(R.id.rl_add_baby).setOnClickListener(this);
		
		//宝宝列表
		int[] ids = {R.id.rl_baby1,R.id.rl_baby2,R.id.rl_baby3,R.id.rl_baby4,
				R.id.rl_baby5,R.id.rl_baby6,R.id.rl_baby7,R.id.rl_baby8,R.id.rl_baby9,R.id.rl_baby10};
		int[] nameIds = {R.id.tv_baby1,R.id.tv_baby2,R.id.tv_baby3,R.id.tv_baby4,
				R.id.tv_baby5,R.id.tv_baby6,R.id.tv_baby7,R.id.tv_baby8,R.id.tv_baby9,R.id.tv_baby10};
		// ids and nameIds pair up by index, so slot i binds row i's layout and label. Both get
		// this activity as their click listener, and onClick routes the clicks.
		for(int i=0;i<ids.length;i++){
			babyViews[i] = (ViewGroup)findViewById(ids[i]);
			babyNames[i] = findTextView(nameIds[i]);
			babyViews[i].setOnClickListener(this);
			babyNames[i].setOnClickListener(this);
		}
		
		

		//头像
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		// Popup contents are inflated once here and reused each time onClick opens a popup.
		viewPersonPicDlg = layoutInflater.inflate(R.layout.activity_person_pic_dialog, null);
		viewBirthdayDlg = layoutInflater.inflate(R.layout.activity_modify_birthday, null);
		tvByPhoto = (TextView) viewPersonPicDlg.findViewById(R.id.tv_byphoto);
		tvFromAlbum = (TextView) viewPersonPicDlg.findViewById(R.id.tv_fromalbum);
		tvByPhoto.setOnClickListener(this);
		tvFromAlbum.setOnClickListener(this);

		//性别
		viewGenderDlg = layoutInflater.inflate(R.layout.activity_gender_dialog, null);
		// The birthday popup's date picker and save button, bound below, come from this layout.
		viewBirthdayDlg = layoutInflater.inflate(R.layout.activity_birthday_dialog, null);
		rbMale = (RadioButton)viewGenderDlg.findViewById(R.id.rb_male);
		rbFemale = (RadioButton)viewGenderDlg.findViewById(R.id.rb_female);
		rbMale.setOnClickListener(this);
		rbFemale.setOnClickListener(this);
		//生日
		viewBirthdayDlg.findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectBirthday(v);
				
			}
		});
		dpBirthday = (DatePicker) viewBirthdayDlg.findViewById(R.id.datePicker);
	}
	
	/**
	 * The female radio button maps to gender 0 and any other source (the male button) maps to 1.
	 * The method closes the popup, shows the loading dialog and posts modifyUserInfo with type
	 * MDY_GENDER.
	 */
	private void selectGender(View v){
		int gender = rbFemale == v ? 0 : 1;
		PopupWin.closeWin(mPopWin);
		
		loadingDialog = LoadDialog.createLoadingDialog(this, "", true);
		if (loadingDialog != null)
			loadingDialog.show();
		String url = HttpUrl.getUrl(Util,"/Api/Account/modifyUserInfo");
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("mobileUserId", Integer.toString(getMyMobileUserId()));
		params.put("token", getMyToken());
		params.put("modifyType", Integer.toString(ModifyUserBaseActivity.MDY_GENDER));
		params.put("gender", Integer.toString(gender)); 
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				loadingDialog.cancel();
				// The label changes only after the server answers with success; the reply body is
				// not parsed.
				tvGender.setText(Constant.getGenderName(gender));


			}

			@Override
			public void onFailure(Throwable error, String content) {
				loadingDialog.cancel();
				Toast.makeText(selfActivity, "性别修改失败，请稍候重试！", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Builds a millisecond timestamp from the picker's date combined with the current time of day.
	 * A date outside [minTime, maxTime) shows a toast and leaves the popup open; otherwise the
	 * date is posted.
	 */
	private void selectBirthday(View v){
		int y = dpBirthday.getYear();
		int m = dpBirthday.getMonth();
		int d = dpBirthday.getDayOfMonth();
		Calendar cal = Calendar.getInstance();
		cal.set(y, m, d);
		final long selTime =   cal.getTimeInMillis()  ;
		// Picking today gives the current time, which is at or past maxTime, so today is rejected.
		// Yesterday passes.
		if(selTime>=maxTime || selTime < minTime){
			Toast.makeText(selfActivity, "请选择正确的日期 ！" , Toast.LENGTH_SHORT).show();
			return;
		}
		PopupWin.closeWin(mPopWin);
		
		String url = HttpUrl.getUrl(Util,"/Api/Account/modifyUserInfo");
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("mobileUserId", Integer.toString(getMyMobileUserId()));
		params.put("token", getMyToken());
		params.put("modifyType", Integer.toString(ModifyUserBaseActivity.MDY_BIRTHDAY));
		// The server takes seconds. For example, 1500000000999 ms is sent as 1500000000.
		params.put("birthday", Long.toString(selTime/1000)); 
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				loadingDialog.cancel();
				// Kept in seconds to match what updateView and the birthday popup expect.
				user.setBirthday(selTime/1000);
				tvBirthday.setText(DateUtils.getDateFormattingString(selTime, "yyyy年MM月dd日"));
			}

			@Override
			public void onFailure(Throwable error, String content) {
				loadingDialog.cancel();
				Toast.makeText(selfActivity, "出生日期修改失败，请稍候重试！", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * Passes user as the "user" extra and uses the modify type as the request code, so
	 * onActivityResult can dispatch on it. Types not listed here do nothing.
	 */
	private void openActivity(int modifyType) {
		Intent intent = new Intent();
		intent.putExtra("user", user);
		switch (modifyType) {
		case ModifyUserBaseActivity.MDY_EMAIL:
			intent.setClass(PersonInfoActivity.this, ModifyEmailActivity.class);
			startActivityForResult(intent, ModifyUserBaseActivity.MDY_EMAIL);
			break;
		case ModifyUserBaseActivity.MDY_NAME:
			intent.setClass(PersonInfoActivity.this, ModifyUsernameActivity.class);
			startActivityForResult(intent, ModifyUserBaseActivity.MDY_NAME);
			break;
		case ModifyUserBaseActivity.MDY_NICKNAME:
			intent.setClass(PersonInfoActivity.this, ModifyNicknameActivity.class);
			startActivityForResult(intent, ModifyUserBaseActivity.MDY_NICKNAME);
			break;
		case ModifyUserBaseActivity.MDY_GENDER:
			intent.setClass(PersonInfoActivity.this, ModifyGenderActivity.class);
			startActivityForResult(intent, ModifyUserBaseActivity.MDY_GENDER);
			break;
		case ModifyUserBaseActivity.MDY_BIRTHDAY:
			intent.setClass(PersonInfoActivity.this, ModifyBirthdayActivity.class);
			startActivityForResult(intent, ModifyUserBaseActivity.MDY_BIRTHDAY);
			break;
		case ModifyUserBaseActivity.MDY_MOBILE:
			intent.setClass(PersonInfoActivity.this, ModifyMobileActivity.class);
			startActivityForResult(intent, ModifyUserBaseActivity.MDY_MOBILE);
			break;
		default:
			break;
		}
	}
	/**
	 * Maps the clicked row to its slot and opens BabyInfoActivity with that slot's child id.
	 * Request code 25 is shared with BabyAddActivity, and the result's operType tells the two
	 * apart. Ids that are not baby rows return without starting anything.
	 */
	private void openBabyActivity(View view){
		int mobileChildId = -1;
		switch(view.getId()){
		case R.id.rl_baby1:mobileChildId = babyIds[0];break;
		case R.id.rl_baby2:mobileChildId = babyIds[1];break;
		case R.id.rl_baby3:mobileChildId = babyIds[2];break;
		case R.id.rl_baby4:mobileChildId = babyIds[3];break;
		case R.id.rl_baby5:mobileChildId = babyIds[4];break;
		case R.id.rl_baby6:mobileChildId = babyIds[5];break;
		case R.id.rl_baby7:mobileChildId = babyIds[6];break;
		case R.id.rl_baby8:mobileChildId = babyIds[7];break;
		case R.id.rl_baby9:mobileChildId = babyIds[8];break;
		case R.id.rl_baby10:mobileChildId = babyIds[9];break;
		default:return;
		}
		Intent intent = new Intent();
		intent.putExtra("mobileChildId", mobileChildId);
		intent.setClass(PersonInfoActivity.this, BabyInfoActivity.class);
		startActivityForResult(intent, 25);
	}
	@Override
	public void onClick(View v) {
		// Every tap, including the popups, is ignored until queryUserInfo has loaded user.
		if(user==null) return;
		Intent openCameraIntent;
		switch (v.getId()) {
		case R.id.tv_gender:
		case R.id.rl_gender:
			mPopWin=PopupWin.getPopupWin(this, viewGenderDlg, 0, 280);
			mPopWin.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.tv_birthday:
		case R.id.rl_birthday:
			// Seeds the picker with the stored birthday (seconds times 1000) when one is set.
			// Otherwise the picker keeps whatever date it last showed.
			if(user.getBirthday()>1000){
				Calendar cal = Calendar.getInstance();
				cal.setTimeInMillis(user.getBirthday()*1000);
				dpBirthday.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), null);
			}
			mPopWin=PopupWin.getPopupWin(this, viewBirthdayDlg, 0, 500);
			mPopWin.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.rb_male:
		case R.id.rb_female:
			selectGender(v);
			break;
		case R.id.tv_email:
		case R.id.rl_email:
			openActivity(ModifyUserBaseActivity.MDY_EMAIL);
			break;
		case R.id.tv_mobile:
		case R.id.rl_mobile:
			openActivity(ModifyUserBaseActivity.MDY_MOBILE);
			break;
		case R.id.tv_nickname:
		case R.id.rl_nickname:
			openActivity(ModifyUserBaseActivity.MDY_NICKNAME);
			break;
		case R.id.tv_username:
		case R.id.rl_myname:
			openActivity(ModifyUserBaseActivity.MDY_NAME);
			break;
		case R.id.rl_self_pic:
		case R.id.civ_self_pic:
			
			mPopWin=PopupWin.getPopupWin(this, viewPersonPicDlg, 0, 330);
			mPopWin.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.rl_baby1:
		case R.id.rl_baby2:
		case R.id.rl_baby3:
		case R.id.rl_baby4:
		case R.id.rl_baby5:
		case R.id.rl_baby6:
		case R.id.rl_baby7:
		case R.id.rl_baby8:
		case R.id.rl_baby9:
		case R.id.rl_baby10:
			openBabyActivity(v);
			break;
		case R.id.rl_add_baby:
		case R.id.tv_add_baby:	
			Intent intent = new Intent();
			intent.setClass(PersonInfoActivity.this, BabyAddActivity.class);
			startActivityForResult(intent, 25);
			break;
		
		// The camera writes the full-size image to the temp file passed as EXTRA_OUTPUT.
		// handlePhotoCode reads that file, not the returned intent.
		case R.id.tv_byphoto:
			mPopWin=PopupWin.closeWin(mPopWin);
			openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); 
			Uri imageUri = Uri.fromFile(new File(PhotoUtil.getPhotoSaveDir(),PhotoUtil.getPhotoTempName()));
			openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			startActivityForResult(openCameraIntent, PHOTO_CODE);  
			break;
		case R.id.tv_fromalbum:
			mPopWin=PopupWin.closeWin(mPopWin);
			Intent getAlbum = new Intent(Intent.ACTION_GET_CONTENT);
			getAlbum.setType(IMAGE_TYPE);
			startActivityForResult(getAlbum, IMAGE_CODE);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Cancelled or failed results are dropped here. The cases below read extras from data.
		if (resultCode != Activity.RESULT_OK) {
			Log.e(TAG, "ActivityResult resultCode error");
			return;
		}
		switch (requestCode) {
		case IMAGE_CODE:
			handleImageCode(data);
			break;
		case PHOTO_CODE: 
			handlePhotoCode(data);
			break;
			
		case ModifyUserBaseActivity.MDY_MOBILE:
			user.setMobile(data.getStringExtra("mobile"));
			tvMobile.setText(user.getMobile());
			break;
		case ModifyUserBaseActivity.MDY_NAME:
			user.setName(data.getStringExtra("name"));
			tvUsername.setText(user.getName());
			break;
		case ModifyUserBaseActivity.MDY_NICKNAME:
			user.setNickname(data.getStringExtra("nickname"));
			tvNickname.setText(user.getNickname());
			break;
		case ModifyUserBaseActivity.MDY_EMAIL:
			user.setEmail(data.getStringExtra("email"));
			tvEmail.setText(user.getEmail());
			break;
		case ModifyUserBaseActivity.MDY_GENDER:
			// A missing extra falls back to gender 1. For birthday it falls back to 0, which
			// blanks the label because 0 is not above 1000.
			user.setGender(data.getIntExtra("gender", 1));
			tvGender.setText(Constant.getGenderName(user.getGender()));
			break;
		case ModifyUserBaseActivity.MDY_BIRTHDAY:
			user.setBirthday(data.getLongExtra("birthday", 0));
			if(user.getBirthday()>1000){
				tvBirthday.setText(DateUtils.getDateFormattingString(user.getBirthday()*1000, "yyyy年MM月dd日"));
			}else{
				tvBirthday.setText("");
			}
			
			break;
		// Results from BabyInfoActivity and BabyAddActivity. operType chooses rename, append or
		// delete, and mobileChildId locates the slot.
		case 25:
			String babyName=data.getStringExtra("babyName");
			int operType=data.getIntExtra("operType", NONE);
			int mobileChildId = data.getIntExtra("mobileChildId", NONE);
			int idx ;
			switch (operType) {
			case ModifyBabyBaseActivity.SHOW_INFO: // 修改
				idx = getBabyViewIdx(mobileChildId);
				if(idx!=NONE) babyNames[idx].setText(babyName);
						
				break;
			case ModifyBabyBaseActivity.MDY_ADD: // 添加
				idx = NONE;
				// Scans from the end for the last filled slot; the index after it is where the new
				// child goes. With slots 0 to 2 filled, idx is 3. With all empty, idx stays NONE
				// and becomes 0 below. With slot 9 filled, idx is 10, which fails the bound check,
				// so nothing is shown.
				for(int i = babyIds.length-1;i>=0;i--){
					if(babyIds[i]!=NONE){ 
						idx = i+1;
						break;
					}
				}
				if(idx<babyIds.length){
					if(idx==NONE) idx =0;
					babyIds[idx] = mobileChildId;
					babyNames[idx].setText(babyName);
					babyViews[idx].setVisibility(View.VISIBLE);
				}
				break;
			case ModifyBabyBaseActivity.MDY_DELETE: // 删除
				idx = getBabyViewIdx(mobileChildId);
				
				if(idx!=NONE){
					int tmpIdx = idx;
					// Deleting shifts every later visible row up one slot. The first hidden row
					// met is cleared inside the loop. tmpIdx stays set only when row 9 was visible
					// at i = 8, or row 9 itself was deleted; the loop never reaches index 9, so
					// that last row is cleared afterwards. Example: rows 0 to 3 visible, delete row 1, then rows 2 and 3
					// move to 1 and 2 and row 3 is hidden.
					for(int i = idx;i<babyIds.length-1;i++) {
						
						if(babyViews[i+1].getVisibility()==View.VISIBLE){
							babyIds[i] = babyIds[i+1];
							babyNames[i].setText(babyNames[i+1].getText());
							tmpIdx = i+1;
						}
						else{
							babyIds[i] = NONE;
							babyNames[i].setText("");
							babyViews[i].setVisibility(View.GONE);
							tmpIdx = NONE;
						}
						
					}
					if(NONE!=tmpIdx){
						babyIds[tmpIdx] = NONE;
						babyNames[tmpIdx].setText("");
						babyViews[tmpIdx].setVisibility(View.GONE);
					}
				}
				break;
			}
		}
	}
	/**
	 * Linear search that returns the first slot whose id equals mobileChildId, or NONE when no
	 * slot matches.
	 */
	private int getBabyViewIdx(int mobileChildId){
		int idx = NONE;
		for(int i=0;i<babyIds.length;i++){
			if(babyIds[i] == mobileChildId){
				idx = i;
				break;
			}
		}
		return idx;
	}
	/**
	 * data is not read; the image comes from the camera's temp file. It is passed through
	 * ImageTools.justifyPhotoPic and scaled down by SCALE, and the full-size bitmap is recycled
	 * because only the scaled copy is used afterwards. The scaled copy is saved, uploaded and
	 * announced by broadcast.
	 */
	private void handlePhotoCode(Intent data) {
		Bitmap bitmap = BitmapFactory.decodeFile(PhotoUtil.getPhotoSaveDir()+PhotoUtil.getPhotoTempName());
		bitmap = ImageTools.justifyPhotoPic(PhotoUtil.getPhotoSaveDir()
				+ PhotoUtil.getPhotoTempName(), bitmap);
		Bitmap newBitmap = ImageTools.zoomBitmap(bitmap,
				bitmap.getWidth() / SCALE, bitmap.getHeight() / SCALE);
		bitmap.recycle();
		ImageTools.savePhotoToSDCard(newBitmap, PhotoUtil.getPhotoSaveDir(),
				PhotoUtil.getPersonPhotoName(false));
		uploadPersonPic(newBitmap, PhotoUtil.getPhotoSaveDir() + PhotoUtil.getPersonPhotoName());
		playRadio("cn.teltenex.doug.gb_update_head");
		
		
	}
	/**
	 * Loads the picked gallery image through the content resolver. A null bitmap ends the method,
	 * and after that it follows the same scale, save, upload and broadcast steps as the camera
	 * path. Read errors are only printed, with no toast.
	 */
	private void handleImageCode(Intent data) {
		Uri originalUri = data.getData(); // 获得图片的uri
		ContentResolver resolver = getContentResolver();
		Bitmap photo;
		try {
			photo = MediaStore.Images.Media.getBitmap(resolver, originalUri);
			if(photo==null) return;
			Bitmap smallBitmap = ImageTools.zoomBitmap(photo, photo.getWidth() / SCALE,
					photo.getHeight() / SCALE);
			photo.recycle();
			ImageTools.savePhotoToSDCard(smallBitmap, PhotoUtil.getPhotoSaveDir(),
					PhotoUtil.getPersonPhotoName(false));
			uploadPersonPic(smallBitmap, PhotoUtil.getPhotoSaveDir() + PhotoUtil.getPersonPhotoName());
			playRadio("cn.teltenex.doug.gb_update_head");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Sends a broadcast with the given action and no extras, so other components can react to the
	 * avatar change.
	 */
	private void playRadio(String action){
    	Intent intent = new Intent();
		intent.setAction(action);
		sendBroadcast(intent);
	}
	
	/**
	 * Reads the stored user id and token (defaults 0 and "") and shows the loading dialog while
	 * the profile request runs.
	 */
	private void queryUserInfo() {

		int mobileUserId = Util.getInt("mobileUserId", 0);
		String token = Util.getString("token", "");
		String url = HttpUrl.getUrl(Util,"/Api/Account/queryUserInfo");
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("mobileUserId", Integer.toString(mobileUserId));
		loadingDialog = LoadDialog.createLoadingDialog(this, "", true);
		if (loadingDialog != null)
			loadingDialog.show();
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				loadingDialog.cancel();
				Gson json = new Gson();
				try {
					final MobileUserResult result = json.fromJson(content, MobileUserResult.class);
					// isNotLogin from the base class checks the result first. Only status 0 loads
					// the profile; any other status shows the server's info text.
					if (isNotLogin(result)) {
						return;
					} else if (result.getStatus() == 0) {
						user = result.getData();
						
						// "person_pic" holds the update date of the avatar last downloaded or
						// uploaded. The avatar is fetched only when nothing is stored or the
						// server's date is newer. For example, stored 500 and server 600 triggers
						// a download, while equal values skip it.
						final long oldDate = Util.getLong("person_pic", 0);
						if (oldDate==0 || user.getUpdateDate() > oldDate) {
							PhotoUtil.updatePicFromServer(user.getPic(), PhotoUtil.getPhotoSaveDir()+PhotoUtil.getPersonPhotoName(),
									new UploadCallback() {

										@Override
										public void onSuccess(Object data) {
											civSelfPic
													.setImageDrawable(new BitmapDrawable(
															getResources(),
															BitmapFactory.decodeFile(PhotoUtil
																	.getPhotoSaveDir()
																	+ PhotoUtil.getPersonPhotoName())));
											// The timestamp and cached fields are saved only
											// inside this callback. If it is never called, the
											// next query compares against the old value again.
											Util.saveLong("person_pic", user.getUpdateDate());
											Util.saveString("mobile", user.getMobile());
											Util.saveString("username", user.getName());
											Util.saveString("nickname", user.getNickname());
										}
									});
						}
						// Runs at once and does not wait for the avatar download.
						updateView(user);
					} else {
						Toast.makeText(selfActivity,
								result.getInfo(), Toast.LENGTH_SHORT).show();
					}
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					Toast.makeText(PersonInfoActivity.this,
							"数据异常 ！请稍后再试试", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				loadingDialog.cancel();
				Toast.makeText(selfActivity, "下载头像失败！请检查网络连接",
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Uploads the file at path pic. It returns silently if the file is missing or empty, and shows
	 * newBitmap only after the server reports status 0.
	 */
	private void uploadPersonPic(final Bitmap newBitmap,String pic) {
		int mobileUserId = Util.getInt("mobileUserId", 0);
		String token = Util.getString("token", "");
		
		final File file = new File(pic);
		String url = HttpUrl.getUrl(Util,"/Api/Account/modifyPic");
		if (!file.exists())
			return;
		if (file.length() <= 0) {
			return;
		}
		loadingDialog = LoadDialog.createLoadingDialog(this, "", true);
		if (loadingDialog != null)
			loadingDialog.show();
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("mobileUserId", Integer.toString(mobileUserId));
		try {
			// If attaching the file throws, the dialog is cancelled and a toast is shown.
			params.put("pic", file);
		} catch (IOException e) {
			loadingDialog.cancel();
			Toast.makeText(selfActivity, "相片读取失败 ！", Toast.LENGTH_SHORT).show();
		}
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				loadingDialog.cancel();
				Gson json = new Gson();
				try {
					final MobileUserResult result = json.fromJson(content, MobileUserResult.class);
					if (result.getStatus() == 0) {
					    
						// Storing the server's new update date means the next queryUserInfo does
						// not find a newer date, so it skips downloading the avatar that was just
						// uploaded.
						Util.saveLong("person_pic", result.getData().getUpdateDate());
						civSelfPic.setImageBitmap(newBitmap);
						
					} else {
						Toast.makeText(selfActivity,
								result.getInfo(), Toast.LENGTH_SHORT).show();
					}
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					Toast.makeText(PersonInfoActivity.this,
							"数据异常 ！请稍后再试试", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				loadingDialog.cancel();
				Toast.makeText(selfActivity, "上传头像失败！请检查网络连接",
						Toast.LENGTH_SHORT).show();
			}
		});
	}
	
}
