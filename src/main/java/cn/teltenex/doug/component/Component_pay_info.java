/*
 * Collects the payer's name, phone number and remarks from three EditTexts found in the activity;
 * each getter returns the field's current text, an empty string when it is blank.
 */
package cn.teltenex.doug.component;

import android.app.Activity;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.teltenex.doug.R;

public class Component_pay_info extends Composite {
	
	public LinearLayout lla_al;

	public EditText et_pay_info_name;

	public EditText et_pay_info_number;

	public EditText et_pay_info_remarks;

	/**
	 * Private, so a form can only be built through the activity constructor, which runs initViews.
	 */
	private Component_pay_info() {}

	public Component_pay_info(Activity activity) {
		super(activity);
	}

	@Override
	protected void initViews() {
		lla_al = (LinearLayout) getActivity().findViewById(R.id.lla_al);
		et_pay_info_name = (EditText) getActivity().findViewById(R.id.et_pay_info_name);
		et_pay_info_number = (EditText) getActivity().findViewById(R.id.et_pay_info_number);
		// This only switches the phone field to the numeric keyboard; getTel still returns the
		// text exactly as typed.
		et_pay_info_number.setInputType(InputType.TYPE_CLASS_NUMBER);
		et_pay_info_remarks = (EditText) getActivity().findViewById(R.id.et_pay_info_remarks);
	}

	@Override
	protected void setViewStatus() {}
	
	public String getName(){
		return et_pay_info_name.getText().toString();
	}
	
	public String getTel(){
		return et_pay_info_number.getText().toString();
	}
	
	public String getRemarks(){
		return et_pay_info_remarks.getText().toString();
	}

	@Override
	public void initNumberComponent() {
	}
}
