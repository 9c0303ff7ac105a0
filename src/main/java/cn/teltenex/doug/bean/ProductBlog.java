/*
 * Holds the guide's content string and returns it unchanged.
 */
package cn.teltenex.doug.bean;

/**
 * 产品攻略（HTML）
 */
public class ProductBlog {
	private String content;

	public String getContent() {
		return content;
	}
}
