/*
 * Shows order details as HTML in a WebView. initViews finds the view and registers it in the
 * shared composite map under its own id. Both setInfo forms load the markup with the idname string
 * resource as base URL and no history URL, and return this so calls can chain.
 */
package cn.teltenex.doug.component;

import android.app.Activity;
import android.webkit.WebView;

import cn.teltenex.doug.R;

public class Component_order_info extends Composite {
	
	public WebView wv_order_info;

	public Component_order_info() {}
	
	public Component_order_info(Activity activity) {
		super(activity);
	}
	
	public Component_order_info(Activity activity, Composite composite) {
		super(activity,composite);
	}

	@Override
	protected void initViews() {
		wv_order_info=(WebView)getActivity().findViewById(R.id.wv_order_info);
		this.getCompositesMap().put(R.id.wv_order_info, wv_order_info);
	}

	@Override
	protected void setViewStatus() {
		
	}

	@Override
	public void initNumberComponent() {
	
	}
	
	public Component_order_info setInfo(String html){
		// This defaults to text/html in utf-8; use the three-argument form for other content.
		wv_order_info.loadDataWithBaseURL(getActivity().getString(R.string.idname), html, "text/html", "utf-8",null);
		return this;
	}
	
	public Component_order_info setInfo(String html,String mimeType,String encoding){
		wv_order_info.loadDataWithBaseURL(getActivity().getString(R.string.idname), html, mimeType, encoding,null);
		return this;
	}

	
}
