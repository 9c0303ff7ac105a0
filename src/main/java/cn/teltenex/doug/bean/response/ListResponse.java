/*
 * Wraps the contact list result; status 0 counts as valid, and data holds editable contacts.
 */
package cn.teltenex.doug.bean.response;

import java.util.List;

import cn.teltenex.doug.bean.EditableLinker;

/**
 * 联系人列表的结果
 */
public class ListResponse {
	private int status;
	private String info;
	private List<EditableLinker> data;

	public boolean isValid() {
		return status == 0;
	}
	public String getInfo() {
		return info;
	}
	public List<EditableLinker> getData() {
		return data;
	}
}
