/*
 * Adds the unread count data to the shared ApiResult fields.
 */
package cn.teltenex.doug.bean.response;

import cn.teltenex.doug.bean.UnreadCount;
import cn.teltenex.doug.vo.ApiResult;

/**
 * 未读消息数的返回
 */
public class CountResponse extends ApiResult {
	private static final long serialVersionUID = 1L;
	private UnreadCount data;

	public UnreadCount getData() {
		return data;
	}
}
