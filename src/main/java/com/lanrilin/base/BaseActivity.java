/*
 * Base for the app's activities. It holds a shared Gson, the request parameters and the last
 * response text, and shows tips and a loading dialog. Every tip goes through showTip, which posts
 * to the main looper, so worker threads may call the tip methods directly. Each tip first closes
 * any dialog that showLoading opened.
 */
package com.lanrilin.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.google.gson.Gson;
import com.lanrilin.R;
import com.lanrilin.viewutils.LoadingDialog;
import com.lanrilin.viewutils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Activity基类：请求参数、返回文本和提示。提示方法可在子线程调用，都转到主线程显示。
 */
public class BaseActivity extends FragmentActivity {
	public static Gson gson = new Gson();

	/**
	 * Set to this activity in onCreate, so it is null before then.
	 */
	public Context context;

	/** 请求参数 */
	public Map<String, Object> requestParams = new HashMap<String, Object>();

	/** 服务器返回的原始文本 */
	public String responseText;

	/**
	 * Bound to the main looper, so runnables posted from any thread run on the UI thread in the
	 * order they were posted.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
	}

	public void sendResultMessage(String msg) {
		showTip(R.drawable.dialog_tips_error, msg);
	}

	public void showSuccessMessage(String msg) {
		showTip(R.drawable.v1_box_check, msg);
	}

	public void showSmileMessage(String msg) {
		showTip(R.drawable.v1_box_uncheck, msg);
	}

	public void sendNetFailedMessage() {
		showTip(R.drawable.dialog_tips_error, "网络连接失败，请检查网络");
	}

	public void sendLoadErrorMessage() {
		showTip(R.drawable.dialog_tips_error, "数据加载失败");
	}

	/**
	 * 显示加载框，直到下一条提示出现。对话框要用Activity的窗口，所以显示在本Activity上（调用者传的是应用context）。
	 */
	public void showLoading(Context context) {
		mainHandler.post(() -> {
			// A dialog cannot be shown on the window of a closing activity, so nothing is shown
			// once the activity is finishing.
			if (!isFinishing()) {
				loadingDialog = new LoadingDialog(this, "正在加载...");
				loadingDialog.show();
			}
		});
	}

	/** 通知每个存活的fragment */
	public void sendBroadcastAction(String action) {
		BaseFragment.sendBroadcastAction(this, action);
	}

	private void showTip(final int icon, final String text) {
		mainHandler.post(() -> {
			// loadingDialog is read and written only inside main-thread posts, so showLoading and
			// showTip never race on it.
			if (loadingDialog != null) {
				loadingDialog.dismiss();
				loadingDialog = null;
			}
			ToastUtils.showToast(getApplicationContext(), icon, text);
		});
	}
}
