/*
 * Holds the last lifecycle status a screen reported, starting at STATUS_CREATE. Callers set it as
 * lifecycle callbacks arrive and read it back with getStatus.
 */
package cn.teltenex.common;

/**
 * 记录界面当前的生命周期状态
 */
public class LifecycleHelper {

	public enum LifecycleStatus {
		STATUS_CREATE, STATUS_START, STATUS_RESTART, STATUS_RESUME, STATUS_PAUSE, STATUS_STOP, STATUS_DESTROYED, STATUS_FINISH
	}

	private Object owner;
	private LifecycleStatus status = LifecycleStatus.STATUS_CREATE;

	public LifecycleHelper(Object owner) {
		this.owner = owner;
	}

	public void setStatus(LifecycleStatus status) {
		this.status = status;
	}

	public LifecycleStatus getStatus() {
		return status;
	}
}
