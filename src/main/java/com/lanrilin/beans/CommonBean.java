package com.lanrilin.beans;

/** 用户注册 */
public class CommonBean {
	
	/**
	status	注册状态
	msg	注册提示信息
	*/
	public String status;
	public String msg;
}
