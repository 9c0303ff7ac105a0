/*
 * Request for saving one linker: the login parameters plus its name, mobile and idCard. setLinker
 * must be called first, because getLoadParams reads the linker without a null check.
 */
package cn.teltenex.doug.model.request;

import com.loopj.android.http.RequestParams;

import cn.teltenex.doug.bean.Linker;
import cn.teltenex.doug.model.params.ParamsBuilder;
import cn.teltenex.sql.DbHelper;

/**
 * 新增、修改联系人：姓名、手机、身份证（修改时带 linkerId）
 */
public class LinkerRequest extends ParamsBuilder {
	private Linker linker;

	public void setLinker(Linker linker) {
		this.linker = linker;
	}

	@Override
	public RequestParams getLoadParams(DbHelper store) {
		RequestParams params = super.getLoadParams(store);
		// Only a positive id is sent, so an id of 0 yields a request with no linkerId key.
		if (linker.getLinkerId() > 0) {
			params.put("linkerId", String.valueOf(linker.getLinkerId()));
		}
		params.put("name", linker.getName());
		params.put("mobile", linker.getMobile());
		params.put("idCard", linker.getIdCard());
		return params;
	}
}
