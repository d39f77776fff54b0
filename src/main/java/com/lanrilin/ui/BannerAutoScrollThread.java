package com.lanrilin.ui;

import android.os.Message;
import android.os.SystemClock;

/**
 * 自动切换广告条
 */
class BannerAutoScrollThread extends Thread {
    final HomeFragment outer;

    BannerAutoScrollThread(HomeFragment homefragment) {
        this.outer = homefragment;
    }

    @Override
    public void run() {
        int position = 0;
        int count = outer.pointContainer.getChildCount();
        while (true) {
            synchronized (HomeFragment.class) {
                if (outer.autoPlay) {
                    if (position >= count)
                        position = 0;
                    else
                        ++position;
                    SystemClock.sleep(2000);
                    Message message = Message.obtain();
                    message.what = 0;
                    message.obj = position;
                    outer.handler7.sendMessage(message);
                } else {
                    try {
                        HomeFragment.class.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
