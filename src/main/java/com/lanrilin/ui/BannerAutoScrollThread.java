/*
 * Advances the home banner every two seconds. Each tick computes the next page index and posts it
 * as message 0 to HomeFragment's handler, which moves the ViewPager. While autoPlay is false it
 * waits on the HomeFragment class monitor, and an interrupt, seen after a sleep or during the
 * wait, ends the thread.
 */
package com.lanrilin.ui;

import android.os.Message;
import android.os.SystemClock;

/**
 * 自动切换广告条，直到HomeFragment中断它（广告条重建或页面销毁）
 */
class BannerAutoScrollThread extends Thread {
    final HomeFragment outer;

    BannerAutoScrollThread(HomeFragment homefragment) {
        this.outer = homefragment;
    }

    @Override
    public void run() {
        int position = 0;
        // The dot count is read once, so the thread cycles over the banner set present when it
        // started; fillBanner starts a fresh thread for a new set.
        int count = outer.pointContainer.getChildCount();
        while (true) {
            // SystemClock.sleep does not throw on interrupt. It finishes the sleep and restores
            // the interrupt flag, which the next check reads.
            SystemClock.sleep(2000);
            if (isInterrupted()) // HomeFragment已停止本线程
                return;
            synchronized (HomeFragment.class) {
                if (outer.autoPlay) {
                    // Wraps to the first page after the last one. With 3 dots it posts 1, 2, 0, 1,
                    // and so on; with no dots count-1 is -1, so it keeps posting 0.
                    if (position >= count - 1)
                        position = 0;
                    else
                        ++position;
                    Message message = Message.obtain();
                    message.what = 0;
                    message.obj = position;
                    outer.handler.sendMessage(message);
                } else {
                    try {
                        HomeFragment.class.wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }
    }
}
