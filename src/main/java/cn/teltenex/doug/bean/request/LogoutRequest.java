package cn.teltenex.doug.bean.request;

import cn.teltenex.doug.model.params.ParamsBuilder;

/**
 * 退出登录：只有登录信息
 */
public class LogoutRequest extends ParamsBuilder {
}
