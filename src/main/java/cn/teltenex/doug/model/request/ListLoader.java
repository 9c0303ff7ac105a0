package cn.teltenex.doug.model.request;

import com.loopj.android.http.RequestParams;

import cn.teltenex.sql.DbHelper;

/**
 * 列表请求的参数
 */
public abstract class ListLoader {

	public abstract RequestParams getLoadParams(DbHelper store);
}
