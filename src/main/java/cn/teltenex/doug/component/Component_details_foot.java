/*
 * Binds the call button of a details screen: when the Composite constructor runs initViews, the
 * click listener is attached, and each click hands the hosting activity to CommonUtil.call.
 */
package cn.teltenex.doug.component;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import cn.teltenex.doug.R;
import cn.teltenex.utils.CommonUtil;

public class Component_details_foot extends Composite {
	
	public LinearLayout btn_call;
	
	public Component_details_foot(Activity activity) {
		super(activity);
	}

	@Override
	protected void initViews() {
		// The activity's layout must hold btn_call as a LinearLayout, because the cast and
		// setOnClickListener run at construction.
		btn_call=(LinearLayout) getActivity().findViewById(R.id.btn_call);
		btn_call.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CommonUtil.call(getActivity());
				
			}
		});
	
	}

	@Override
	protected void setViewStatus() {
		
	}

	@Override
	public void initNumberComponent() {
		
	}

}
