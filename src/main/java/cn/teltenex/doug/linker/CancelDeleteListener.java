/*
 * Dialog button handler that only dismisses the delete confirmation; the stored screen is not
 * used.
 */
package cn.teltenex.doug.linker;

import android.content.DialogInterface;

/**
 * 不删除联系人：关闭对话框
 */
public class CancelDeleteListener implements DialogInterface.OnClickListener {
	private EditLinkerActivity owner;

	public CancelDeleteListener(EditLinkerActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
