/*
 * Shows the message center screen, with two bars for notices and trading messages, and each bar
 * has an unread-count badge. After the content view is set, a runnable posted to the root layout
 * refreshes the counts. The refresh sends two requests to the same unread-count URL; they differ
 * only in type "1" or "2". Loaders built with this activity hand the JSON back to
 * updateNoticeMarks or updateTradingMarks. Tapping a bar opens the matching list for a result,
 * using the bar's view id as the request code. Any return from that list hides the badge and
 * broadcasts a message action.
 */
package cn.teltenex.doug.activity_my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltenex.doug.R;
import cn.teltenex.doug.base.BaseActivity;
import cn.teltenex.doug.bean.UnreadCount;
import cn.teltenex.doug.bean.request.MsgCountRequest;
import cn.teltenex.doug.bean.response.CountResponse;
import cn.teltenex.http.service.ApiUrls;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

public class MessageCenterActivity extends BaseActivity {
	RelativeLayout noticeBar, tradingBar;
	TextView noticeText, noticeDateText, noticeMarks;
	TextView tradingText, tradingDateText, tradingMarks;

	@Override
	protected int getLayoutId() {
		return R.id.activity_message_center;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_message_center);
		initViews();
		 LinearLayout
		 layout=(LinearLayout)activity.findViewById(R.id.activity_message_center);
		 // Posting to the layout defers the work to its message queue, so it runs on the UI thread
		 // after onCreate has returned rather than during view setup.
		 layout.post(new RefreshCountsRunnable(this));
	}

	protected void initViews() {
	}

	/**
	 * Must run before any count update or list result arrives, because those callbacks write to
	 * noticeMarks and tradingMarks; setupViews calls it. Both bars report clicks to this
	 * activity's onClick.
	 */
	protected void bindViews() {
		noticeBar = (RelativeLayout) activity.findViewById(R.id.rl_noticeMessageBar);
		noticeBar.setOnClickListener(this);

		tradingBar = (RelativeLayout) activity
				.findViewById(R.id.rl_tradingMessageBar);
		tradingBar.setOnClickListener(this);
		noticeMarks=(TextView) activity.findViewById(R.id.iv_noticeMessageMarks);
		tradingMarks=(TextView) activity.findViewById(R.id.iv_tradingMessageMarks);
		
		noticeDateText = (TextView) activity.findViewById(R.id.tv_noticeMessageDate);
		noticeText = (TextView) activity.findViewById(R.id.tv_noticeMessage);
		tradingDateText = (TextView) activity
				.findViewById(R.id.tv_tradingMessageDate);
		tradingText = (TextView) activity.findViewById(R.id.tv_tradingMessage);
	}

	@Override
	protected void setupViews() {
		initTitleBar();
		setTitleText("消息中心");
		imgV_peration.setVisibility(View.GONE);
		imgV_return.setVisibility(View.VISIBLE);
		bindViews();
	}

	protected void refreshUnreadCounts() {
		loadNoticeCount();
		loadTradingCount();
	}

	private RequestParams buildNoticeParams(){
		MsgCountRequest request = new MsgCountRequest();

		// The type value is the only difference from buildTradingParams; both requests go to the
		// same unreadCountUrl.
		request.setType("1");
		return request.getLoadParams(Util);
	}
	
	private RequestParams buildTradingParams(){
		MsgCountRequest request = new MsgCountRequest();
		request.setType("2");
		return request.getLoadParams(Util);
	}
	
	private String unreadCountUrl(){
		return ApiUrls.getUrl(Util, "/Api/Account/unreadMsgNum");
	}
	
	/**
	 * A status of 0 with a non-zero count shows the formatted badge, and a count of 0 hides it. A
	 * status of 0 with null data leaves the badge as it was. Any other status hides the badge and
	 * toasts the server's info text.
	 */
	void updateNoticeMarks(String responseJson) {
		CountResponse response = new Gson().fromJson(responseJson,
				CountResponse.class);
		if (response.getStatus() == 0) {
			UnreadCount count = response.getData();
			if(null!=count){
				if(count.getNum()==0){
					noticeMarks.setVisibility(View.GONE);
				}else{
					noticeMarks.setText(formatCount(count.getNum()));
					noticeMarks.setVisibility(View.VISIBLE);
				}
			}
		}else{
			noticeMarks.setVisibility(View.GONE);
			Toast.makeText(activity, response.getInfo(), Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Pads single-digit counts with a leading space and appends "+" above 99 while keeping the
	 * full number: 7 gives " 7", 42 gives "42" and 150 gives "150+".
	 */
	private String formatCount(int num){
		String out=String.valueOf(num);
		if(num<10){
			out=" "+out;
		}else if(num>99){
			out=out+"+";
		}
		return out;
	}
	
	/**
	 * Same rules as updateNoticeMarks, applied to the trading badge.
	 */
	void updateTradingMarks(String responseJson) {
		CountResponse response = new Gson().fromJson(responseJson,
				CountResponse.class);
		if (response.getStatus() == 0) {
			UnreadCount count = response.getData();
			if(null!=count){
				if(count.getNum()==0){
					tradingMarks.setVisibility(View.GONE);
				}else{
					tradingMarks.setText(formatCount(count.getNum()));
					tradingMarks.setVisibility(View.VISIBLE);
				}
			}
		}else{
			tradingMarks.setVisibility(View.GONE);
			Toast.makeText(activity, response.getInfo(), Toast.LENGTH_SHORT).show();
		}
	}
	
	private void loadNoticeCount() {
		RequestParams args = buildNoticeParams();
		String url = unreadCountUrl();
		new NoticeCountLoader(this,activity, url, args).load();
	}

	private void loadTradingCount() {
		// 交易消息
		RequestParams args = buildTradingParams();
		String url = unreadCountUrl();
		new TradingCountLoader(this, activity, url, args).load();
	}

	/**
	 * Only the two bar ids are handled here; every other click goes to the base class.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_noticeMessageBar:
			openNoticeList();
			break;
		case R.id.rl_tradingMessageBar:
			openTradingList();
			break;

		default:
			super.onClick(view);
			break;
		}
	}

	private void openNoticeList() {
		Intent intent = new Intent();
		intent.setClass(activity, NoticeMsgListActivity.class);
		// The bar's view id doubles as the request code, so onActivityResult can tell which list
		// returned.
		activity.startActivityForResult(intent, R.id.rl_noticeMessageBar);
	}

	private void openTradingList() {
		Intent intent = new Intent();
		intent.setClass(activity, TraddingMsgListActity.class);
		activity.startActivityForResult(intent, R.id.rl_tradingMessageBar);
	}

	/**
	 * The result code and data are not checked, so returning from a list in any way clears that
	 * badge. The "android.intent.action.message" action is then sent with an empty intent.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==R.id.rl_noticeMessageBar){
			noticeMarks.setVisibility(View.GONE);
			activity.sendAction("android.intent.action.message",new Intent());
		}else if(requestCode==R.id.rl_tradingMessageBar){
			tradingMarks.setVisibility(View.GONE);
			activity.sendAction("android.intent.action.message",new Intent());
		}
	}
}
