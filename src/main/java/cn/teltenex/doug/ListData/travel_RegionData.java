/*
 * Plain holder for one region row; every field, including the list order and parent id, is a
 * String, and nothing here parses, validates or sorts them.
 */
package cn.teltenex.doug.ListData;

public class travel_RegionData {
	private String id;
	private String listorder;
	private String parentid;
	private String name;
	private String sortLetters;  // 按拼音排序用的首字母
	
	public String getId() {
		return id;
	}
	public String getListorder() {
		return listorder;
	}
	public String getParentid() {
		return parentid;
	}
	public String getName() {
		return name;
	}
	
	
	
	
	public void setId(String id) {
		this.id = id;
	}
	public void setParentid(String parentid) {
		this.parentid = parentid;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setListorder(String listorder) {
		this.listorder = listorder;
	}
	public String getSortLetters() {
		return sortLetters;
	}
	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
	
	
}
