/*
 * Copies a Linker's fields into a new object that also tracks edit and selection flags for the UI,
 * so the source Linker is left untouched when those flags change.
 */
package cn.teltenex.doug.bean;

/**
 * 列表中的联系人：是否在编辑、是否选中
 */
public class EditableLinker extends Linker {
	private boolean edit;
	private boolean selected;

	public EditableLinker(Linker linker) {
		linkerId = linker.getLinkerId();
		name = linker.getName();
		mobile = linker.getMobile();
		idCard = linker.getIdCard();
	}

	public boolean isEdit() {
		return edit;
	}
	public void edit() {
		edit = true;
	}
	public void setEdit(boolean edit) {
		this.edit = edit;
	}
	public boolean isSelected() {
		return selected;
	}
	public void selected() {
		selected = true;
	}
	public void cancelSelected() {
		selected = false;
	}
}
