/*
 * Message list result built on ApiResult; isValid checks the inherited status for 0.
 */
package cn.teltenex.doug.bean.response;

import java.util.List;

import cn.teltenex.doug.bean.MessageItem;
import cn.teltenex.doug.vo.ApiResult;

/**
 * 消息列表的返回
 */
public class MessageListResponse extends ApiResult {
	private static final long serialVersionUID = 1L;
	private List<MessageItem> data;

	public boolean isValid() {
		return getStatus() == 0;
	}

	public List<MessageItem> getData() {
		return data;
	}
}
