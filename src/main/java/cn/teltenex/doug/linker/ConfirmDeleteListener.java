/*
 * Dialog button handler that hands a confirmed delete to the edit screen's deleteLinker.
 */
package cn.teltenex.doug.linker;

import android.content.DialogInterface;

/**
 * 确认删除联系人
 */
public class ConfirmDeleteListener implements DialogInterface.OnClickListener {
	private EditLinkerActivity owner;

	public ConfirmDeleteListener(EditLinkerActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.deleteLinker();
	}
}
