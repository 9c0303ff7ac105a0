/*
 * Tells the list that one contact row entered or left edit mode.
 */
package cn.teltenex.common.listener;

import cn.teltenex.doug.bean.EditableLinker;

/**
 * 联系人列表里一行进入或退出编辑
 */
public interface LinkerActionListener {
	void setEditState(EditableLinker linker, boolean edit);
}
