/*
 * Row holding one list entry's name, fixed in the constructor with no setter.
 */
package cn.teltenex.doug.ListData;

/**
 * 豆伴伴列表的一行，只有名称
 */
public class accompanied_HomeData {
	private String name;

	public accompanied_HomeData(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
