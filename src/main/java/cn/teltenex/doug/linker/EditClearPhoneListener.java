/*
 * Click handler tied to an edit screen that empties its phoneEdit field by setting an empty
 * string, whatever view was clicked.
 */
package cn.teltenex.doug.linker;

import android.view.View;

/**
 * 清空输入框
 */
public class EditClearPhoneListener implements View.OnClickListener {
	private EditLinkerActivity owner;

	public EditClearPhoneListener(EditLinkerActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.phoneEdit.setText("");
	}
}
