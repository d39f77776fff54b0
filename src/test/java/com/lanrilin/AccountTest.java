/*
 * Robolectric tests of the account flows, driven through the UI: register, log in, find and change
 * password, edit the profile and log out. Each test starts a screen with Device.start, taps views
 * by id name or by text, types into fields and reads the latest toast. It then checks saved
 * preferences and the text on screen. The demo account 13800000000 with password 123456 is the
 * starting state, and the helpers reach Home's menu, the own-info screen and the login screen.
 */
package com.lanrilin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanrilin.activity.FindPasswordActivity;
import com.lanrilin.activity.LoginActivity;
import com.lanrilin.activity.MainActivity;
import com.lanrilin.activity.RegisterActivity;
import com.lanrilin.activity.XieYiActivity;
import com.lanrilin.stubs.Device;
import com.lanrilin.util.PreferenceUtils;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/** The first item of Home's menu grid, read on the Home tab. */
	static String homeMenu(Device d) {
		// The first menu item reads 注册/登录 when logged out and 我的云禾 when logged in, so tests read
		// it to see the session state from Home.
		d.tap("main_rb_home");
		ViewGroup item = (ViewGroup) ((ViewGroup) d.find("v1_home_gridview")).getChildAt(0);
		return ((TextView) item.findViewById(R.id.item_v1_gridview_tv)).getText().toString();
	}

	/** Home, logged in as the demo account, then 我的 > own info. */
	static Device ownInfo() throws Exception {
		Device d = Device.start(MainActivity.class);
		// Home's 注册/登录 item opens the login screen, and the login returns to MainActivity.
		d.tap("注册/登录");
		d.logIn("13800000000", "123456");
		d.tap("main_rb_mybh");
		d.tap("v1_mybh_owninfo_rl");
		return d;
	}

	/** Opens the login screen over the present one, as any screen asking for a login does. */
	static void openLogin(Device d) {
		// Opened from whatever screen is current, so after logging in the test carries on where it
		// was.
		d.activity().startActivity(new Intent(d.activity(), LoginActivity.class));
		d.settle();
	}

	/**
	 * Full path for a new number: code request, registration, return to Home, then a login with
	 * the new password.
	 */
	@Test
	public void registerANewNumberThatThenLogsIn() throws Exception {
		Device d = Device.start(MainActivity.class);
		d.tap("注册/登录");
		d.tap("快速注册");
		d.type("v2_register_name", "13912345678");
		d.tap("v2_login_verify");
		assertEquals("验证码已发送", d.toast());
		// the code reaches the phone alone, not the app
		assertFalse(((RegisterActivity) d.activity()).responseText.contains(Device.smsCode("13912345678")));
		// The code is looked up for the number as read back from the field, so it matches what the
		// server received.
		d.type("v2_register_verifyCode", Device.smsCode(d.text("v2_register_name")));
		d.type("v2_register_password1", "abcdef");
		d.type("v2_register_password2", "abcdef");
		d.tap("v2_register_confirm");
		assertEquals("注册成功", d.toast());
		assertTrue(d.activity() instanceof MainActivity);
		d.tap("注册/登录");
		// The new number and password log in, so the account was stored by the server.
		d.logIn("13912345678", "abcdef");
		assertEquals("登录成功", d.toast());
		assertEquals("我的云禾", homeMenu(d));
	}

	/**
	 * Checks the local checks first, then the server's refusals. In the end the number can still
	 * register, because nothing invalid was saved.
	 */
	@Test
	public void registerRefusesBadInputSendingNothingAndTheServerRefusesAKnownNumber() throws Exception {
		Device d = Device.start(RegisterActivity.class);
		RegisterActivity a = (RegisterActivity) d.activity();
		// Ten digits fail locally for both the code button and confirm, so no request is sent and
		// responseText stays null.
		d.type("v2_register_name", "1391234567");
		d.tap("v2_login_verify");
		assertEquals("请输入11位手机号码", d.toast());
		d.tap("v2_register_confirm");
		assertEquals("请输入11位手机号码", d.toast());
		assertNull(a.responseText);
		d.type("v2_register_name", "13800000000");
		d.tap("v2_login_verify");
		assertEquals("该手机号已注册", d.toast());
		// A registered number gets no code, so smsCode returns an empty string for it.
		assertEquals("", Device.smsCode(d.text("v2_register_name")));

		d.type("v2_register_name", "13912345678");
		d.tap("v2_login_verify");
		// A second tap within the minute is refused with the wait message; the first code stays
		// valid.
		d.tap("v2_login_verify");
		assertEquals("验证码已发送，请一分钟后再试", d.toast());
		String code = Device.smsCode(d.text("v2_register_name"));
		// Five digits fail the local six-digit check before any request.
		d.type("v2_register_verifyCode", code.substring(1));
		d.tap("v2_register_confirm");
		assertEquals("请输入6位验证码", d.toast());
		// Changing the first digit (to 0 if it was 9, otherwise to 9) keeps six digits but makes
		// the code wrong, so only the server can reject it, as the responseText check below
		// confirms.
		d.type("v2_register_verifyCode", (code.charAt(0) == '9' ? "0" : "9") + code.substring(1));
		d.type("v2_register_password1", "abcdef");
		d.type("v2_register_password2", "abcdef");
		d.tap("v2_register_confirm");
		assertEquals("验证码不正确", d.toast());
		assertTrue("the server checks the code", a.responseText.contains("验证码不正确"));
		d.type("v2_register_verifyCode", code);
		d.type("v2_register_password1", "abcde");
		d.type("v2_register_password2", "abcde");
		d.tap("v2_register_confirm");
		// Passwords of five characters fail the local length check, even when both entries match.
		assertEquals("密码至少6位", d.toast());
		d.type("v2_register_password1", "abcdef");
		d.type("v2_register_password2", "abcdeg");
		d.tap("v2_register_confirm");
		assertEquals("两次输入的密码不一致", d.toast());
		// nothing was registered: the number is still free
		d.type("v2_register_password2", "abcdef");
		d.tap("v2_register_confirm");
		assertEquals("注册成功", d.toast());
	}

	/**
	 * The agreement link and the box both open XieYiActivity. The box toggles its tick each time,
	 * and confirm requires it ticked.
	 */
	@Test
	public void agreementLinkAndBoxShowTheAgreementAndTheBoxTicks() throws Exception {
		Device d = Device.start(RegisterActivity.class);
		d.tap("v1_register_xieyi");
		assertTrue(d.activity() instanceof XieYiActivity);
		WebView page = (WebView) ((ViewGroup) d.activity().findViewById(android.R.id.content)).getChildAt(0);
		// The page loads the bundled asset, and the asset itself contains 用户协议.
		assertEquals("file:///android_asset/BaoHuaXieYi.html", shadowOf(page).getLastLoadedUrl());
		try (InputStream in = d.activity().getAssets().open("BaoHuaXieYi.html")) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("用户协议"));
		}
		d.activity().onBackPressed();
		d.settle();

		d.type("v2_register_name", "13912345678");
		d.tap("v2_login_verify");
		d.type("v2_register_verifyCode", Device.smsCode(d.text("v2_register_name")));
		d.type("v2_register_password1", "abcdef");
		d.type("v2_register_password2", "abcdef");
		d.tap("v1_register_xieyi_bt"); // unticks, and shows the agreement
		assertTrue(d.activity() instanceof XieYiActivity);
		d.activity().onBackPressed();
		d.settle();
		d.tap("v2_register_confirm");
		// With the box unticked, confirm is refused before any request and the screen stays.
		assertEquals("请先阅读并同意用户协议", d.toast());
		assertTrue(d.activity() instanceof RegisterActivity);
		d.tap("v1_register_xieyi_bt"); // ticks again
		d.activity().onBackPressed();
		d.settle();
		d.tap("v2_register_confirm");
		assertEquals("注册成功", d.toast());
	}

	/**
	 * After login, the token is saved, Home switches menus, and the 我的 tab shows the demo
	 * account's values from the login reply.
	 */
	@Test
	public void loginStoresTheSessionAndRefreshesHomeAndMine() throws Exception {
		Device d = Device.start(MainActivity.class);
		assertEquals("注册/登录", homeMenu(d));
		d.tap("注册/登录");
		d.logIn("13800000000", "123456");
		assertEquals("登录成功", d.toast());
		assertTrue(d.activity() instanceof MainActivity);
		assertFalse(PreferenceUtils.getString(d.activity(), "uuidToken", "").isEmpty());
		assertEquals("the password is not kept", "", PreferenceUtils.getString(d.activity(), "password", ""));
		assertEquals("我的云禾", homeMenu(d));
		d.tap("main_rb_mybh");
		assertEquals("您好，13800000000", d.text("v1_mybh_username"));
		// Example values from the demo account: collection count 2 and wallet amounts 620.00 and
		// 30.00.
		assertEquals("2", d.text("v1_mybh_collection_num"));
		assertEquals("620.00", d.text("v1_owninfo_cash1"));
		assertEquals("30.00", d.text("v1_owninfo_cash2"));
	}

	/**
	 * Empty fields are caught locally, while a wrong password and an unknown number show the
	 * server's own messages. No token is saved in any of these cases.
	 */
	@Test
	public void loginRefusesEmptyFieldsAndAWrongPasswordWithTheServersMessage() throws Exception {
		Device d = Device.start(LoginActivity.class);
		d.logIn("", "123456");
		assertEquals("请输入手机号码", d.toast());
		d.logIn("13800000000", "");
		assertEquals("请输入密码", d.toast());
		d.logIn("13800000000", "654321");
		assertEquals("密码错误", d.toast());
		d.logIn("13911112222", "123456");
		assertEquals("该手机号未注册", d.toast());
		assertTrue(d.activity() instanceof LoginActivity);
		assertEquals("", PreferenceUtils.getString(d.activity(), "uuidToken", ""));
	}

	/**
	 * Reset through 忘记密码？ with a code: afterwards the old password fails and only the new one logs
	 * in.
	 */
	@Test
	public void findPasswordResetsItSoOnlyTheNewOneLogsIn() throws Exception {
		Device d = Device.start(MainActivity.class);
		d.tap("注册/登录");
		d.tap("忘记密码？");
		d.type("v2_findpsw_name", "13800000000");
		d.tap("v2_findpsw_verify");
		assertEquals("验证码已发送", d.toast());
		d.type("v2_findpsw_verifyCode", Device.smsCode(d.text("v2_findpsw_name")));
		d.type("v2_findpsw_password1", "newpass");
		d.type("v2_findpsw_password2", "newpass");
		d.tap("v2_findpsw_confirm");
		assertEquals("密码重置成功", d.toast());
		assertTrue(d.activity() instanceof MainActivity);
		d.tap("注册/登录");
		// The old password now fails, so the reset reached the server.
		d.logIn("13800000000", "123456");
		assertEquals("密码错误", d.toast());
		d.logIn("13800000000", "newpass");
		assertEquals("登录成功", d.toast());
	}

	/**
	 * Find-password refuses an unknown number and uses register's checks. Leaving without a
	 * successful confirm keeps the old password.
	 */
	@Test
	public void findPasswordRefusesAnUnknownNumberAndChecksLikeRegister() throws Exception {
		Device d = Device.start(MainActivity.class);
		d.tap("注册/登录");
		d.tap("忘记密码？");
		// Ten digits are refused locally, as on the register screen.
		d.type("v2_findpsw_name", "1380000000");
		d.tap("v2_findpsw_verify");
		assertEquals("请输入11位手机号码", d.toast());
		d.type("v2_findpsw_name", "13911112222");
		d.tap("v2_findpsw_verify");
		assertEquals("该手机号未注册", d.toast());
		assertEquals("", Device.smsCode(d.text("v2_findpsw_name")));
		d.type("v2_findpsw_name", "13800000000");
		d.tap("v2_findpsw_verify");
		String code = Device.smsCode(d.text("v2_findpsw_name"));
		d.type("v2_findpsw_verifyCode", (code.charAt(0) == '9' ? "0" : "9") + code.substring(1));
		d.type("v2_findpsw_password1", "newpass");
		d.type("v2_findpsw_password2", "newpass");
		d.tap("v2_findpsw_confirm");
		assertEquals("验证码不正确", d.toast());
		assertTrue("the server checks the code", ((FindPasswordActivity) d.activity()).responseText.contains("验证码不正确"));
		d.type("v2_findpsw_verifyCode", code);
		d.type("v2_findpsw_password2", "newpasx");
		d.tap("v2_findpsw_confirm");
		// newpass against newpasx differ in one letter, so the mismatch message shows.
		assertEquals("两次输入的密码不一致", d.toast());
		// short has five letters and still differs from newpasx, yet the toast is 密码至少6位, so
		// length is checked before the match.
		d.type("v2_findpsw_password1", "short");
		d.tap("v2_findpsw_confirm");
		assertEquals("密码至少6位", d.toast());
		// Leaving without a successful confirm keeps 123456, which still logs in.
		d.tap("v1_top_back");
		d.tap("注册/登录");
		d.logIn("13800000000", "123456");
		assertEquals("登录成功", d.toast());
	}

	/**
	 * A successful change closes the form back to 个人信息, and afterwards only the new password logs
	 * in.
	 */
	@Test
	public void changePasswordClosesAndTheNewOneLogsIn() throws Exception {
		Device d = ownInfo();
		d.tap("v2_owninfo_safety_rl");
		// The number field is filled in with the logged-in account.
		assertEquals("13800000000", d.text("v2_modifypsw_name"));
		d.type("v2_modifypsw_oldpsw", "123456");
		d.type("v2_modifypsw_password1", "abcdef");
		d.type("v2_modifypsw_password2", "abcdef");
		d.tap("v2_modifypsw_confirm");
		assertEquals("密码修改成功", d.toast());
		assertEquals("个人信息", d.text("v1_top_title"));
		openLogin(d);
		d.logIn("13800000000", "123456");
		assertEquals("密码错误", d.toast());
		d.logIn("13800000000", "abcdef");
		assertEquals("登录成功", d.toast());
	}

	/**
	 * A wrong old password and bad new ones are refused while the form stays open. A second change
	 * in the same session must give the password just set as the old one.
	 */
	@Test
	public void changePasswordChecksTheOldOneAgainstTheLatestAndTheNewLikeRegister() throws Exception {
		Device d = ownInfo();
		d.tap("v2_owninfo_safety_rl");
		d.type("v2_modifypsw_oldpsw", "111111");
		d.type("v2_modifypsw_password1", "abcdef");
		d.type("v2_modifypsw_password2", "abcdef");
		d.tap("v2_modifypsw_confirm");
		// 111111 is not the current password, so the change is refused with 原密码不正确.
		assertEquals("原密码不正确", d.toast());
		d.type("v2_modifypsw_oldpsw", "123456");
		d.type("v2_modifypsw_password1", "abcde");
		d.tap("v2_modifypsw_confirm");
		assertEquals("密码至少6位", d.toast());
		d.type("v2_modifypsw_password1", "abcdeg");
		d.tap("v2_modifypsw_confirm");
		assertEquals("两次输入的密码不一致", d.toast());
		// After refusals the title still reads 修改密码, so the form did not close.
		assertEquals("修改密码", d.text("v1_top_title"));
		d.type("v2_modifypsw_password1", "abcdef");
		// This succeeds with abcdef and closes to own info, so the next tap opens the form again.
		d.tap("v2_modifypsw_confirm");
		// a second change in the same session takes the password just set as the old one
		d.tap("v2_owninfo_safety_rl");
		d.type("v2_modifypsw_oldpsw", "abcdef");
		d.type("v2_modifypsw_password1", "qwerty");
		d.type("v2_modifypsw_password2", "qwerty");
		d.tap("v2_modifypsw_confirm");
		assertEquals("密码修改成功", d.toast());
	}

	/**
	 * Each editor saves one field, the own-info screen shows it at once, and the next login
	 * returns the saved values from the server.
	 */
	@Test
	public void profileSaveShowsTheNewValueAndTheNextLoginReturnsIt() throws Exception {
		Device d = ownInfo();
		assertEquals("演示用户", d.text("v2_owninfo_nickname"));
		d.tap("v2_owninfo_nickname_rl");
		// The editor opens filled with the current value.
		assertEquals("演示用户", d.text("v3_owninfo_modify_content"));
		d.type("v3_owninfo_modify_content", "小明");
		d.tap("确定");
		assertEquals("修改成功", d.toast());
		assertEquals("小明", d.text("v2_owninfo_nickname"));
		d.tap("v2_owninfo_email_rl");
		d.type("v3_owninfo_modify_content", "x@y.cn");
		d.tap("确定");
		assertEquals("x@y.cn", d.text("v2_owninfo_email"));
		// Saving the email leaves the nickname just saved in place.
		assertEquals("小明", d.text("v2_owninfo_nickname"));
		openLogin(d);
		d.logIn("13800000000", "123456");
		assertEquals("小明", PreferenceUtils.getString(d.activity(), "nickName", ""));
		assertEquals("x@y.cn", PreferenceUtils.getString(d.activity(), "email", ""));
		// qq was never edited, and the login reply still returns the account's value 10000.
		assertEquals("10000", PreferenceUtils.getString(d.activity(), "qq", ""));
	}

	/**
	 * Each bad value is refused with its message and the editor stays open. A valid phone change
	 * then becomes the login number.
	 */
	@Test
	public void profileEditorsRefuseBadValuesAndKeepTheScreen() throws Exception {
		Device d = ownInfo();
		// Each row holds the own-info row to tap, the value to type and the toast expected; the
		// two email rows cover an empty value and a bare @.
		String[][] cases = { { "v2_owninfo_nickname_rl", "", "昵称不能为空" },
				{ "v2_owninfo_phone_rl", "1380000000", "请输入正确的11位手机号" },
				{ "v2_owninfo_QQ_rl", "", "请输入正确的QQ号" },
				{ "v2_owninfo_email_rl", "", "请输入正确的Email" },
				{ "v2_owninfo_email_rl", "@", "请输入正确的Email" } };
		for (String[] c : cases) {
			d.tap(c[0]);
			d.type("v3_owninfo_modify_content", c[1]);
			d.tap("确定");
			assertEquals(c[2], d.toast());
			assertTrue(d.find("v3_owninfo_modify_content").isShown());
			// Back closes the open editor without saving, before the next case opens another.
			d.activity().onBackPressed();
			d.settle();
		}
		// None of the refused values changed the profile on screen.
		assertEquals("演示用户", d.text("v2_owninfo_nickname"));
		assertEquals("13800000000", d.text("v2_owninfo_phone"));
		d.tap("v2_owninfo_phone_rl");
		d.type("v3_owninfo_modify_content", "13700000000");
		d.tap("确定");
		assertEquals("13700000000", d.text("v2_owninfo_phone"));
		openLogin(d);
		// The phone change also moves the login: 13700000000 with the same password logs in.
		d.logIn("13700000000", "123456");
		assertEquals("登录成功", d.toast());
	}

	/**
	 * Logout asks first. 取消 keeps the session, while 确定退出 clears the token and the password. A
	 * second logout opens no dialog, and Home and 我的 show the logged-out values.
	 */
	@Test
	public void logoutAsksClearsTheSessionAndResetsHomeAndMine() throws Exception {
		Device d = ownInfo();
		d.tap("v1_top_back");
		d.tap("v1_top_back"); // 我的's settings button
		assertEquals("版本号：1.0", d.text("v2_more_version"));
		d.tap("退出登录");
		// The dialog's text is found by the id message.
		assertEquals("确定退出登录吗？", d.text("message"));
		d.tap("取消");
		assertFalse(PreferenceUtils.getString(d.activity(), "uuidToken", "").isEmpty());
		d.tap("退出登录");
		d.tap("确定退出");
		assertEquals("", PreferenceUtils.getString(d.activity(), "uuidToken", ""));
		assertEquals("", PreferenceUtils.getString(d.activity(), "password", ""));
		// With no session left, the tap only shows 您没有登录, and the latest dialog is not showing.
		d.tap("退出登录");
		assertEquals("您没有登录", d.toast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		d.tap("v1_top_back");
		// The 我的 tab shows the logged-out greeting and zero counts, and Home's menu reads 注册/登录
		// again.
		assertEquals("您好,请登录", d.text("v1_mybh_username"));
		assertEquals("0", d.text("v1_mybh_collection_num"));
		assertEquals("0", d.text("v1_owninfo_cash1"));
		assertEquals("注册/登录", homeMenu(d));
	}
}
