/*
 * Subtype list reply. isValid needs both status 0 and a non-null data list, so a valid result
 * always has a list to iterate.
 */
package cn.teltenex.doug.model.result;

import java.util.List;

import cn.teltenex.doug.model.SubTypeItem;

/**
 * /Api/Product/listProdSubType 的结果
 */
public class SubTypeResult {
	private int status;
	private String info;
	private List<SubTypeItem> data;

	public boolean isValid() {
		return status == 0 && data != null;
	}
	public List<SubTypeItem> getData() {
		return data;
	}
}
