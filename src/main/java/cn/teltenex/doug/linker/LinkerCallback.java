/*
 * Bridges LinkerActionListener to the list screen by forwarding each setEditState call, with the
 * same linker and flag, to LinkersListActivity.setEditState.
 */
package cn.teltenex.doug.linker;

import cn.teltenex.common.listener.LinkerActionListener;
import cn.teltenex.doug.bean.EditableLinker;

/**
 * 联系人一行的编辑状态交给 LinkersListActivity.setEditState
 */
public class LinkerCallback implements LinkerActionListener {
	private LinkersListActivity owner;

	public LinkerCallback(LinkersListActivity owner) {
		this.owner = owner;
	}

	@Override
	public void setEditState(EditableLinker linker, boolean edit) {
		owner.setEditState(linker, edit);
	}
}
