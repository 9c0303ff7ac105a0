/*
 * Plain holder for a contact's name and phone number, filled through its setters.
 */
package cn.teltenex.doug.ListData;

/**
 * 通讯录联系人：姓名与手机号
 */
public class ContactBean {
	private String name;
	private String number;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}
}
