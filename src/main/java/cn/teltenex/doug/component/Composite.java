/*
 * Base for screen components. The activity constructors store the activity, call the subclass's
 * initViews and then setViewStatus; the two-argument form then merges another component's view map
 * into this one. Subclasses look up views through getActivity during initViews, so the activity is
 * assigned before that call.
 */
package cn.teltenex.doug.component;

import android.app.Activity;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public abstract class Composite{
	private Activity activity;
	
	private Map<Integer, View> compositesMap;
	
	public Composite() {
		compositesMap = new HashMap<Integer, View>();
	}
	
	public Composite(Activity activity) {
		compositesMap = new HashMap<Integer, View>();
		this.setActivity(activity);
		this.initViews();
		setViewStatus();
	}
	
	public Composite(Activity activity, Composite composite) {
		compositesMap = new HashMap<Integer, View>();
		this.activity = activity;
		this.initViews();
		setViewStatus();
		add(composite);
	}
	
	protected abstract void setViewStatus();

	public Map<Integer, View> getCompositesMap() {
		return compositesMap;
	}

	public void setCompositesMap(Map<Integer, View> compositesMap) {
		this.compositesMap = compositesMap;
	}

	public Activity getActivity() {
		return activity;
	}
	
	public void removeAllNumberCompent(){
		
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 初始化所有视图组件
	 */
	protected abstract void initViews();
	
	/**
	 * 初始化所有具有数字功能的组件
	 */
	public abstract void initNumberComponent();
	
	/**
	 * Copies every entry from composite's map into this one, and on equal ids the incoming view
	 * replaces the existing one. Returns this for chaining.
	 */
	public Composite add(Composite composite){
		this.getCompositesMap().putAll(composite.getCompositesMap());
		return this;
	}
	
}
