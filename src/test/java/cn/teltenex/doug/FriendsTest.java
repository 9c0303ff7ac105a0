/*
 * Robolectric tests for the companion and friend screens: each test builds an activity, drives its
 * list or buttons, and checks row counts, the next started screen or a toast. Started screens are
 * read back through next, which pops the queued intent, and a screen that follows is built from
 * that intent. The add-friends test registers three numbers through OrdersTest.login and installs
 * Contacts as the phone's contact provider, so the screen can match contacts against registered
 * users. The chat test puts an incoming message into the chat manager's conversation, then
 * broadcasts so the screen reloads it.
 */
package cn.teltenex.doug;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.teltenex.doug.activity.activity_AddFriends;
import cn.teltenex.doug.activity.activity_menu_Accompanied;
import cn.teltenex.doug.activity.activity_menu_Partner;
import cn.teltenex.doug.activity_Accompanied.activity_Add_Accept;
import cn.teltenex.doug.activity_Accompanied.activity_chatGroup;
import cn.teltenex.doug.doudoushow.ShowActivity;
import cn.teltenex.sortlistview.SortModel;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

@RunWith(RobolectricTestRunner.class)
public class FriendsTest extends AppTest {

	/** The phone's contacts: two users of the app and one other number. */
	public static class Contacts extends ContentProvider {
		/**
		 * Ignores uri, selection and order, and returns the same three rows on every call. The
		 * requested projection must have exactly seven columns, because MatrixCursor.addRow throws
		 * IllegalArgumentException when a row's length differs from the column count. The numbers
		 * come in three formats (spaced, with a +86 prefix, plain), so the screen must normalise
		 * them before it can match them to users.
		 */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(projection);
			c.addRow(new Object[] { 1, "张三", "139 1111 0001", "", 1, 0, "" });
			c.addRow(new Object[] { 2, "李四", "+8613911110002", "", 2, 0, "" });
			c.addRow(new Object[] { 3, "王五", "13911119999", "", 3, 0, "" });
			return c;
		}

		/**
		 * Write calls change nothing and getType gives no type; the screens under test only read
		 * from this provider.
		 */
		public boolean onCreate() { return true; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String s, String[] a) { return 0; }
		public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	/**
	 * Pops the next intent the activity started from Robolectric's queue, or returns null if there
	 * is none; each call consumes one intent.
	 */
	static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void accompaniedListShowsRowsAndOpensTheChat() {
		activity_menu_Accompanied a = Robolectric.buildActivity(activity_menu_Accompanied.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.list_accompanied);
		assertEquals(10, list.getAdapter().getCount()); // 8 rows, header and footer
		// Position 1 is the first data row, right after the header at position 0.
		list.performItemClick(null, 1, 1);
		assertEquals(activity_chatGroup.class.getName(), next(a).getComponent().getClassName());
	}

	@Test
	public void partnerRowOpensTheShow() {
		activity_menu_Partner a = Robolectric.buildActivity(activity_menu_Partner.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.list_partner);
		assertEquals(12, list.getAdapter().getCount());
		list.performItemClick(null, 1, 1);
		// The show screen is built from the intent the partner row started, so its title and
		// single show entry come from what that row passed.
		ShowActivity show = Robolectric.buildActivity(ShowActivity.class, next(a)).setup().get();
		assertEquals("广州一天游", ((TextView) show.findViewById(R.id.tv_title_name)).getText().toString());
		assertEquals(1, ((ListView) show.findViewById(R.id.list_show)).getAdapter().getCount());
	}

	@Test
	public void addFriendsListsContactsWhoAreUsersByPinyin() throws Exception {
		// The first two numbers match the first two contacts once normalised; 13911110003 appears
		// in no contact, and 13911119999 belongs to no user, so exactly two rows are expected.
		OrdersTest.login("13911110001");
		OrdersTest.login("13911110002");
		OrdersTest.login("13911110003");
		// The provider is registered under the contacts authority before the activity is built, so
		// the screen's query reaches Contacts.
		Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
		activity_AddFriends a = Robolectric.buildActivity(activity_AddFriends.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.country_lvcountry);
		// The adapter appears only after the screen has finished matching, so the test polls
		// instead of reading it at once.
		waitUntil(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		// The rows are sorted by pinyin, so 李四 comes before 张三 even though it is the second
		// contact.
		assertEquals("李四", ((SortModel) list.getAdapter().getItem(0)).getName());
		assertEquals("张三", ((SortModel) list.getAdapter().getItem(1)).getName());
	}

	@Test
	public void chatSendsAndShowsMessagesAndAddsAFriend() {
		activity_chatGroup a = Robolectric.buildActivity(activity_chatGroup.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.list_chat_Group);
		((EditText) a.findViewById(R.id.et_sendmessage)).setText("你好");
		// Once the sent message shows, the list holds three entries.
		a.findViewById(R.id.btn_send).performClick();
		waitUntil(() -> list.getAdapter().getCount() == 3);

		// a message from 13800138000 arrives; the menu passes the stand-in's broadcast on as this one
		EMChatManager.getInstance().login("13800138000", "", new EMCallBack() {
			public void onSuccess() {}
			public void onError(int code, String msg) {}
			public void onProgress(int progress, String status) {}
		});
		// The message is built with createSendMessage, given the sender's number as receipt and
		// added to that number's conversation, so the screen finds it in the 13800138000
		// conversation.
		EMMessage in = EMMessage.createSendMessage(EMMessage.Type.TXT);
		in.addBody(new TextMessageBody("晚上好"));
		in.setReceipt("13800138000");
		EMChatManager.getInstance().getConversation("13800138000").addMessage(in);
		// The action string is the chat screen's class name; the broadcast makes the screen reread
		// the conversation, which grows the list from three entries to four.
		a.sendBroadcast(new Intent("cn.teltenex.doug.activity_Accompanied.activity_chatGroup"));
		waitUntil(() -> list.getAdapter().getCount() == 4);
		// Position 2 holds the incoming text, so it is read from a view the adapter builds for
		// that position.
		assertEquals("晚上好", ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.tv_chat_text)).getText().toString());

		// The add-friend button starts activity_Add_Accept, which is built from that intent and
		// given a registered number.
		a.findViewById(R.id.imgV_addfriends).performClick();
		activity_Add_Accept add = Robolectric.buildActivity(activity_Add_Accept.class, next(a)).setup().get();
		((EditText) add.findViewById(R.id.det_name)).setText("13911110001");
		add.findViewById(R.id.btn_add).performClick();
		// The toast appears only once the server answers, so the test polls the latest toast text.
		waitUntil(() -> "成功了".equals(ShadowToast.getTextOfLatestToast()));
	}
}
