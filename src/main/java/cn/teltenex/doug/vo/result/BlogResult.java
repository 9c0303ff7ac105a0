package cn.teltenex.doug.vo.result;

import cn.teltenex.doug.vo.ApiResult;
import cn.teltenex.doug.vo.BlogDetail;

import java.io.Serializable;

/**
 * 攻略正文服务结果类
 *
 */
public class BlogResult extends ApiResult implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Article response payload; stays null until setData is called.
	 */
	private BlogDetail data;

    /**
     * @return the data
     */
    public BlogDetail getData() {
        return data;
    }

    /**
     * @param data the data to set
     */
    public void setData(BlogDetail data) {
        this.data = data;
    }
}
