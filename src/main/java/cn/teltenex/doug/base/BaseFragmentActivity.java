/*
 * Records every activity lifecycle callback, and finish, in a LifecycleHelper, and writes a
 * timestamped debug log line for each. onCreate creates the helper. Every later callback writes to
 * it without a null check, so a subclass must call super.onCreate before anything reaches those
 * callbacks. Each override sets the status before calling the framework method. onDestroy and
 * finish also remove the activity from the list returned by ActivityStack.getActivities().
 */
package cn.teltenex.doug.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import cn.teltenex.common.LifecycleHelper;
import cn.teltenex.common.LifecycleHelper.LifecycleStatus;
import cn.teltenex.common.LifecycleOwner;
import cn.teltenex.doug.app.ActivityStack;
import cn.teltenex.utils.DateUtils;

import java.util.Date;

public class BaseFragmentActivity extends FragmentActivity implements LifecycleOwner{
	public static String TAG = "BaseFragmentActivity";
	
	/**
	 * Set only by createLifecycleHelper during onCreate. The callbacks below read this field, not
	 * the helper returned by that method.
	 */
	protected LifecycleHelper lifecycleHelper;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		createLifecycleHelper();
	}
	/**
	 * A subclass that overrides this must still assign lifecycleHelper. The lifecycle callbacks
	 * and getLifecycleHelper read the field, and would hit a null helper otherwise.
	 */
	protected LifecycleHelper createLifecycleHelper(){
		lifecycleHelper = new LifecycleHelper(this);
		return lifecycleHelper;
	}
	@Override
    protected void onStart() {
    	Log.d("basetabactivity", getComponentName().getClassName() + " onStart called."
    			+ DateUtils.getDateFormattingString(new Date(), "yyyy MM dd HH mm ss"));
    	// The status is written before super.onStart, so code that reads the helper during the
    	// framework's start work already sees STATUS_START.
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
    	// Once finish is called, the framework goes on to pause, stop and destroy the activity.
    	// Those callbacks then overwrite STATUS_FINISH with their own statuses.
    	lifecycleHelper.setStatus(LifecycleStatus.STATUS_FINISH);
    	ActivityStack.getActivities().remove(this);
    	super.finish();
    }
	@Override
	public LifecycleHelper getLifecycleHelper() {
		return lifecycleHelper;
	}
    
}
