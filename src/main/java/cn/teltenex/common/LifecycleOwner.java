/*
 * Lets a screen expose its LifecycleHelper so others can read its current lifecycle status.
 */
package cn.teltenex.common;

/**
 * 能报告自己生命周期状态的界面
 */
public interface LifecycleOwner {
	LifecycleHelper getLifecycleHelper();
}
