/*
 * Holds a contact's id, name, mobile and ID card in protected fields, so EditableLinker can copy
 * into them directly; isValid checks only name and mobile.
 */
package cn.teltenex.doug.bean;

import java.io.Serializable;

import cn.teltenex.utils.StringUtils;

/**
 * 联系人（出行人）
 */
public class Linker implements Serializable {
	protected int linkerId;
	protected String name;
	protected String mobile;
	protected String idCard;

	public int getLinkerId() {
		return linkerId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getIdCard() {
		return idCard;
	}
	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}
	/** 姓名必填，手机号码要对 */
	public boolean isValid() {
		return !StringUtils.isEmpty(name) && StringUtils.isPhone(mobile);
	}
}
