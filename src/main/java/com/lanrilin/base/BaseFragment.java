/*
 * Base for every fragment in MainActivity. It sets rootView's visibility from the user-visible
 * hint and the hidden state, and registers whichever page is shown as the back-key handler through
 * BackHandledInterface. A static list of fragments with live views lets sendBroadcastAction reach
 * all of them. Subclasses build the view in createContentView, and initViews runs once the
 * activity exists. Tips, the loading dialog and broadcasts post to the main looper, so worker
 * tasks call them directly; each tip closes the loading dialog first.
 */
package com.lanrilin.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.lanrilin.R;
import com.lanrilin.activity.LoginActivity;
import com.lanrilin.callback.BackHandledInterface;
import com.lanrilin.util.DeviceUtils;
import com.lanrilin.viewutils.LoadingDialog;
import com.lanrilin.viewutils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment基类。MainActivity的layout_content承载所有fragment：四个tab由MainPagerAdapter放入，
 * 只有当前tab的视图可见；其余页面由switchFragment盖在上一页之上并加入回退栈。
 * 提示方法可在子线程调用，都转到主线程显示。
 */
public abstract class BaseFragment extends Fragment {
	public static Gson gson = new Gson();

	/** 视图存在的fragment，接收sendBroadcastAction的通知 */
	private static final List<BaseFragment> liveFragments = new ArrayList<BaseFragment>();

	/**
	 * Assigned by createContentView and null until onCreateView runs; setUserVisibleHint checks
	 * for null for this reason.
	 */
	public View rootView;

	public Context context;

	/** 请求参数 */
	public Map<String, Object> sharedParams = new HashMap<String, Object>();

	/** 服务器返回的原始文本 */
	public String responseText;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * At most one loading dialog per fragment; null when none is open.
	 */
	private LoadingDialog loadingDialog;

	/** 返回键钩子：返回true表示本页已处理返回键 */
	public abstract boolean onBackPressed();

	/** 创建视图，赋给rootView并返回 */
	public abstract View createContentView(LayoutInflater inflater);

	public abstract void initViews(Bundle savedInstanceState);

	/**
	 * Runs on the main thread for every sendBroadcastAction while this fragment's view exists, so
	 * a fragment also receives actions meant for other screens.
	 */
	public abstract void onActionReceived(String action);

	/** 本页（tab）重新显示时调用 */
	public void onShow() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Set before createContentView so subclasses can use context while they build their views.
		context = getActivity();
		rootView = createContentView(inflater);
		// A tab that is not the current page starts out GONE, so only the current tab shows in the
		// shared container.
		rootView.setVisibility(getUserVisibleHint() ? View.VISIBLE : View.GONE);
		// Added here and removed in onDestroyView, so broadcasts reach only fragments whose views
		// exist.
		liveFragments.add(this);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Pager tabs that are off screen also start; only the page that is visible and not hidden
		// claims the back key.
		if (getUserVisibleHint() && !isHidden()) {
			setSelected();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// A page uncovered again when the page above it is popped takes the back key back.
		if (!hidden) {
			setSelected();
		}
	}

	/** MainPagerAdapter.setPrimaryItem告诉每个tab它是否是当前显示的一个 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The pager may set the hint before the view exists; in that case onCreateView reads
		// getUserVisibleHint instead.
		if (rootView != null) {
			// Hidden wins over visible: a tab hidden by switchFragment stays GONE even while the
			// pager marks it as current.
			rootView.setVisibility(isVisibleToUser && !isHidden() ? View.VISIBLE : View.GONE);
			if (isVisibleToUser) {
				setSelected();
				onShow();
			}
		}
	}

	@Override
	public void onDestroyView() {
		// From here on, broadcasts skip this fragment until onCreateView registers it again.
		liveFragments.remove(this);
		super.onDestroyView();
	}

	/** 告诉MainActivity返回键交给本页 */
	private void setSelected() {
		// Activities that don't implement BackHandledInterface are passed over.
		if (getActivity() instanceof BackHandledInterface) {
			((BackHandledInterface) getActivity()).setSelectedFragment(this);
		}
	}

	public void sendResultMessage(Object msg) {
		// String.valueOf accepts any object; a null msg shows as the text "null".
		showTip(R.drawable.dialog_tips_error, String.valueOf(msg));
	}

	public void showSuccessMessage(String msg) {
		showTip(R.drawable.v1_box_check, msg);
	}

	public void showSmileMessage(String msg) {
		showTip(R.drawable.v1_box_uncheck, msg);
	}

	public void sendToastMessage(String msg) {
		showTip(R.drawable.dialog_tips_error, msg);
	}

	public void sendNetFailedMessage() {
		showTip(R.drawable.dialog_tips_error, "网络连接失败，请检查网络");
	}

	public void sendLoadErrorMessage() {
		showTip(R.drawable.dialog_tips_error, "数据加载失败");
	}

	/** 显示加载框，直到dismissLoading或下一条提示；已显示时不再叠加一个 */
	public void sendLoadingMessage(final Context context) {
		mainHandler.post(() -> {
			// A call made while the dialog is showing is ignored, and a dismissed dialog is
			// replaced with a new one.
			if (loadingDialog == null || !loadingDialog.isShowing()) {
				loadingDialog = new LoadingDialog(context, "正在加载...");
				loadingDialog.show();
			}
		});
	}

	public void dismissLoading() {
		// Posts run in FIFO order, so this closes the dialog opened by any earlier
		// sendLoadingMessage from the same thread.
		mainHandler.post(this::closeLoading);
	}

	private void closeLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	private void showTip(final int icon, final String text) {
		// Read on the calling thread, so context must already be set (from onCreateView on). The
		// application context lets the toast outlive this fragment.
		final Context appContext = context.getApplicationContext();
		mainHandler.post(() -> {
			closeLoading();
			ToastUtils.showToast(appContext, icon, text);
		});
	}

	/** 已登录：保存有uuidToken */
	public boolean isLoggedIn() {
		// TextUtils.isEmpty treats both a null and an empty token as logged out.
		return !TextUtils.isEmpty(DeviceUtils.getUuidToken(context));
	}

	/** 提示先登录并打开登录页 */
	public void showLoginPrompt(Context context) {
		showSmileMessage("请先登录");
		context.startActivity(new Intent(context, LoginActivity.class));
	}

	/** 在layout_content中把to盖在from之上，加入回退栈 */
	public void switchFragment(BaseFragment from, BaseFragment to, String tag) {
		// from is hidden, not removed, so its view and state remain and return when this entry is
		// popped.
		getActivity().getSupportFragmentManager().beginTransaction()
				.hide(from).add(R.id.layout_content, to, tag)
				.addToBackStack(tag).commit();
	}

	/** 返回上一页；回到tab的首页时重新显示底部tab栏（同MainActivity.onBackPressed） */
	public void popBackStackAndShowTabs() {
		FragmentManager fm = getActivity().getSupportFragmentManager();
		// With one entry left, the pop lands on a tab's first page, so the tab bar that pushed
		// pages hid is shown again.
		if (fm.getBackStackEntryCount() == 1) {
			getActivity().findViewById(R.id.main_radio).setVisibility(View.VISIBLE);
		}
		// popBackStack is asynchronous: the pop happens after this method returns.
		fm.popBackStack();
	}

	/** 在主线程通知每个存活的fragment */
	public static void sendBroadcastAction(Context context, final String action) {
		new Handler(context.getMainLooper()).post(() -> {
			// Iterates over a copy, so a receiver that creates or destroys fragment views during
			// the loop does not disturb it.
			for (BaseFragment fragment : new ArrayList<BaseFragment>(liveFragments)) {
				fragment.onActionReceived(action);
			}
		});
	}

	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// rootView must be attached to a window, because the token is taken from it.
		imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
	}

	public void showImage(String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(url, imageView);
	}
}
