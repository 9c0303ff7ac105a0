package cn.teltenex.doug.vo.result;

import cn.teltenex.doug.vo.ApiResult;
import cn.teltenex.doug.vo.MobileUser;

import java.io.Serializable;

/**
 * 注册户结果类
 *
 */
public class MobileUserResult extends ApiResult  implements Serializable {

	private static final long serialVersionUID = 1L;

    /**
     * Registered-user response payload; stays null until setData is called.
     */
    private MobileUser data;

    /**
     * @return the data
     */
    public MobileUser getData() {
        return data;
    }

    /**
     * @param data the data to set
     */
    public void setData(MobileUser data) {
        this.data = data;
    }
}
