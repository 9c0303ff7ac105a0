/*
 * Chat screen for one fixed Easemob account held in userName, with a row of member avatars above
 * it. onCreate registers a broadcast receiver before Initialize, which binds the views, loads the
 * stored conversation into the list through setData and builds the avatar grid. Sending adds the
 * message to the local conversation and starts an async send. The success callback broadcasts this
 * screen's action, and the receiver reloads the list with setData. The receiver lives from
 * onCreate until onDestroy unregisters it.
 */
package cn.teltenex.doug.activity_Accompanied;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltenex.doug.ListData.accompanied_GroupUsersData;
import cn.teltenex.doug.ListData.accompanied_chatGroupData;
import cn.teltenex.doug.R;
import cn.teltenex.doug.serviceData.ToolData;
import cn.teltenex.doug.weekend_ListBaseAdapter.accompanied_GroupUsersBaseAdapter;
import cn.teltenex.doug.weekend_ListBaseAdapter.accompanied_chatGroupBaseAdapter;
import cn.teltenex.listView.XListView;
import cn.teltenex.sql.FieldHolds;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import java.util.ArrayList;
import java.util.List;

public class activity_chatGroup extends Activity implements XListView.IXListViewListener,
		View.OnClickListener {
	private TextView tv_name;
	private ImageView imgV_return;
	private ImageView imgV_addfriends;
	private XListView listView;
	private EditText et_sendmessage;
	private Button btn_send;
	public accompanied_chatGroupBaseAdapter chatGroupBa;
	private List<accompanied_chatGroupData> chatGroupData = new ArrayList<accompanied_chatGroupData>();
	private List<accompanied_GroupUsersData> groupUsers = new ArrayList<accompanied_GroupUsersData>();
	private FieldHolds Util;
	private Dialog loadingDialog;
	/**
	 * Each name becomes one avatar entry, and SlidingData gives every entry its own grid column.
	 */
	private String[] data = { "麻麻", "粑粑", "格格", "美眉", "多多", "耶耶" }; // 环信对话的聊天用户
	/**
	 * Peer account used both to read the conversation in setData and as the receiver in sendData.
	 */
	private String userName = "13800138000";
	private ServiceBroadcastReceiver receiver = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.accompanied_chat_group);
		Util = new FieldHolds(this, "doug");
		// 1.注册一个广播
		regBroadcastReceiver();
		Initialize();
	}

	private void Initialize() {
		tv_name = (TextView) findViewById(R.id.tv_title_name);
		tv_name.setText("单聊");
		imgV_return = (ImageView) findViewById(R.id.imgV_title_return);
		imgV_return.setVisibility(View.VISIBLE);
		imgV_return.setOnClickListener(this);
		listView = (XListView) findViewById(R.id.list_chat_Group);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		imgV_addfriends = (ImageView) findViewById(R.id.imgV_addfriends);
		imgV_addfriends.setOnClickListener(this);
		et_sendmessage = (EditText) findViewById(R.id.et_sendmessage);
		btn_send = (Button) findViewById(R.id.btn_send);
		btn_send.setOnClickListener(this);

		// 针对得到的数据进行可视化布置
		// 数据获取并处理
		setData();
		for (int k = 0; k < data.length; k++) {	//成员头像数据
			groupUsers.add(new accompanied_GroupUsersData(data[k]));
		}
		// 排版，成员头像展示
		SlidingData();
	}

	/**
	 * 处理数据
	 * */
	private void setData() {
		// A new list is built on each call, so reloading after every sent message does not
		// duplicate rows. The adapter is also recreated below.
		chatGroupData = new ArrayList<accompanied_chatGroupData>();
		// 取得与某用户的聊天记录
		EMConversation conversation = EMChatManager.getInstance()
				.getConversation(userName);
		// 获得聊天记录list
		List<EMMessage> messages = conversation.getAllMessages();

		for (int i = 0; i < messages.size(); i++) {
			EMMessage message = messages.get(i);
			// 当是对方发送时
			if (message.getFrom().equals(userName)) {
				// Expects the body text to contain "txt:" followed by a value with one wrapping
				// character on each side. For txt:"hi", strarray[1] is "hi" with its quotes, and
				// substring(1, len-1) leaves hi.
				String[] strarray = message.getBody().toString().split("txt:");
				String data = strarray[1];
				data = data.substring(1, data.length() - 1);
				chatGroupData.add(new accompanied_chatGroupData("美美", data, true));
			} else {
				String[] strarray = message.getBody().toString().split("txt:");
				String data = strarray[1];
				data = data.substring(1, data.length() - 1);
				chatGroupData.add(new accompanied_chatGroupData("帅帅", data, false));
			}
			System.out.println("messages===" + messages.get(i));

		}
		chatGroupBa = new accompanied_chatGroupBaseAdapter(this,
				chatGroupData);
		// Swapping in a fresh adapter redraws the whole list from the rebuilt data.
		listView.setAdapter(chatGroupBa);
		listView.setSelection(listView.getBottom()); // 设置当前行为选中的行

	}
	

	/**
	 * 发送数据
	 * */
	private void sendData(String name, String data) {
		//每发送一条数据,清空输入框
		et_sendmessage.setText("");                                        
		// 取得与某用户的聊天记录
		EMConversation conversation = EMChatManager.getInstance()
				.getConversation(name);
		// 创建一条消息 EMMessage为一条消息
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		// 设置消息体为数据
		TextMessageBody txtBody = new TextMessageBody(data);
		// The message goes into the local conversation before sending, so getAllMessages in the
		// next setData already includes it.
		message.addBody(txtBody);
		// 设置要发给谁,用户账号
		message.setReceipt(name);
		// 将新的消息内容加入到会话中
		conversation.addMessage(message);

		// 发送消息
		// 此动作开启异步线程执行 第二个参数callback为监听
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
			@Override
			public void onSuccess()// 开启子线程在发送消息成功后执行
			{
				System.out.println("------发送成功哯  ");
				// 刷新界面
				Intent it = new Intent();
				// This action must match the filter in regBroadcastReceiver and the check in
				// onReceive, or the list is not reloaded. Receivers registered this way run
				// onReceive on the main thread, which lets setData touch the views from this
				// callback.
				it.setAction("cn.teltenex.doug.activity_Accompanied.activity_chatGroup");
				activity_chatGroup.this.sendBroadcast(it);
			}



			@Override
			public void onError(int arg0, String arg1)// 开启子线程在发送消息失败后执行
			{
			}



			@Override
			public void onProgress(int arg0, String arg1) {
			}
		});
	}

	/***
	 * 按成员数量设置头像网格的宽度和列数
	 */
	public void SlidingData() {

		// Grid width is the ToolData.WideHigh value divided by 7, then multiplied by the member
		// count. With 720 and 6 members, 720/7 = 102 in integer division, and 102 × 6 = 612.
		GridView mGridView = (GridView) findViewById(R.id.grid);
		// 宽度为屏幕宽度的七分之一乘以成员数
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				ToolData.WideHigh(this, true) / 7 * groupUsers.size(),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		param.gravity = Gravity.CENTER_VERTICAL;
		mGridView.setLayoutParams(param);

		accompanied_GroupUsersBaseAdapter adapter = new accompanied_GroupUsersBaseAdapter(
				this, groupUsers);
		mGridView.setAdapter(adapter);
		// 列数设置为数据的长度
		mGridView.setNumColumns(adapter.getCount());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgV_addfriends: // 添加好友按钮
			Intent intent = new Intent();
			intent.setClass(this, activity_Add_Accept.class);
			startActivity(intent);
			break;
		case R.id.btn_send:// 发送处理数据
			String data = et_sendmessage.getText().toString();
			// Only a fully empty input is refused. Whitespace-only text is sent.
			if (!data.equals("")) {
				sendData(userName, data);
			} else
				Toast.makeText(this, "请输入发送信息", Toast.LENGTH_LONG).show();
			break;

		case R.id.imgV_title_return:
			finish();
			break;
		}
	}

	/**
	 * 注册一个广播接收服务
	 */
	private void regBroadcastReceiver() {
		// The receiver is kept in a field so onDestroy can unregister this same instance.
		receiver = new ServiceBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		// 广播服务的条件 和服务中的一致
		filter.addAction("cn.teltenex.doug.activity_Accompanied.activity_chatGroup");
		this.registerReceiver(receiver, filter);
	}

	private class ServiceBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
							"cn.teltenex.doug.activity_Accompanied.activity_chatGroup")) {
				setData();
			} 
		}

	}

	/**
	 * 关闭此Activity时取消注册广播
	 */
	@Override
	protected void onDestroy() {
		// The null check covers a receiver that was never created.
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		super.onDestroy();
	}

	/**
	 * 停止刷新和加载
	 * */
	private void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		// Refresh pulls only hide the indicator after 2000 ms; no data is reloaded.
		listView.postDelayed(new Runnable() {
			@Override
			public void run() {
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		listView.postDelayed(new Runnable() {
			@Override
			public void run() {
				onLoad();
			}
		}, 2000);
	}
}
