/*
 * Click handler that empties the phone field on the add screen.
 */
package cn.teltenex.doug.linker;

import android.view.View;

/**
 * 清空输入框
 */
public class ClearPhoneListener implements View.OnClickListener {
	private AddLinkerActivity owner;

	public ClearPhoneListener(AddLinkerActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.phoneEdit.setText("");
	}
}
