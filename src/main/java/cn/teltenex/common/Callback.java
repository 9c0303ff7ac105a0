/*
 * One-method callback whose varargs let callers pass any values, which the receiver casts itself.
 */
package cn.teltenex.common;

/**
 * 通用回调
 */
public interface Callback {

	void onCallback(Object... obj);
}
