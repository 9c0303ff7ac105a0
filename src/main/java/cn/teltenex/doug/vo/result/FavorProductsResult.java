/*
 * Wraps the favourites API reply: ApiResult fields plus data, an array of travel_WeekendData that
 * getData returns as the same array passed to setData.
 */
package cn.teltenex.doug.vo.result;

import cn.teltenex.doug.ListData.travel_WeekendData;
import cn.teltenex.doug.vo.ApiResult;

import java.io.Serializable;

/**
 * 收藏服务结果类
 *
 */
public class FavorProductsResult  extends ApiResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private travel_WeekendData data[];
	
	
    public travel_WeekendData[] getData() {
		return data;
	}

	public void setData(travel_WeekendData data[]) {
		this.data = data;
	}
}
