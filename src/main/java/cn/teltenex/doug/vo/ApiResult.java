/*
 * Common server reply carrying a status code and a message text, both read through getters only.
 */
package cn.teltenex.doug.vo;

import java.io.Serializable;

/**
 * 服务器返回结果：status 0 成功，-1 未登录，其它为失败（info 为提示）
 */
public class ApiResult implements Serializable {
	private static final long serialVersionUID = 1L;
	private int status;
	private String info;

	public int getStatus() {
		return status;
	}

	public String getInfo() {
		return info;
	}
}
