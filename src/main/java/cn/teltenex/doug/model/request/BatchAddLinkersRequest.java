/*
 * Request to add several linkers at once: the login parameters plus the whole list, serialized by
 * Gson into one JSON string under "linkers".
 */
package cn.teltenex.doug.model.request;

import com.loopj.android.http.RequestParams;

import java.util.List;

import com.google.gson.Gson;

import cn.teltenex.doug.bean.Linker;
import cn.teltenex.doug.model.params.ParamsBuilder;
import cn.teltenex.sql.DbHelper;

/**
 * 一次添加几个联系人：linkers 为 [{name, mobile, idCard}] 的 JSON
 */
public class BatchAddLinkersRequest extends ParamsBuilder {
	private List<Linker> linkers;

	public void setLinkers(List<Linker> linkers) {
		this.linkers = linkers;
	}

	@Override
	public RequestParams getLoadParams(DbHelper store) {
		RequestParams params = super.getLoadParams(store);
		// Gson serializes a null list as the text "null".
		params.put("linkers", new Gson().toJson(linkers));
		return params;
	}
}
