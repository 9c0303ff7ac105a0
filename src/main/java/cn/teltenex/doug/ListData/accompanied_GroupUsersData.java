/*
 * Row holding one group member's name, fixed in the constructor with no setter.
 */
package cn.teltenex.doug.ListData;

/**
 * 群成员的一行，只有名称
 */
public class accompanied_GroupUsersData {
	private String name;

	public accompanied_GroupUsersData(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
