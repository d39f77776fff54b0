/*
 * Reads the string through the application, unlike Android's Toast.setText(int), which reads it
 * through the toast's own context.
 */
package com.lanrilin.stubs;

import android.widget.Toast;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowToast;

/**
 * Part of the device stand-in (Robolectric host): Toast.setText(int) passes the string on to
 * setText(CharSequence), as on a phone, so a Toast subclass that overrides the latter (the app's
 * TipToast) shows the new text; Robolectric's ShadowToast only notes it.
 */
@Implements(Toast.class)
public class ToastResText extends ShadowToast {

	@RealObject
	Toast toast;

	@Implementation
	protected void setText(int resId) {
		toast.setText(RuntimeEnvironment.getApplication().getText(resId));
	}
}
