/*
 * Paged-list base class whose only addition to ParamsBuilder is a fixed page size of 9.
 */
package cn.teltenex.doug.model.request;

import cn.teltenex.doug.model.params.ParamsBuilder;

/**
 * 分页列表的请求参数（带登录信息）
 */
public class ListLoader extends ParamsBuilder {

	public int getPageSize() {
		return 9;
	}
}
