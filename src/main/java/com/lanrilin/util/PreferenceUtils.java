/*
 * Get and put helpers over one SharedPreferences file named "config" in private mode. The handle
 * is fetched lazily and cached in a static field, so whichever Context arrives first opens it and
 * later contexts are ignored. Each put commits synchronously and discards the success flag.
 */
package com.lanrilin.util;

import android.content.Context;
import android.content.SharedPreferences;

/** 操作Preference的工具类  */
public class PreferenceUtils {

	/**
	 * Null until the first call to any method, then shared by all of them.
	 */
	private static SharedPreferences preferences;
	private static String preferencesFileName = "config";
	
	public static void putFloat(Context context, String key, float value){
		if (preferences == null)
			preferences = context.getSharedPreferences(preferencesFileName, Context.MODE_PRIVATE);
		// commit() writes to disk on the calling thread before returning, unlike apply().
		preferences.edit().putFloat(key, value).commit();
	}
	
	public static void putInt(Context context, String key, int value){
		if (preferences == null)
			preferences = context.getSharedPreferences(preferencesFileName, Context.MODE_PRIVATE);
		preferences.edit().putInt(key, value).commit();
	}
	
	public static void putString(Context context, String key, String value){
		if (preferences == null)
			preferences = context.getSharedPreferences(preferencesFileName, Context.MODE_PRIVATE);
		preferences.edit().putString(key, value).commit();
	}
	
	public static float getFloat(Context context, String key, float defValue){
		if (preferences == null)
			preferences = context.getSharedPreferences(preferencesFileName, Context.MODE_PRIVATE);

		// Returns defValue when the key is absent. A key stored under a different type throws
		// ClassCastException.
		return preferences.getFloat(key, defValue);
	}
	
	public static int getInt(Context context, String key, int defValue){
		if (preferences == null)
			preferences = context.getSharedPreferences(preferencesFileName, Context.MODE_PRIVATE);

		return preferences.getInt(key, defValue);
	}
	
	public static String getString(Context context, String key, String defValue){
		if (preferences == null)
			preferences = context.getSharedPreferences(preferencesFileName, Context.MODE_PRIVATE);

		return preferences.getString(key, defValue);
	}
}
