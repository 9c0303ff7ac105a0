/*
 * A TabActivity base that uses the same lifecycle bookkeeping as the fragment base. Every
 * callback, and finish, logs a timestamp and sets a LifecycleHelper status. onDestroy and finish
 * drop the activity from ActivityStack's list. onCreate also gets the DbHelper store, and
 * checkLogin reads the stored user id and token from it. checkLogin treats the user as logged in
 * only when both values are present, and can show a toast when they are not. Because onCreate
 * fills both fields, checkLogin and the lifecycle callbacks need onCreate to have run first.
 */
package cn.teltenex.doug.base;

import android.app.TabActivity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import cn.teltenex.common.LifecycleHelper;
import cn.teltenex.common.LifecycleHelper.LifecycleStatus;
import cn.teltenex.common.LifecycleOwner;
import cn.teltenex.doug.app.ActivityStack;
import cn.teltenex.sql.DbHelper;
import cn.teltenex.utils.DateUtils;

import java.util.Date;

public class BaseTabActivity extends TabActivity implements LifecycleOwner{
	public static String TAG = "BaseTabActivity";
	/**
	 * Set to this in onCreate. checkLogin uses it as the Toast context.
	 */
	protected BaseTabActivity activity;
	
	protected LifecycleHelper lifecycleHelper;
    /**
     * Obtained in onCreate. checkLogin reads it without a null check, so it cannot be called
     * before onCreate.
     */
    public DbHelper prefsStore;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		createLifecycleHelper();
		activity = this;
        prefsStore = DbHelper.getInstance(this);
	}
	protected LifecycleHelper createLifecycleHelper(){
		lifecycleHelper = new LifecycleHelper(this);
		return lifecycleHelper;
	}
    /**
     * 检查是否登录
     * 如未登录，则提示“请先登录”并返回false
     */
    public boolean checkLogin(){
    	// Uses the default prompt and always shows the toast when the user is not logged in.
    	return checkLogin(true,"请先登录");
    }
    /**
     * 检查是否登录
     * @param show 是否显示提示消息
     */
    public boolean checkLogin(boolean show){
    	return checkLogin(show,"请先登录");
    }
    /**
     * 检查是否登录
     * @param show 是否显示提示消息
     * @param message 提示消息内容
     */
    public boolean checkLogin(boolean show,String message){
    	// Starts as true and becomes false only on the not-logged-in branch.
    	boolean result = true;
    	// A missing key returns 0, which the check below treats as not logged in.
    	final int userId = prefsStore.getInt("mobileUserId", 0);
		final String token = prefsStore.getString("token", "");
		// Both values must be present. For example, userId 42 with token "  " trims to "", so the
		// result is false. userId 0 fails whatever the token holds.
		if(userId == 0 || token == null || "".equals(token.trim())){
			if(show){
				// The toast is shown only when show is true. The return value is false either way.
				Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
			}
			result = false;
		}
		return result;
    }
    
	@Override
    protected void onStart() {
    	Log.d("basetabactivity", getComponentName().getClassName() + " onStart called."
    			+ DateUtils.getDateFormattingString(new Date(), "yyyy MM dd HH mm ss"));
    	lifecycleHelper.setStatus(LifecycleStatus.STATUS_START);
    	super.onStart();
    }
    @Override
    protected void onRestart() {
    	Log.d("basetabactivity", getComponentName().getClassName() + " onRestart called."
    			+ DateUtils.getDateFormattingString(new Date(), "yyyy MM dd HH mm ss"));
    	lifecycleHelper.setStatus(LifecycleStatus.STATUS_RESTART);
    	super.onRestart();
    }
    @Override
    protected void onResume() {
    	Log.d("basetabactivity", getComponentName().getClassName() + " onResume called."
    			+ DateUtils.getDateFormattingString(new Date(), "yyyy MM dd HH mm ss"));
    	lifecycleHelper.setStatus(LifecycleStatus.STATUS_RESUME);
    	super.onResume();
    }
    @Override
    protected void onPause() {
    	Log.d("basetabactivity", getComponentName().getClassName() + " onPause called."
    			+ DateUtils.getDateFormattingString(new Date(), "yyyy MM dd HH mm ss"));
    	lifecycleHelper.setStatus(LifecycleStatus.STATUS_PAUSE);
    	super.onPause();
    }
    @Override
    protected void onStop() {
    	Log.d("basetabactivity", getComponentName().getClassName() + " onStop called."
    			+ DateUtils.getDateFormattingString(new Date(), "yyyy MM dd HH mm ss"));
    	lifecycleHelper.setStatus(LifecycleStatus.STATUS_STOP);
    	super.onStop();
    }
    @Override
    protected void onDestroy() {
    	Log.d("basetabactivity", getComponentName().getClassName() + " onDestroy called."
    			+ DateUtils.getDateFormattingString(new Date(), "yyyy MM dd HH mm ss"));
    	lifecycleHelper.setStatus(LifecycleStatus.STATUS_DESTROYED);
    	// Removal happens both here and in finish, so an activity the system destroys without
    	// finish is still dropped from the list.
    	ActivityStack.getActivities().remove(this);
    	super.onDestroy();
    }
    @Override
    public void finish() {
    	Log.d("basetabactivity", getComponentName().getClassName() + " finish called."
    			+ DateUtils.getDateFormattingString(new Date(), "yyyy MM dd HH mm ss"));
    	// The pause, stop and destroy callbacks that follow finish overwrite this status with
    	// their own.
    	lifecycleHelper.setStatus(LifecycleStatus.STATUS_FINISH);
    	ActivityStack.getActivities().remove(this);
    	super.finish();
    }
    
	@Override
	public LifecycleHelper getLifecycleHelper() {
		return lifecycleHelper;
	}
}
