/*
 * Single-method hook for recomputing a total price after a package or room count changes.
 */
package cn.teltenex.common;

/**
 * 套餐或房间数改变后重新计算总价
 */
public interface CountChangeListener {
	void refreshPrice();
}
