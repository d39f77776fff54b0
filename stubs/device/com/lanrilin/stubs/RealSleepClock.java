/*
 * Waits in real time off the main thread; an interrupt ends the wait early with the flag set
 * again, unlike Android's SystemClock.sleep, which waits the full time first.
 */
package com.lanrilin.stubs;

import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * Part of the device stand-in (Robolectric host): SystemClock.sleep on a worker thread really waits,
 * as on a phone, instead of moving Robolectric's clock on at once (the banner threads of the app
 * would otherwise post without pause). On the main thread it moves the clock as before.
 */
@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class RealSleepClock extends ShadowPausedSystemClock {

	@Implementation
	protected static void sleep(long millis) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			ShadowPausedSystemClock.sleep(millis);
			return;
		}
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
