/*
 * Gson target for replies that carry only status and msg, such as updateUser.
 */
package com.lanrilin.beans;

/** 只有状态和提示信息的服务器回复 */
public class CommonBean {
	
	/**
	status	状态
	msg	提示信息
	*/
	public String status;
	public String msg;
}
