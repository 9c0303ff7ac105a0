/*
 * Click handler tied to an edit screen that empties its idCardEdit field, whatever view was
 * clicked.
 */
package cn.teltenex.doug.linker;

import android.view.View;

/**
 * 清空输入框
 */
public class EditClearIdListener implements View.OnClickListener {
	private EditLinkerActivity owner;

	public EditClearIdListener(EditLinkerActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.idCardEdit.setText("");
	}
}
