/*
 * Abstract base for screens with a title bar. It wires optional back and right buttons to
 * overridable hooks, hides the soft keyboard when chosen views are touched, and answers login
 * questions from the stored user id and token. onCreate registers a receiver for the
 * "android.intent.action.login" broadcast, and onDestroy unregisters it. The receiver forwards
 * each broadcast to onLoginBroadcast, which subclasses override. A subclass must call initViews
 * after setting its content view, because initViews finds the title bar views by id.
 * bindRootTouchListener depends on the subclass's getRootViewId.
 */
package cn.teltenex.doug.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.teltenex.doug.R;
import cn.teltenex.sql.DbHelper;

public abstract class MyBaseFragmentActivity extends BaseFragmentActivity{

	/**
	 * Looked up only in initViews.
	 */
	protected RelativeLayout toolbarLayout;
	/**返回*/
	protected ImageButton backButton;
	protected ImageButton rightButton;
	protected ImageButton rightButton2;
	protected TextView titleView;
	protected ImageView subClassFlag;

    protected DbHelper prefsStore;
    
	/**
	 * Set to this in onCreate. sendBroadcastAction sends through it.
	 */
	protected BaseFragmentActivity activity;

	/**
	 * Created and registered in onCreate. onDestroy unregisters it only when it is non-null.
	 */
	protected LoginReceiver loginReceiver = null;
	protected boolean loginReceiverRegistered = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The soft keyboard stays hidden when the window first shows, even if a text field takes
		// focus.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		activity = this;
		prefsStore = DbHelper.getInstance(this);
		
		// Registered on every creation, which pairs with the single unregister in onDestroy.
		registerLoginReceiver();
	}
	
	/**
	 * Must name a ViewGroup in the current layout. bindRootTouchListener casts the view to
	 * ViewGroup and uses it without a null check.
	 */
	protected abstract int getRootViewId();
	
	/**
	 * Call this after setContentView. Buttons missing from the layout are skipped, but
	 * setTitleText dereferences the title view, so the layout must contain R.id.tv_title.
	 */
	protected void initViews(){
		toolbarLayout = (RelativeLayout)findViewById(R.id.rla_tool_title);
		titleView = (TextView)findViewById(R.id.tv_title);
		setTitleText("");
		
		backButton = (ImageButton)findViewById(R.id.imgV_btn_return);
		if(backButton!=null){
			backButton.setOnClickListener(new BackButtonListener(this));
		}

		rightButton = (ImageButton)findViewById(R.id.iv_btn);
		if(rightButton!=null){
			rightButton.setOnClickListener(new RightButtonListener(this));
		}
		
		rightButton2 = (ImageButton)findViewById(R.id.iv_btn2);
		if(rightButton2!=null){
			rightButton2.setOnClickListener(new RightButton2Listener(this));
		}
		
		subClassFlag = (ImageView)findViewById(R.id.imv_sub_class_flag);
	}
	/**
	 * Finds the title view on demand, so this works even before initViews has run.
	 */
	protected void setTitleText(String title){
		if(titleView == null){
			titleView = (TextView)findViewById(R.id.tv_title);
		}
		titleView.setText(title);
	}
	
	/**
	 * The back button calls this. Subclasses can override it to do more than finish.
	 */
	protected void goBack(){
		finish();
	}
	protected void onRightButtonClick(){}
	protected void onRightButton2Click(){}
	
	/**
	 * Touching the root view hides the keyboard if some view has focus.
	 */
	protected void bindRootTouchListener(){
		ViewGroup rootView = (ViewGroup)findViewById(getRootViewId());
		rootView.setOnTouchListener(new RootTouchListener(this));
	}
	/**
	 * A null array does nothing. Each id must name a ViewGroup in the layout, or the cast or the
	 * listener call fails.
	 */
	protected void bindTouchListeners(int[] viewIds){
		if (viewIds != null){
			for(int i=0;i<viewIds.length;i++){
				ViewGroup view = (ViewGroup)findViewById(viewIds[i]);
				view.setOnTouchListener(new ViewTouchListener(this));
			}
		}
	}

	@Override
	protected void onDestroy() {
		// unregister login receiver
		if (loginReceiver != null) {
			// Unregistering before super.onDestroy ensures the receiver no longer delivers
			// broadcasts to an activity being destroyed.
			unregisterReceiver(loginReceiver);
		}
		
		super.onDestroy();
	}
	protected TextView findTextView(int id){
		return (TextView)findViewById(id);
	}
	protected EditText findEditText(int id){
		return (EditText)findViewById(id);
	}
	protected Button findButton(int id){
		return (Button)findViewById(id);
	}
	protected RadioButton findRadioButton(int id){
		return (RadioButton)findViewById(id);
	}
	
	/**
	 * Returns 0 when no user id is stored.
	 */
	protected int getMyMobileUserId(){
		return prefsStore.getInt("mobileUserId", 0);
	}
	/**
	 * @return 返回当前token
	 */
	public  String getToken(){
		return prefsStore.getString("token", "");
	}
	/**
	 * 检查用户是否登录
	 */
	public  boolean isLoggedIn(){
		// A user counts as logged in only with a non-zero id and a non-blank token. For example,
		// id 7 with token "abc" gives true, and id 7 with token " " gives false.
		final int userId = prefsStore.getInt("mobileUserId", 0);
		final String token = prefsStore.getString("token", "");
		if(userId == 0 || token == null || "".equals(token.trim())){
			return false;
		}else{
			return true;
		}
	}
	/**
	 * Does nothing when the intent is null or the action is null or blank. Otherwise it replaces
	 * the intent's own action before sending.
	 */
	public void sendBroadcastAction(String action,Intent intent){
		if(intent!=null && action!=null && !"".equals(action.trim())){
			intent.setAction(action);
			if(activity != null){
				activity.sendBroadcast(intent);
			}
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    }
    class LoginReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any exception from a subclass's onLoginBroadcast is printed here instead of escaping
			// onReceive.
			try {
				onLoginBroadcast(context,intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 注册登陆状态广播接收器
	 */
	protected void registerLoginReceiver(){
		// Only broadcasts with exactly this action reach loginReceiver.
		IntentFilter filter = new IntentFilter("android.intent.action.login");
		loginReceiver = new LoginReceiver();
		registerReceiver(loginReceiver, filter);
	}
	/**
	 * 登陆状态发生改变后被调用，可在子类下重写
	 */
	protected void onLoginBroadcast(Context context,Intent intent){
		
	}

	/**
	 * The listener classes are static and reach the activity only through the owner they were
	 * given.
	 */
	static class BackButtonListener implements View.OnClickListener{
		private MyBaseFragmentActivity owner;
		BackButtonListener(MyBaseFragmentActivity owner){ this.owner = owner; }
		@Override
		public void onClick(View v) { owner.goBack(); }
	}
	static class RightButtonListener implements View.OnClickListener{
		private MyBaseFragmentActivity owner;
		RightButtonListener(MyBaseFragmentActivity owner){ this.owner = owner; }
		@Override
		public void onClick(View v) { owner.onRightButtonClick(); }
	}
	static class RightButton2Listener implements View.OnClickListener{
		private MyBaseFragmentActivity owner;
		RightButton2Listener(MyBaseFragmentActivity owner){ this.owner = owner; }
		@Override
		public void onClick(View v) { owner.onRightButton2Click(); }
	}
	/** 点击空白处隐藏键盘 */
	static class RootTouchListener implements View.OnTouchListener{
		private MyBaseFragmentActivity owner;
		RootTouchListener(MyBaseFragmentActivity owner){ this.owner = owner; }
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Returns the result of hideSoftInputFromWindow, so a touch that hides the keyboard is
			// reported as consumed. When no view has focus it returns false and the touch passes
			// on.
			InputMethodManager manager = (InputMethodManager) owner.getSystemService(Context.INPUT_METHOD_SERVICE);
			return owner.getCurrentFocus() != null ? manager.hideSoftInputFromWindow(owner.getCurrentFocus().getWindowToken(), 0) : false;
		}
	}
	/**
	 * Behaves exactly like RootTouchListener. bindTouchListeners attaches it to extra views.
	 */
	static class ViewTouchListener extends RootTouchListener{
		ViewTouchListener(MyBaseFragmentActivity owner){ super(owner); }
	}
}
