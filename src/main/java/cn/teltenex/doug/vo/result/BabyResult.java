package cn.teltenex.doug.vo.result;

import cn.teltenex.doug.vo.ApiResult;
import cn.teltenex.doug.vo.Baby;

import java.io.Serializable;

/**
 * 母婴结果类
 *
 */
public class BabyResult extends ApiResult implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Response payload; stays null until setData is called.
	 */
	private Baby data;

	/**
	 * @return the data
	 */
	public Baby getData() {
		return data;
	}

	/**
	 * @param data
	 *            the data to set
	 */
	public void setData(Baby data) {
		this.data = data;
	}
	
}
