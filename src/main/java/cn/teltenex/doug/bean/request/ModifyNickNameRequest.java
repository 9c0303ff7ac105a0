/*
 * Builds the nickname change request from the base parameters, the new nickname and a modify type.
 */
package cn.teltenex.doug.bean.request;

import com.loopj.android.http.RequestParams;

import cn.teltenex.doug.model.params.ParamsBuilder;
import cn.teltenex.sql.DbHelper;

/**
 * 修改昵称（modifyType 3）
 */
public class ModifyNickNameRequest extends ParamsBuilder {
	private String nickName;
	private int modifyType;

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setModifyType(int modifyType) {
		this.modifyType = modifyType;
	}

	@Override
	public RequestParams getLoadParams(DbHelper store) {
		RequestParams params = super.getLoadParams(store);
		params.put("nickName", nickName);
		// modifyType is sent as text, e.g. 3 becomes "3"; if setModifyType was never called it is
		// sent as "0".
		params.put("modifyType", String.valueOf(modifyType));
		return params;
	}
}
