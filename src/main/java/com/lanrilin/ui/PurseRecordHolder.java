/*
 * Holds the time, info and money TextViews of one transaction row; PurseRecordAdapter builds a new
 * one for each row.
 */
package com.lanrilin.ui;

import android.widget.TextView;

/**
 * 交易记录项的holder
 * 
 * 
 */
class PurseRecordHolder {
	/**
	 * 页面实例
	 */
	final MyPurseFragment	fragment;
	/**
	 * 时间，信息，金额
	 */
	TextView						timeText, infoText, moneyText;

	/**
	 * 交易记录项的holder的构造方法
	 * 
	 * @param fragment
	 */
	PurseRecordHolder(MyPurseFragment fragment) {
		this.fragment = fragment;
	}
}
