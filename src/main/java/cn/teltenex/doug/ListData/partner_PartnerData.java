/*
 * Row holding one entry's name, set once.
 */
package cn.teltenex.doug.ListData;

/**
 * 搭伙列表的一行，只有名称
 */
public class partner_PartnerData {
	private String name;

	public partner_PartnerData(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
