/*
 * Reports whether the side menu is now open or closed.
 */
package cn.teltenex.common.listener;

/**
 * 侧滑菜单打开/关闭的回调
 */
public interface MenuStateListener {

	void onMenuStateChanged(boolean isOpen);
}
