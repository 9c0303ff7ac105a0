package cn.teltenex.doug.vo.result;

import cn.teltenex.doug.vo.ApiResult;
import cn.teltenex.doug.vo.MobileToken;

import java.io.Serializable;

/**
 * 登录结果类
 *
 */
public class LoginResult extends ApiResult implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Login response payload holding the token; null until setData is called.
     */
    private MobileToken data;

    /**
     * @return the data
     */
    public MobileToken getData() {
        return data;
    }

    /**
     * @param data the data to set
     */
    public void setData(MobileToken data) {
        this.data = data;
    }
}
