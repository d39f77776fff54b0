/*
 * Applies load results and tab changes to MyPurseFragment: message 0 stores the bean and builds
 * the list, while messages 1 and 2 restyle the tabs.
 */
package com.lanrilin.ui;

import android.os.Handler;
import android.os.Message;

import com.lanrilin.R;
import com.lanrilin.beans.MyPurseBean;

/**
 * 我的钱包页面的Handler
 * 
 * 
 */
class MyPurseHandler extends Handler {
	final MyPurseFragment	fg;

	MyPurseHandler(MyPurseFragment fg) {
		super();
		this.fg = fg;
	}

	@Override
	public void handleMessage(Message msg) {
		// The selected tab gets size 15 in red, the other gets 12 in black, and inOutLabel names
		// the amount column.
		switch (msg.what) {
		case 0:
			fg.purseBean = (MyPurseBean)msg.obj;
			fg.setupList();
			break;
		case 1:// 资金
			fg.balanceTab.setTextSize(15);
			fg.balanceTab.setTextColor(fg.getResources().getColor(R.color.red_color));

			fg.redBonusTab.setTextSize(12);
			fg.redBonusTab.setTextColor(fg.getResources().getColor(R.color.black));

			fg.inOutLabel.setText("进账金额");
			break;
		case 2:// 红包
			fg.balanceTab.setTextSize(12);
			fg.balanceTab.setTextColor(fg.getResources().getColor(R.color.black));

			fg.redBonusTab.setTextSize(15);
			fg.redBonusTab.setTextColor(fg.getResources().getColor(R.color.red_color));

			fg.inOutLabel.setText("使用红包金额");
			break;
		default:
			break;
		}
	}
}
