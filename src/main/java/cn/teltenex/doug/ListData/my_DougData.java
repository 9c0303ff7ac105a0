/*
 * Row holding one entry's name, set once.
 */
package cn.teltenex.doug.ListData;

/**
 * 我的 -- 豆豆列表的一行，只有名称
 */
public class my_DougData {
	private String name;

	public my_DougData(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
