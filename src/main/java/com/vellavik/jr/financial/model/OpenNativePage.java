/*
 * Names a native page to open and a project id to pass with it.
 */
package com.vellavik.jr.financial.model;

public class OpenNativePage {
	private int pid;
	private String controllerName;//要打开的原生页面名

	public String getControllerName() {
		return controllerName;
	}

	public void setControllerName(String controllerName) {
		this.controllerName = controllerName;
	}

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}
}
