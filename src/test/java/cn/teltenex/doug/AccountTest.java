package cn.teltenex.doug;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Scanner;

import javax.imageio.ImageIO;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.teltenex.doug.activity.BabyInfoActivity;
import cn.teltenex.doug.activity.ModifyBabyBirthdayActivity;
import cn.teltenex.doug.activity.ModifyBabyGenderActivity;
import cn.teltenex.doug.activity.ModifyBirthdayActivity;
import cn.teltenex.doug.activity.ModifyGenderActivity;
import cn.teltenex.doug.activity.ModifyPasswordActivity;
import cn.teltenex.doug.activity.FavorProductsListActivity;
import cn.teltenex.doug.activity.PersonInfoActivity;
import cn.teltenex.doug.activity.PersonSettingActivity;
import cn.teltenex.doug.activity.UpdateAppDialogActivity;
import cn.teltenex.doug.activity.activity_Login;
import cn.teltenex.doug.activity.activity_Menu2;
import cn.teltenex.doug.activity.activity_menu_person;
import cn.teltenex.doug.activity_my.AboutUsActivity;
import cn.teltenex.doug.activity_my.AppUpdateActivity;
import cn.teltenex.doug.activity_my.ShareListActivity;
import cn.teltenex.doug.activity_travel.ContractActivity;
import cn.teltenex.doug.vo.result.ServerAppVersionResult;
import cn.teltenex.sql.FieldHolds;
import cn.teltenex.utils.PhotoUtil;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTest {
	/**
	 * Shared by all tests and incremented before use, so within a run the suffixes start at
	 * 00000001 and never repeat.
	 */
	static int users;
	/**
	 * The intent most recently taken by open, kept so a test can pass it to back once the child
	 * finishes; the next open overwrites it.
	 */
	static Intent last;

	static activity_Menu2 menu() {
		activity_Menu2 m = Robolectric.buildActivity(activity_Menu2.class).setup().get();
		// setup runs the full create, start and resume cycle, and the menu starts a screen at
		// once; taking that intent off the queue keeps the next open(menu) from picking it up.
		shadowOf((Activity) m).getNextStartedActivity(); // the tutorial
		return m;
	}

	/** Starts the screen that `from` asked for (the intent is kept in `last`). */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T open(Activity from) throws Exception {
		// getNextStartedActivity removes the intent from the queue, so each open uses up one
		// started screen. The class is loaded by name from the intent's component, and the intent
		// is passed in so its extras reach onCreate.
		last = shadowOf(from).getNextStartedActivity();
		return (T) Robolectric.buildActivity((Class<T>) Class.forName(last.getComponent().getClassName()), last).setup().get();
	}

	/** Hands the result of `child` back to `parent`, which started it with `last`. */
	static void back(Activity parent, Intent started, Activity child) {
		// Calls the parent's onActivityResult with the child's result code and data, matched to
		// the request that started the child.
		shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void type(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	static String post(String path, String form) throws Exception {
		// Posts a form body and returns the whole response; the \A delimiter makes Scanner read
		// everything as one token.
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:18631" + path).openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(form.getBytes("UTF-8"));
		try (InputStream in = c.getInputStream()) {
			return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		}
	}

	/** A new user on the server (password pw123), named 豆豆n. */
	static String signUp() throws Exception {
		// 139 plus the counter padded to 8 digits, so users 3 gives 13900000003, which has 11
		// digits as the phone check requires.
		String m = String.format("139%08d", ++users);
		post("/Api/Account/sendMobileCode", "mobile=" + m + "&opt=1");
		// The code the server issued for this number is read back through server.lastCode, so
		// registration passes verification.
		post("/Api/Account/register", "mobile=" + m + "&password=pw123&nickname=" + URLEncoder.encode("豆豆" + users, "UTF-8") + "&code=" + server.lastCode(m));
		return m;
	}

	/** Logs in as a new user through the 我的 tab; the menu then shows that tab. */
	static activity_Menu2 loggedIn() throws Exception {
		activity_Menu2 menu = menu();
		String m = signUp();
		click(menu, R.id.rBtmn_menu_my);
		activity_Login login = open(menu);
		type(login, R.id.det_name, m);
		type(login, R.id.det_password, "pw123");
		click(login, R.id.btn_login);
		// Login finishes asynchronously; the menu switching to the person tab shows that it
		// succeeded.
		waitUntil(() -> menu.getCurrentActivity() instanceof activity_menu_person);
		return menu;
	}

	/** Saves on the edit screen `child` that `parent` started with `started`, and hands back its result. */
	static void save(Activity parent, Intent started, Activity child) {
		click(child, R.id.tv_title_save);
		// The save may call the server, so the result is only handed back once the screen has
		// finished.
		waitUntil(child::isFinishing);
		back(parent, started, child);
	}

	/** A 100x100 picture (the size Robolectric gives a decoded stream) from the album, handed to `a`, which has just asked for one. */
	static void pickFromAlbum(Activity a) throws Exception {
		File f = new File(PhotoUtil.getPhotoSaveDir() + "album.png");
		// A real PNG file in the photo folder; it is delivered as the album result by its file
		// URI.
		ImageIO.write(new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB), "png", f);
		// Choosing the album option starts a picker, whose intent is taken and answered with
		// RESULT_OK and the file's URI.
		shadowOf(a.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_fromalbum).performClick();
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
	}

	static void shows(String path, ImageView v, int width) {
		// First waits until the server's copy of the picture has the expected width, so the upload
		// is checked.
		waitUntil(() -> {
			try {
				return ImageIO.read(new URL("http://127.0.0.1:18631" + path)).getWidth() == width;
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		// Then waits until the view shows a bitmap of the same width, so the screen's refresh is
		// checked too.
		waitUntil(() -> ((BitmapDrawable) v.getDrawable()).getBitmap().getWidth() == width);
	}

	static void toast(String s) {
		// Polls until the latest toast has exactly this text, which catches toasts shown from
		// background work.
		waitUntil(() -> s.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void logInRefusesBadInputStoresTheTokenAndMyTabAsksAgainWhenItExpires() throws Exception {
		activity_Menu2 menu = menu();
		String m = signUp();
		click(menu, R.id.rBtmn_menu_my);
		activity_Login login = open(menu);
		// An empty phone number, then an empty password, then a wrong password are each refused
		// with their own toast before the right password works.
		click(login, R.id.btn_login);
		toast(login.getString(R.string.input_phone_number));
		type(login, R.id.det_name, m);
		click(login, R.id.btn_login);
		toast(login.getString(R.string.input_pwd));
		type(login, R.id.det_password, "wrong");
		click(login, R.id.btn_login);
		toast("手机号码或密码不对");
		type(login, R.id.det_password, "pw123");
		click(login, R.id.btn_login);
		waitUntil(() -> menu.getCurrentActivity() instanceof activity_menu_person);
		assertTrue(login.isFinishing());
		FieldHolds fh = FieldHolds.getInstance(menu);
		// A positive user id shows that the login answer was stored.
		assertTrue(fh.getInt("mobileUserId", 0) > 0);
		// Replacing the token with one the server rejects and switching tabs away and back makes
		// the 我的 tab query again and start the login screen.
		fh.saveString("token", "expired");
		click(menu, R.id.rBtmn_menu_weekend);
		click(menu, R.id.rBtmn_menu_my);
		waitUntil(() -> shadowOf((Activity) menu).peekNextStartedActivity() != null);
		assertEquals(activity_Login.class.getName(), shadowOf((Activity) menu).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void registerWithTheMobileCodeAfterReadingTheAgreement() throws Exception {
		activity_Menu2 menu = menu();
		click(menu, R.id.rBtmn_menu_my);
		activity_Login login = open(menu);
		click(login, R.id.regist_btn);
		Activity regist = open(login);
		assertEquals("注册", text(regist, R.id.tv_title_name));
		click(regist, R.id.tv_agreement);
		assertTrue(open(regist) instanceof ContractActivity);
		// A number that is too short is refused with a toast.
		type(regist, R.id.edt_number, "139");
		click(regist, R.id.btn_agreed);
		toast("请输入手机号码,或输入少于 11 位！");
		String m = String.format("138%08d", ++users);
		type(regist, R.id.edt_number, m);
		// With the server stopped, the code request fails: the error toast shows and the progress
		// dialog must be closed. The same press then works once the server is started again.
		server.stop();
		click(regist, R.id.btn_agreed);
		toast("连接服务器失败！请检查网络连接");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		startServer();
		click(regist, R.id.btn_agreed);
		waitUntil(() -> shadowOf(regist).peekNextStartedActivity() != null);
		Activity setpwd = open(regist);
		type(setpwd, R.id.det_validation, server.lastCode(m));
		type(setpwd, R.id.det_password, "pw123");
		click(setpwd, R.id.btn_nextStep);
		toast(login.getString(R.string.msg_success_register));
		// A successful registration closes all three screens and stores the new user's id.
		assertTrue(setpwd.isFinishing() && regist.isFinishing() && login.isFinishing());
		assertTrue(FieldHolds.getInstance(menu).getInt("mobileUserId", 0) > 0);
	}

	@Test
	public void resetPasswordWithTheMobileCode() throws Exception {
		activity_Menu2 menu = menu();
		String m = signUp();
		click(menu, R.id.rBtmn_menu_my);
		activity_Login login = open(menu);
		click(login, R.id.forget_pwd_btn);
		Activity regist = open(login);
		assertEquals("找回密码", text(regist, R.id.tv_title_name));
		type(regist, R.id.edt_number, m);
		click(regist, R.id.btn_agreed);
		waitUntil(() -> shadowOf(regist).peekNextStartedActivity() != null);
		Activity setpwd = open(regist);
		type(setpwd, R.id.det_validation, server.lastCode(m));
		type(setpwd, R.id.det_password, "new456");
		click(setpwd, R.id.btn_nextStep);
		toast("设置密码成功");
		// The server's login accepting the new password with status 0 shows that the reset reached
		// it.
		assertTrue(post("/Api/Account/login", "mobile=" + m + "&password=new456").contains("\"status\":0"));
	}

	@Test
	public void myTabShowsTheNicknameAndOpensFavouritesAndSettings() throws Exception {
		activity_Menu2 menu = loggedIn();
		Activity my = menu.getCurrentActivity();
		// The title shows the nickname 豆豆n given at sign-up once the tab has loaded the user.
		waitUntil(() -> text(my, R.id.tv_title_name).equals("豆豆" + users));
		click(my, R.id.submenu_person_layout_favor);
		assertTrue(open(my) instanceof FavorProductsListActivity);
		click(my, R.id.imgV_title_operation);
		assertTrue(open(my) instanceof PersonSettingActivity);
		click(my, R.id.person_self_pic);
		assertTrue(open(my) instanceof PersonInfoActivity);
	}

	@Test
	public void editProfileSavesTheNicknameAndRefusesABadEmail() throws Exception {
		Activity my = loggedIn().getCurrentActivity();
		click(my, R.id.person_self_pic);
		Activity info = open(my);
		waitUntil(() -> text(info, R.id.tv_nickname).equals("豆豆" + users));
		click(info, R.id.rl_email);
		Activity email = open(info);
		type(email, R.id.et_newEmail, "not-an-email");
		// The bad address is refused with a toast; the test then goes on to the info screen's
		// nickname row.
		click(email, R.id.tv_title_save);
		toast("请输入正确的Email");
		click(info, R.id.rl_nickname);
		Activity nick = open(info);
		// Copied now because the next open overwrites last.
		Intent started = last;
		type(nick, R.id.et_newNickname, "小明");
		click(nick, R.id.tv_title_save);
		waitUntil(nick::isFinishing);
		back(info, started, nick);
		assertEquals("小明", text(info, R.id.tv_nickname));
		// Checks that the nickname reached the server, not just the screen.
		assertTrue(post("/Api/Account/queryUserInfo", "mobileUserId=" + FieldHolds.getInstance(info).getInt("mobileUserId", 0)
				+ "&token=" + FieldHolds.getInstance(info).getString("token", "")).contains("\"nickname\":\"小明\""));
	}

	@Test
	public void avatarFromTheCameraOrTheAlbumIsUploadedAndShown() throws Exception {
		Activity my = loggedIn().getCurrentActivity();
		waitUntil(() -> FieldHolds.getInstance(my).getLong("person_pic", 0) > 0); // the tab has fetched the old picture
		click(my, R.id.person_self_pic);
		Activity info = open(my);
		waitUntil(() -> text(info, R.id.tv_mobile).length() > 0);
		click(info, R.id.rl_self_pic);
		shadowOf(info.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_byphoto).performClick();
		Intent camera = shadowOf(info).getNextStartedActivity();
		// The camera returns no data and the photo is taken from the temp file, so a 160x160 PNG
		// is written there before the answer.
		ImageIO.write(new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB), "png", new File(PhotoUtil.getPhotoSaveDir() + PhotoUtil.getPhotoTempName()));
		shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
		String pic = "/Uploads/avatar/u" + FieldHolds.getInstance(info).getInt("mobileUserId", 0) + ".png";
		// The expected widths, 20 for the 160-pixel camera photo and 12 for the 100-pixel album
		// picture, are what the avatar must measure both on the server and in the view.
		shows(pic, (ImageView) info.findViewById(R.id.civ_self_pic), 20);
		click(info, R.id.rl_self_pic);
		pickFromAlbum(info);
		shows(pic, (ImageView) info.findViewById(R.id.civ_self_pic), 12);
	}

	@Test
	public void childrenAddRenameAndDelete() throws Exception {
		Activity my = loggedIn().getCurrentActivity();
		click(my, R.id.person_self_pic);
		Activity info = open(my);
		waitUntil(() -> text(info, R.id.tv_nickname).length() > 0);
		click(info, R.id.rl_add_baby);
		Activity add = open(info);
		Intent started = last;
		type(add, R.id.et_name, "乐乐");
		click(add, R.id.tv_title_save);
		waitUntil(add::isFinishing);
		back(info, started, add);
		// The new child shows in the first child row once the result is handed back.
		assertEquals("乐乐", text(info, R.id.tv_baby1));
		click(info, R.id.rl_baby1);
		BabyInfoActivity baby = open(info);
		started = last;
		waitUntil(() -> text(baby, R.id.tv_childname).equals("乐乐"));
		click(baby, R.id.rl_childname);
		Activity rename = open(baby);
		Intent renameStarted = last;
		type(rename, R.id.et_newUsername, "欢欢");
		click(rename, R.id.tv_title_save);
		waitUntil(rename::isFinishing);
		back(baby, renameStarted, rename);
		assertEquals("欢欢", text(baby, R.id.tv_childname));
		// Returning from the child screen hands its result to the info screen, which must then
		// show the new name.
		click(baby, R.id.imgV_title_return);
		back(info, started, baby);
		assertEquals("欢欢", text(info, R.id.tv_baby1));
		click(info, R.id.rl_baby1);
		BabyInfoActivity again = open(info);
		started = last;
		waitUntil(() -> text(again, R.id.tv_childname).equals("欢欢"));
		// Deleting asks for confirmation, and the dialog's positive button confirms it.
		click(again, R.id.rl_delete_baby);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(again::isFinishing);
		back(info, started, again);
		// With its only child deleted, the first child row is hidden.
		assertEquals(android.view.View.GONE, info.findViewById(R.id.rl_baby1).getVisibility());
	}

	@Test
	public void childInfoNotLoadedStillOpensTheBirthdayPickerAndGoesBack() {
		menu(); // stores the server's address
		// Child id 1 with no login, so the screen never gets its data.
		BabyInfoActivity baby = Robolectric.buildActivity(BabyInfoActivity.class, new Intent().putExtra("mobileChildId", 1)).setup().get();
		waitUntil(() -> ShadowToast.getLatestToast() != null); // not logged in: the query is refused
		click(baby, R.id.rl_birthday);
		assertTrue(shadowOf(baby.getApplication()).getLatestPopupWindow().isShowing());
		// With no child loaded, the name row starts nothing, while the birthday picker still opens
		// and return ends with RESULT_CANCELED.
		click(baby, R.id.rl_childname);
		assertNull(shadowOf(baby).getNextStartedActivity());
		click(baby, R.id.imgV_title_return);
		assertTrue(baby.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(baby).getResultCode());
	}

	@Test
	public void myTabLetsGoOfTheAvatarBroadcastWhenClosed() {
		ActivityController<activity_menu_person> my = Robolectric.buildActivity(activity_menu_person.class).setup();
		my.destroy();
		// After destroy, no receiver is left for the avatar-update action.
		assertTrue(shadowOf(my.get().getApplication()).getReceiversForIntent(new Intent("cn.teltenex.doug.gb_update_head")).isEmpty());
	}

	@Test
	public void settingsClearCacheAboutUpdateShareAndLogOut() throws Exception {
		activity_Menu2 menu = loggedIn();
		Activity my = menu.getCurrentActivity();
		click(my, R.id.imgV_title_operation);
		Activity set = open(my);
		click(set, R.id.rl_clear_cache);
		// Checked without waiting, because clearing the cache shows its toast straight away.
		assertEquals("缓存已经清空", ShadowToast.getTextOfLatestToast());
		click(set, R.id.rl_about_us);
		assertTrue(open(set) instanceof AboutUsActivity);
		click(set, R.id.rl_share);
		assertTrue(open(set) instanceof ShareListActivity);
		click(set, R.id.rl_version);
		Activity update = open(set);
		assertTrue(update instanceof AppUpdateActivity);
		// Either message is accepted, since which one appears depends on the version the server
		// offers.
		waitUntil(() -> text(update, R.id.textView1).startsWith("最新版本为") || text(update, R.id.textView1).startsWith("已经是最新版本"));
		click(set, R.id.btn_logout);
		assertTrue(open(set) instanceof activity_Login);
		// Logging out clears the stored token, opens login and finishes the settings screen.
		assertEquals("", FieldHolds.getInstance(set).getString("token", ""));
		assertTrue(set.isFinishing());
	}

	@Test
	public void editProfileNameMobileGenderBirthdayAndPasswordRefusingBadInput() throws Exception {
		Activity my = loggedIn().getCurrentActivity();
		click(my, R.id.person_self_pic);
		Activity info = open(my);
		waitUntil(() -> text(info, R.id.tv_mobile).length() > 0);
		click(info, R.id.rl_myname);
		Activity name = open(info);
		Intent started = last;
		// The space and the ! fall outside the allowed Chinese characters, letters, digits,
		// underscore and dot, so the save is refused.
		type(name, R.id.et_newUsername, "王 小明!");
		click(name, R.id.tv_title_save);
		toast("名称只能包含中文、英文、数字、下划线和.");
		type(name, R.id.et_newUsername, "王小明");
		save(info, started, name);
		assertEquals("王小明", text(info, R.id.tv_username));
		click(info, R.id.rl_mobile);
		Activity mobile = open(info);
		started = last;
		// 12345 fails the phone check before any code is sent.
		type(mobile, R.id.et_mobile, "12345");
		click(mobile, R.id.btn_send);
		toast("手机号码不对");
		String m = String.format("137%08d", ++users);
		type(mobile, R.id.et_mobile, m);
		click(mobile, R.id.btn_send);
		toast("验证码已发送，请注意查收");
		type(mobile, R.id.et_code, server.lastCode(m));
		save(info, started, mobile);
		assertEquals(m, text(info, R.id.tv_mobile));
		// the gender and birthday screens take the user as the others do (the info screen's own rows use popups)
		Activity gender = Robolectric.buildActivity(ModifyGenderActivity.class, new Intent(started).setClass(info, ModifyGenderActivity.class)).setup().get();
		click(gender, R.id.rb_male);
		click(gender, R.id.tv_title_save);
		waitUntil(gender::isFinishing);
		// Delivers the gender result to the info screen under request code 4, as if it had started
		// the screen itself.
		shadowOf(info).callOnActivityResult(4, Activity.RESULT_OK, shadowOf(gender).getResultIntent());
		assertEquals("男", text(info, R.id.tv_gender));
		Activity birthday = Robolectric.buildActivity(ModifyBirthdayActivity.class, new Intent(started).setClass(info, ModifyBirthdayActivity.class)).setup().get();
		((DatePicker) birthday.findViewById(R.id.datePicker)).updateDate(2100, 0, 1);
		// A birthday in 2100 lies in the future and is refused.
		click(birthday, R.id.tv_title_save);
		toast("请选择正确的日期 ！");
		((DatePicker) birthday.findViewById(R.id.datePicker)).updateDate(1990, 5, 1);
		click(birthday, R.id.tv_title_save);
		waitUntil(birthday::isFinishing);
		shadowOf(info).callOnActivityResult(5, Activity.RESULT_OK, shadowOf(birthday).getResultIntent());
		// DatePicker months start at 0, so updateDate(1990, 5, 1) shows as 1990年06月01日.
		assertEquals("1990年06月01日", text(info, R.id.tv_birthday));
		FieldHolds fh = FieldHolds.getInstance(info);
		String user = post("/Api/Account/queryUserInfo", "mobileUserId=" + fh.getInt("mobileUserId", 0) + "&token=" + fh.getString("token", ""));
		// gender 1 on the server matches 男, chosen above.
		assertTrue(user, user.contains("\"name\":\"王小明\"") && user.contains("\"mobile\":\"" + m + "\"") && user.contains("\"gender\":1"));
		click(my, R.id.imgV_title_operation);
		Activity set = open(my);
		click(set, R.id.rl_modify_pwd);
		Activity pwd = open(set);
		type(pwd, R.id.et_password, "pw123");
		type(pwd, R.id.et_newPassword, "new456");
		type(pwd, R.id.et_newPassword2, "new457");
		click(pwd, R.id.tv_title_save);
		toast("两次输入的密码不相同，请检查");
		type(pwd, R.id.et_newPassword2, "new456");
		click(pwd, R.id.tv_title_save);
		waitUntil(pwd::isFinishing);
		assertTrue(post("/Api/Account/login", "mobile=" + m + "&password=new456").contains("\"status\":0"));
	}

	@Test
	public void editProfileSaveAnsweredEmptyShowsTheError() {
		ModifyPasswordActivity pwd = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
		pwd.doSuccess(""); // 保存的回答是空的
		assertEquals("\u6570\u636e\u5f02\u5e38 \uff01\u8bf7\u7a0d\u540e\u518d\u8bd5\u8bd5", ShadowToast.getTextOfLatestToast());
		// An empty answer leaves the screen open.
		assertFalse(pwd.isFinishing());
	}

	@Test
	public void childGenderBirthdayAndPictureSavedAndShown() throws Exception {
		Activity my = loggedIn().getCurrentActivity();
		FieldHolds fh = FieldHolds.getInstance(my);
		String auth = "mobileUserId=" + fh.getInt("mobileUserId", 0) + "&token=" + fh.getString("token", "");
		// The child is added straight through the API, so the info screen lists it on opening.
		post("/Api/Account/addChild", auth + "&name=" + URLEncoder.encode("乐乐", "UTF-8"));
		click(my, R.id.person_self_pic);
		Activity info = open(my);
		waitUntil(() -> text(info, R.id.tv_baby1).equals("乐乐"));
		click(info, R.id.rl_baby1);
		BabyInfoActivity baby = open(info);
		// The child's id is read from the intent that open used, for the server query later.
		int id = last.getIntExtra("mobileChildId", 0);
		waitUntil(() -> text(baby, R.id.tv_childname).equals("乐乐"));
		click(baby, R.id.rl_gender);
		shadowOf(baby.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rb_male).performClick();
		waitUntil(() -> text(baby, R.id.tv_gender).equals("男"));
		// the name screen's intent carries the child; the gender and birthday screens take it too
		click(baby, R.id.rl_childname);
		// The name row's intent is reused with its class switched, so the gender and birthday
		// screens receive the same child extras.
		Intent withBaby = shadowOf(baby).getNextStartedActivity();
		Activity gender = Robolectric.buildActivity(ModifyBabyGenderActivity.class, withBaby.setClass(baby, ModifyBabyGenderActivity.class)).setup().get();
		click(gender, R.id.rb_female);
		click(gender, R.id.tv_title_save);
		waitUntil(gender::isFinishing);
		shadowOf(baby).callOnActivityResult(22, Activity.RESULT_OK, shadowOf(gender).getResultIntent());
		assertEquals("女", text(baby, R.id.tv_gender));
		Activity birthday = Robolectric.buildActivity(ModifyBabyBirthdayActivity.class, withBaby.setClass(baby, ModifyBabyBirthdayActivity.class)).setup().get();
		((DatePicker) birthday.findViewById(R.id.datePicker)).updateDate(2100, 0, 1);
		click(birthday, R.id.tv_title_save);
		toast("请选择正确的日期 ！");
		((DatePicker) birthday.findViewById(R.id.datePicker)).updateDate(2018, 2, 5);
		click(birthday, R.id.tv_title_save);
		waitUntil(birthday::isFinishing);
		shadowOf(baby).callOnActivityResult(23, Activity.RESULT_OK, shadowOf(birthday).getResultIntent());
		// Month index 2 shows as 03.
		assertEquals("2018年03月05日", text(baby, R.id.tv_birthday));
		String child = post("/Api/Account/queryChildInfo", auth + "&mobileChildId=" + id);
		// gender 0 matches 女, the last choice, and a birthday other than 0 shows that the date was
		// saved.
		assertTrue(child, child.contains("\"gender\":0") && !child.contains("\"birthday\":0"));
		click(baby, R.id.rl_child_pic);
		pickFromAlbum(baby);
		shows("/Uploads/avatar/c" + id + ".png", (ImageView) baby.findViewById(R.id.civ_child_pic), 12);
	}

	@Test
	public void updatePromptDownloadsTheApkWhoseCheckThenRefusesIt() throws Exception {
		// The version is fetched as JSON and parsed into the type the app passes in the
		// app_version extra.
		ServerAppVersionResult.AppVersion v = new Gson().fromJson(post("/Api/AppVersion/getAppVersion", ""), ServerAppVersionResult.class).getData();
		Activity prompt = Robolectric.buildActivity(UpdateAppDialogActivity.class, new Intent().putExtra("app_version", v)).setup().get();
		click(prompt, R.id.btn_update_app);
		Activity update = open(prompt);
		assertEquals("最新版本为1.0", text(update, R.id.textView1));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 更新 (not on Wi-Fi)
		// The download runs in the background, and the install dialog's title appears when it
		// completes.
		waitUntil(() -> "更新豆豆假期APP".equals(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle()));
		assertFalse(update.isFinishing()); // it stayed to offer the install
		File apk = new File(Environment.getExternalStorageDirectory(), "doudou.apk");
		// The downloaded file must match the served apk byte for byte.
		assertArrayEquals(Files.readAllBytes(new File("stubs/server/doudou.apk").toPath()), Files.readAllBytes(apk.toPath()));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 现在更新
		// Pressing install runs the package check, which fails for this file, so a toast reports
		// it and the file is deleted.
		toast("安装包校验失败");
		assertFalse(apk.exists());
	}

	@Test
	public void updateDownloadThatCannotBeSavedClosesItsSpinnerAndSaysSo() throws Exception {
		ServerAppVersionResult.AppVersion v = new Gson().fromJson(post("/Api/AppVersion/getAppVersion", ""), ServerAppVersionResult.class).getData();
		new File(Environment.getExternalStorageDirectory(), "doudou.apk").mkdirs(); // a folder where the apk goes: the file can't be written
		Robolectric.buildActivity(AppUpdateActivity.class, new Intent().putExtra("app_version", v)).setup();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 更新
		// Taken right after the press, this is the download's progress dialog, which must be
		// dismissed once saving fails.
		android.app.Dialog spinner = ShadowDialog.getLatestDialog();
		toast("下载失败，请稍后再试");
		assertFalse(spinner.isShowing());
	}

	/** A field of the server stand-in's objects, which only a test can change. */
	static Object field(Object o, String name) throws Exception {
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	public void updatePopupHandsTheNewVersionToTheUpdateScreen() throws Exception {
		// Sets versionCode to 2 on the server's offered version, so the check shows its update
		// popup.
		Object v = field(field(server, "cat"), "appVersion");
		java.lang.reflect.Field code = v.getClass().getDeclaredField("versionCode");
		code.setAccessible(true);
		code.setInt(v, 2);
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		// The version check needs the server address saved first.
		FieldHolds.getInstance(a).saveString("idname", a.getString(R.string.idname));
		cn.teltenex.utils.ActivityUtils.getServerAppVersionCode(a);
		waitUntil(() -> shadowOf(a.getApplication()).getLatestPopupWindow() != null);
		shadowOf(a.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_update_app).performClick();
		Intent update = shadowOf(a).getNextStartedActivity();
		// The popup's button passes on the version it received, so versionCode 2 arrives in the
		// started intent.
		assertEquals(2, ((ServerAppVersionResult.AppVersion) update.getSerializableExtra("app_version")).getVersionCode());
	}

	@Test
	public void avatarDownloadThatIsNoPictureOrCannotBeSavedReportsIt() throws Exception {
		org.robolectric.shadows.ShadowBitmapFactory.setAllowInvalidImageData(false); // as a device: no picture decodes to null
		@SuppressWarnings("unchecked")
		java.util.Map<String, byte[]> pictures = (java.util.Map<String, byte[]>) field(server, "pictures");
		// Served bytes that are not a whole picture, so the download decodes to nothing.
		pictures.put("/Uploads/avatar/cut.png", new byte[] { (byte) 0x89, 'P', 'N', 'G' });
		java.util.List<String> failed = new java.util.ArrayList<String>();
		File saved = new File(PhotoUtil.getPhotoSaveDir() + "cut.png");
		// A one-byte file already at the save path; it must survive the failed download unchanged.
		Files.write(saved.toPath(), new byte[] { 1 });
		// The first case serves bytes that are no picture over an existing file, and the second
		// saves into the subfolder none; each must end in onFail.
		for (String[] get : new String[][] { { "/Uploads/avatar/cut.png", saved.getPath() }, { "/Uploads/prod/1.png", PhotoUtil.getPhotoSaveDir() + "none/x.png" } })
			PhotoUtil.updatePicFromServer("http://127.0.0.1:18631" + get[0], get[1], new cn.teltenex.common.UploadCallback() {
				@Override
				public void onFail(Object data) {
					failed.add(get[0]);
				}
			});
		// Both callbacks must report failure, and they arrive from background work, so the test
		// polls.
		waitUntil(() -> failed.size() == 2);
		// The earlier file still holds its single byte, so the failed decode did not overwrite it.
		assertArrayEquals(new byte[] { 1 }, Files.readAllBytes(saved.toPath()));
	}
}
