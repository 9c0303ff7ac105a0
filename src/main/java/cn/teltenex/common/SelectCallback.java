/*
 * Reports the position of the item picked from a list.
 */
package cn.teltenex.common;

/**
 * 列表中选中一项
 */
public interface SelectCallback {

	void onSelected(int position);
}
