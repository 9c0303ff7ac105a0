/*
 * Click handler that empties the ID card field on the add screen.
 */
package cn.teltenex.doug.linker;

import android.view.View;

/**
 * 清空输入框
 */
public class ClearIdListener implements View.OnClickListener {
	private AddLinkerActivity owner;

	public ClearIdListener(AddLinkerActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.idCardEdit.setText("");
	}
}
