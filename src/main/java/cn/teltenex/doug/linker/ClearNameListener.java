/*
 * Click handler that empties the name field on the add screen.
 */
package cn.teltenex.doug.linker;

import android.view.View;

/**
 * 清空输入框
 */
public class ClearNameListener implements View.OnClickListener {
	private AddLinkerActivity owner;

	public ClearNameListener(AddLinkerActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.nameEdit.setText("");
	}
}
