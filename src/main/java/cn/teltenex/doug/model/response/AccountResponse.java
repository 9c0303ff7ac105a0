/*
 * Account reply: ApiResult's status and info, plus a MobileToken under data.
 */
package cn.teltenex.doug.model.response;

import cn.teltenex.doug.vo.ApiResult;
import cn.teltenex.doug.vo.MobileToken;

/**
 * 登录、注册、重设密码的返回：登录信息
 */
public class AccountResponse extends ApiResult {
	private static final long serialVersionUID = 1L;
	private MobileToken data;

	public MobileToken getData() {
		return data;
	}
}
