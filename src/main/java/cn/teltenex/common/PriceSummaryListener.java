/*
 * Hook for recomputing the price summary after a quantity changes, with untyped arguments.
 */
package cn.teltenex.common;

/**
 * 份数改变后重新计算总价
 */
public interface PriceSummaryListener {
	void refreshPriceSummary(Object... params);
}
