/*
 * Robolectric tests that drive the account screens against the local test server: registration
 * with a text-message code, login checks, password reset, avatar, nickname and password changes,
 * logout, settings and the message center. Most tests first call register(), which creates a new
 * user through the register screen and reads the sent code back from the server. Each step types
 * into fields or clicks views, then waits with waitUntil for the asynchronous reply before
 * checking toasts, stored keys or the intent the screen started.
 */
package cn.teltenex.doug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.teltenex.doug.activity_my.ContractActivity;
import cn.teltenex.doug.activity_my.LoginActivity;
import cn.teltenex.doug.activity_my.MessageCenterActivity;
import cn.teltenex.doug.activity_my.ModifyNickName;
import cn.teltenex.doug.activity_my.ModifyPwdActivity;
import cn.teltenex.doug.activity_my.MyAccountAcivity;
import cn.teltenex.doug.activity_my.NoticeMsgListActivity;
import cn.teltenex.doug.activity_my.RegistActivity;
import cn.teltenex.doug.activity_my.ResetPwdActivity;
import cn.teltenex.doug.activity_my.SettingActivity;
import cn.teltenex.doug.activity_my.TraddingMsgListActity;
import cn.teltenex.sql.DbHelper;
import cn.teltenex.utils.PhotoUtil;

/**
 * Native graphics gives real Bitmap drawing and PNG encoding, which the avatar test needs when it
 * writes a picture file.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BAccountTest extends AppTest {
	/**
	 * Static and only ever increased, so two register() calls in one run add different counters to
	 * the clock part of the number.
	 */
	static int nextMobile;
	DbHelper store;

	/**
	 * JUnit runs AppTest's startServer first, so this runs with the new server up and MySQLite.db
	 * already cleared; it stores the app's idname resource under the key BBookingTest fills
	 * through FieldHolds.
	 */
	@Before
	public void root() {
		store = DbHelper.getInstance(RuntimeEnvironment.getApplication());
		store.saveString("idname", RuntimeEnvironment.getApplication().getString(R.string.idname));
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Registers a new user on the register screen; returns the mobile. */
	String register() {
		// Builds 139 plus eight digits: with nextMobile now 1 and nanoTime % 10000000 equal to
		// 4567890, the sum 4567891 is padded to 04567891, giving 13904567891.
		String mobile = "139" + String.format("%08d", ++nextMobile + System.nanoTime() % 10000000);
		RegistActivity a = Robolectric.buildActivity(RegistActivity.class).setup().get();
		// A click on a view with no listener does nothing, so the test waits for the button to be
		// wired first.
		waitUntil(() -> a.findViewById(R.id.tv_gainCodeBtn).hasOnClickListeners());
		type(a, R.id.et_phoneNum, mobile);
		a.findViewById(R.id.tv_gainCodeBtn).performClick();
		// lastCode stays null until the server has received the code request for this number, so
		// this also proves the click sent it.
		waitUntil(() -> server.lastCode(mobile) != null);
		// The countdown text on the button shows the app has handled the server's answer before
		// the form is filled.
		waitUntil(() -> ((TextView) a.findViewById(R.id.tv_gainCodeBtn)).getText().toString().endsWith("秒后重新获取"));
		type(a, R.id.et_code, server.lastCode(mobile));
		type(a, R.id.et_pwd, "pass1");
		type(a, R.id.et_nickName, "豆豆");
		a.findViewById(R.id.rl_btnBar).performClick();
		// The screen finishing is taken as the sign that registration went through.
		waitUntil(a::isFinishing);
		return mobile;
	}

	@Test
	public void registerWithMobileCodeAndAgreement() {
		register();
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		// The default 0 makes this pass only if a positive user id was stored.
		assertTrue(store.getInt("mobileUserId", 0) > 0);
		// A second register screen is opened only to follow the agreement link into
		// ContractActivity, whose WebView must hold the agreement text.
		RegistActivity a = Robolectric.buildActivity(RegistActivity.class).setup().get();
		waitUntil(() -> a.findViewById(R.id.tv_agreement).hasOnClickListeners());
		a.findViewById(R.id.tv_agreement).performClick();
		Intent next = shadowOf((Activity) a).getNextStartedActivity();
		ContractActivity c = Robolectric.buildActivity(ContractActivity.class, next).setup().get();
		assertTrue(shadowOf((android.webkit.WebView) c.findViewById(R.id.wv_contract_info)).getLastLoadDataWithBaseURL().data.contains("用户协议"));
	}

	@Test
	public void loginRefusesBadInputThenLogsIn() {
		String mobile = register();
		// An empty token makes the login screen treat the user as logged out, while the stored
		// mobile still fills the number field.
		store.saveString("token", "");
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals(mobile, ((EditText) a.findViewById(R.id.et_phoneNum)).getText().toString());
		// A valid number with no password gives the password toast; a two-digit number gives the
		// number toast; only the real pair finishes the screen and saves a token.
		a.findViewById(R.id.rl_btnBar).performClick();
		assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
		type(a, R.id.et_phoneNum, "12");
		type(a, R.id.et_pwd, "pass1");
		a.findViewById(R.id.rl_btnBar).performClick();
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		type(a, R.id.et_phoneNum, mobile);
		a.findViewById(R.id.rl_btnBar).performClick();
		waitUntil(a::isFinishing);
		assertTrue(store.getString("token", "").length() > 0);
	}

	@Test
	public void resetPasswordSavesTheNumberUsed() {
		String mobile = register();
		// A different number is stored first, so the test shows the reset moves it to
		// key_history_mobile and saves the number typed here.
		store.saveString("mobile", "13900000000");
		ResetPwdActivity a = Robolectric.buildActivity(ResetPwdActivity.class).setup().get();
		waitUntil(() -> a.findViewById(R.id.tv_gainCodeBtn).hasOnClickListeners());
		type(a, R.id.et_phoneNum, mobile);
		a.findViewById(R.id.tv_gainCodeBtn).performClick();
		waitUntil(() -> server.lastCode(mobile) != null);
		type(a, R.id.et_code, server.lastCode(mobile));
		type(a, R.id.et_newPwd, "pass2");
		type(a, R.id.et_comfirmPwd, "pass2");
		a.findViewById(R.id.rl_btnBar).performClick();
		waitUntil(a::isFinishing);
		assertEquals(mobile, store.getString("mobile", ""));
		assertEquals("13900000000", store.getString("key_history_mobile", ""));
	}

	@Test
	public void accountAvatarNicknamePasswordLogout() throws Exception {
		register();
		MyAccountAcivity a = Robolectric.buildActivity(MyAccountAcivity.class).setup().get();
		assertEquals("豆豆", ((TextView) a.findViewById(R.id.tv_nickName)).getText().toString());
		// 头像：从相册选
		Bitmap photo = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.RED);
		// The picture goes to PhotoUtil's temporary photo path, so the album result below points
		// at a real 64×64 PNG.
		try (FileOutputStream out = new FileOutputStream(PhotoUtil.getPhotoSaveDir() + PhotoUtil.getPhotoTempName())) {
			photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		a.findViewById(R.id.rl_userDetailsBar).performClick();
		// The avatar bar opens a popup; its from-album entry starts an activity for result, whose
		// intent is needed to deliver the reply.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_fromalbum).performClick();
		Intent album = shadowOf((Activity) a).getNextStartedActivityForResult().intent;
		shadowOf((Activity) a).receiveResult(album, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(new java.io.File(PhotoUtil.getPhotoSaveDir() + PhotoUtil.getPhotoTempName()))));
		waitUntil(() -> "头像已上传".equals(ShadowToast.getTextOfLatestToast()));
		// 昵称
		ModifyNickName n = Robolectric.buildActivity(ModifyNickName.class).setup().get();
		type(n, R.id.et_nickName, "豆豆妈");
		n.findViewById(R.id.rl_btnBar).performClick();
		waitUntil(n::isFinishing);
		assertEquals("豆豆妈", store.getString("nickname", ""));
		// 密码
		ModifyPwdActivity p = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
		type(p, R.id.et_oldPwd, "pass1");
		type(p, R.id.et_newPwd, "pass2");
		// Confirm differs from the new password, so the screen refuses with a toast; the retry
		// with matching entries finishes it.
		type(p, R.id.et_comfirmPwd, "pass3");
		p.findViewById(R.id.rl_btnBar).performClick();
		assertEquals("两次输入的密码不相同，请检查", ShadowToast.getTextOfLatestToast());
		type(p, R.id.et_comfirmPwd, "pass2");
		p.findViewById(R.id.rl_btnBar).performClick();
		waitUntil(p::isFinishing);
		assertEquals("密码已修改", ShadowToast.getTextOfLatestToast());
		// 退出
		a.findViewById(R.id.rl_logout).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// With default "x", the check fails if the token key were missing rather than set to empty
		// by logout.
		waitUntil(a::isFinishing);
		assertEquals("", store.getString("token", "x"));
	}

	@Test
	public void settingsClearCacheVersionAndService() {
		SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertEquals("1.0", ((TextView) a.findViewById(R.id.tv_versionName)).getText().toString());
		a.findViewById(R.id.rl_clearCacheBar).performClick();
		assertEquals("缓存已经清空", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.rl_versionBar).performClick();
		// The version check's toast is waited for through the looper instead of asserted at once.
		waitUntil(() -> "已经是最新版本了".equals(ShadowToast.getTextOfLatestToast()));
		a.findViewById(R.id.rl_customerServiceBar).performClick();
		assertEquals(Intent.ACTION_DIAL, shadowOf((Activity) a).getNextStartedActivity().getAction());
		a.findViewById(R.id.rl_loadImageOrNotBar).performClick();
		// The default 1 means an unset key reads as on; clicking the bar stores 0.
		assertEquals(0, store.getInt("loadImage", 1));
	}

	@Test
	public void messageCenterCountsAndLists() {
		register();
		MessageCenterActivity a = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
		TextView marks = (TextView) a.findViewById(R.id.iv_noticeMessageMarks);
		// The mark shows once the counts have loaded; its text has a leading space before the
		// count.
		waitUntil(() -> marks.getVisibility() == View.VISIBLE);
		assertEquals(" 2", marks.getText().toString());
		a.findViewById(R.id.rl_noticeMessageBar).performClick();
		Intent next = shadowOf((Activity) a).getNextStartedActivity();
		NoticeMsgListActivity list = (NoticeMsgListActivity) Robolectric.buildActivity(NoticeMsgListActivity.class, next).setup().get();
		ListView lv = (ListView) list.findViewById(R.id.list_view);
		// The adapter holds two rows beyond the messages (an empty answer gives 2), so count - 2
		// == 2 means both notices are listed.
		waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() - 2 == 2);
		MessageCenterActivity again = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
		waitUntil(() -> again.findViewById(R.id.rl_noticeMessageBar).hasOnClickListeners());
		// Opened with nothing else set up, the trading list must end with the no-more-messages
		// toast.
		TraddingMsgListActity trading = Robolectric.buildActivity(TraddingMsgListActity.class).setup().get();
		waitUntil(() -> "没有更多消息".equals(ShadowToast.getTextOfLatestToast()));
	}
}
