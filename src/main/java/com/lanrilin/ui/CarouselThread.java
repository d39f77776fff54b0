package com.lanrilin.ui;

import android.os.Message;
import android.os.SystemClock;

/**
 * Auto-advances the carousel every two seconds by posting message 1 to the handler, until the
 * fragment interrupts it (the page is rebuilt or closed).
 */
class CarouselThread extends Thread {
	
	final ProductDetailFragment fragment;
	
	CarouselThread(ProductDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		int startItem = 0; 
        // Read once at start, so dots added later are not counted.
        int count = fragment.pointContainer.getChildCount(); 
        while (true)  
        {  
            SystemClock.sleep(2000);   // 休眠两秒钟的时间，不占着锁  
            if (isInterrupted())   // fragment已停止本线程
                return;
            synchronized(HomeFragment.class)   // 同步代码块  
            {  
                if( fragment.carouselRunning )  
                {  
                    // Example with 3 dots: the thread posts 1, 2, 0, 1, ...
                    if(startItem < count - 1)  
                        startItem++;   // 开始项未达到最后一项 - 递加  
                    else  
                        startItem = 0;  
                    Message msg = Message.obtain();  
                    msg.what = 1;  
                    msg.obj = startItem;   // 封装当前应该显示的页卡项  
                    fragment.handler.sendMessage(msg);  
                }else  
                {  
                    try   // 释放该部分资源 - 并且进入等待状态  
                    {  
                        // Resumes when notify is called on HomeFragment.class.
                        HomeFragment.class.wait();   // 进入等待状态  
                    } catch (InterruptedException e) {  
                        return;  
                    }   
                }  
            }   
        }
	}
}
