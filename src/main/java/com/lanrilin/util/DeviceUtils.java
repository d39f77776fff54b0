/*
 * Static helpers for device and app facts: the phone number, a stored token, the app version name
 * and the screen width. It also shows a confirm dialog before calling a support number.
 */
package com.lanrilin.util;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

public class DeviceUtils {
    
	public static String getPhoneNumber(Context context){  		
		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		// May be null or empty when the SIM reports no number. Reading it needs the phone-state
		// permission.
		return tm.getLine1Number();
	}
	
	private static String unknownVersionText = "无法获取版本号";
	
	public static String getUuidToken(Context context){
		// Reads the "uuidToken" preference and gives "" when none has been stored.
		return PreferenceUtils.getString(context, "uuidToken", "");
	}
	
	 /**
	 * 获取版本号
	 * @param context
	 * @return
	 */
	public static String getVersionName(Context context){
		String versionName = null;
		try {
			PackageManager packageManager = context.getPackageManager();
			String packageName = context.getPackageName();
			PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
			versionName = packageInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
			versionName = unknownVersionText;
		}
		return versionName;
	}  
	
	/**
	 * The two-argument Builder constructor and its theme constant need API 11, which is why the
	 * lint check is suppressed.
	 */
	@SuppressLint("NewApi")
	public static void showCallDialog(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context,AlertDialog.THEME_HOLO_LIGHT);
		builder.setTitle("拨号提示");
		builder.setMessage("您确定要拨打示例客服电话吗？");
		builder.setPositiveButton("拨打电话", new CallClickListener(context));
		// The positive button places the call through CallClickListener, and the negative one only
		// cancels the dialog.
		builder.setNegativeButton("取消拨号", new CancelClickListener());
		builder.setCancelable(true);
		builder.create().show();
	}
	
	@SuppressWarnings("deprecation")
	public static int getScreenWidth(Context context) {
		// Pixel width of the default display in its current orientation, read through the
		// deprecated getWidth.
		return ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
	}
}
