/*
 * Wraps the keyword list result; status 0 counts as valid, and data holds SearchKeyword items.
 */
package cn.teltenex.doug.bean.response;

import java.util.List;

import cn.teltenex.doug.bean.SearchKeyword;

/**
 * /Api/Product/listKeyword 的结果
 */
public class KeywordResponse {
	private int status;
	private String info;
	private List<SearchKeyword> data;

	public boolean isValid() {
		return status == 0;
	}
	public String getInfo() {
		return info;
	}
	public List<SearchKeyword> getData() {
		return data;
	}
}
