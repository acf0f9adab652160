/*
 * Drives the account flows a user moves through: registration, login, saved login, password
 * change, profile editing, logout, third-party sign-in and password retrieval. start() builds the
 * main activity from the intent goMainUi starts. Each step then builds the next activity from the
 * intent the previous one started, so navigation extras are kept. register() and login() are the
 * shared drivers. register creates a uniquely named account and waits until it is logged in with
 * its sex set; login types credentials and waits for any toast. Server answers arrive
 * asynchronously, so results are awaited with waitFor on toasts, session state or an activity
 * finishing.
 */
package com.zaltatro.fanxing.core.modul.user.ui;

import static com.zaltatro.fanxing.LiveTestSupport.freshProcess;
import static com.zaltatro.fanxing.LiveTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltatro.fanxing.LiveTestSupport;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.FanxingManager;
import com.zaltatro.fanxing.core.common.base.AppNavigator;
import com.zaltatro.fanxing.core.common.global.UserSession;
import com.zaltatro.fanxing.core.modul.user.entity.UserInfo;
import com.zaltatro.fanxing.core.modul.user.helper.LoginResultCallback;
import com.zaltatro.fanxing.core.modul.user.helper.UserHelper;
import com.zaltatro.fanxing.core.widget.wheel.WheelView;
import com.zaltatro.fanxing.modul.information.ui.MyInformationActivity;
import com.zaltatro.fanxing.modul.mainframe.ui.FanxingActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import signin.SignInService;
import standin.StandInServer;

/** Account and profile, from the live section (FanxingManager.goMainUi) against the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * Appended to generated names so accounts made in one run stay distinct even when nanoTime
	 * repeats its low digits; third-party names use it too.
	 */
	private static final AtomicInteger NEXT = new AtomicInteger();

	/**
	 * Rebuilt for each test; the navigator calls and the saved-login lookups use it as their
	 * context.
	 */
	private FanxingActivity main;

	@BeforeClass
	public static void server() throws Exception {
		// Runs once before the first test, so every test shares one running server.
		StandInServer.start();
	}

	@Before
	public void start() throws Exception {
		// No login here, so each test starts as a guest; tests that need an account register or
		// log in themselves.
		freshProcess();
		Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
		FanxingManager.goMainUi(launcher);
		main = Robolectric.buildActivity(FanxingActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
	}

	@After
	public void noSignIn() {
		// Cleared so a name set by the third-party test cannot carry into later tests.
		SignInService.account = null;
	}

	/** The login page as the live section opens it. */
	private LoginActivity openLogin() {
		// Checks that the navigator really targeted LoginActivity before building the page from
		// that intent.
		AppNavigator.openLoginPage(main);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}


	/**
	 * Opens a fresh login page first, for callers that are not already on one.
	 */
	private String register(String password) throws Exception {
		return register(openLogin(), password);
	}

	/** Registers a new account from the login page; the new account is then logged in. */
	private String register(LoginActivity login, String password) throws Exception {
		login.findViewById(R.id.love_btn_register).performClick();
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
		// The name is "user", the low five digits of nanoTime, then the counter; e.g. digits 12345
		// and counter 7 give "user123457". It is letters and digits within the 4 to 20 length
		// tested below.
		String name = "user" + System.nanoTime() % 100000 + NEXT.incrementAndGet();
		type(register, R.id.kg_reg_user_name, name);
		type(register, R.id.kg_reg_user_pwd, password);
		type(register, R.id.kg_reg_confirm_pass, password);
		register.findViewById(R.id.kg_reg_user_complete).performClick();
		// RegisterActivity finishes only once the server has answered, so the checks below wait
		// for that.
		waitFor(() -> register.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
		assertTrue(UserSession.isSessionValid());
		assertEquals(name, UserSession.getCurrentUser().getNickName());
		// then the new account's sex is set, and the user fetched again
		waitFor(() -> UserSession.getCurrentUser().getSex() == 1);
		return name;
	}

	private LoginActivity login(String name, String password) throws Exception {
		LoginActivity login = openLogin();
		type(login, R.id.username_edit, name);
		type(login, R.id.password_edit, password);
		// Reset so the wait below sees only a toast from this attempt, not one left by an earlier
		// login.
		ShadowToast.reset();
		login.findViewById(R.id.login_button).performClick();
		// Any toast ends the wait, success or failure; callers assert on its text.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return login;
	}

	@Test
	public void registerLogOutAndLogInAgainAndAWrongPasswordIsRefused() throws Exception {
		String name = register("secret1");
		// Kept to show that logging in again returns the same account id.
		long userId = UserSession.getUserId();
		UserHelper.logout(main);
		assertFalse(UserSession.isSessionValid());

		LoginActivity wrong = login(name, "secret2");
		assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
		// A refused login keeps the page open, and no user is logged in.
		assertFalse(wrong.isFinishing());
		assertFalse(UserSession.isLoggedIn());

		LoginActivity right = login(name, "secret1");
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertTrue(right.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(right).getResultCode());
		assertEquals(userId, UserSession.getUserId());
		// A successful login is remembered by name as the last login user.
		assertEquals(name, UserHelper.getLastLoginUser(main));

		// a refused password also drops the saved login (error 30702)
		assertNotNull(UserHelper.getSavedUserData(main));
		login(name, "secret9");
		assertFalse(UserSession.isLoggedIn());
		assertNull(UserHelper.getSavedUserData(main));
	}

	@Test
	public void ensureLoggedInUsesTheSavedLoginElseOpensTheLoginPage() throws Exception {
		register("secret1");
		long userId = UserSession.getUserId();
		// as a new process: the login is saved, the session is not
		UserSession.clearUser();
		UserSession.clearSession();
		// An array so the anonymous callback can flag success; onFailure does nothing, so a
		// failure leaves done unset and the wait below never succeeds.
		final boolean[] done = new boolean[1];
		AppNavigator.ensureLoggedIn(main, new LoginResultCallback() {
			@Override
			public void onSuccess(UserInfo userInfo) {
				done[0] = true;
			}

			@Override
			public void onFailure(String message) {
			}
		});
		waitFor(() -> done[0]);
		assertTrue(UserSession.isSessionValid());
		assertEquals(userId, UserSession.getUserId());

		UserHelper.logout(main);
		// With no session after logout, ensureLoggedIn with a null callback starts LoginActivity
		// from main instead.
		AppNavigator.ensureLoggedIn(main, null);
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// The caller's request code, here 99, is passed through to the started-for-result intent.
		AppNavigator.openLoginForResult(main, 99);
		ShadowActivity.IntentForResult forResult = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(99, forResult.requestCode);
		assertEquals(LoginActivity.class.getName(), forResult.intent.getComponent().getClassName());
	}

	@Test
	public void emptyFieldsAndRegisterRulesShowTheirTips() throws Exception {
		LoginActivity login = openLogin();
		// The empty username is reported before the password is looked at; filling it in brings up
		// the password tip.
		type(login, R.id.username_edit, "");
		login.findViewById(R.id.login_button).performClick();
		assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
		type(login, R.id.username_edit, "someone");
		login.findViewById(R.id.login_button).performClick();
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

		// Built without an intent; these rules are checked on the page itself, and each failing
		// case leaves it open.
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		// Each row is name, password, confirmation and expected tip: a 2-letter name and a name
		// with an underscore fail, passwords of 0, 5 and 17 characters fail, and so does a
		// mismatched confirmation.
		String[][] cases = { { "ab", "secret1", "secret1", "账号为4到20个汉字、字母或数字" },
				{ "abc_d", "secret1", "secret1", "账号为4到20个汉字、字母或数字" },
				{ "abcd", "", "", "请输入密码" }, { "abcd", "12345", "12345", "密码为6到16个字符" },
				{ "abcd", "12345678901234567", "12345678901234567", "密码为6到16个字符" },
				{ "abcd", "secret1", "secret2", "两次输入的密码不一致" } };
		for (String[] c : cases) {
			type(register, R.id.kg_reg_user_name, c[0]);
			type(register, R.id.kg_reg_user_pwd, c[1]);
			type(register, R.id.kg_reg_confirm_pass, c[2]);
			register.findViewById(R.id.kg_reg_user_complete).performClick();
			// The message names the case, e.g. "ab/secret1", so a failing row can be told apart.
			assertEquals(c[0] + "/" + c[1], c[3], ShadowToast.getTextOfLatestToast());
			assertFalse(register.isFinishing());
		}

		// the terms link shows the bundled terms page
		register.findViewById(R.id.user_service_regulations).performClick();
		UserServiceRegulationActivity terms = Robolectric.buildActivity(UserServiceRegulationActivity.class,
				shadowOf(register).getNextStartedActivity()).setup().get();
		// The terms WebView is taken as the first child of the content frame.
		WebView web = (WebView) ((ViewGroup) terms.findViewById(android.R.id.content)).getChildAt(0);
		String page = shadowOf(web).getLastLoadedUrl();
		assertEquals("file:///android_asset/html/user_register_deal.html", page);
		// Opening the asset at the path after the prefix proves the bundled file exists, since
		// open throws when it is absent.
		terms.getAssets().open(page.substring("file:///android_asset/".length())).close();
	}

	@Test
	public void changingThePasswordEndsTheSessionAndOnlyTheNewOneLogsIn() throws Exception {
		String name = register("secret1");
		MyInformationActivity my = LiveTestSupport.openMyInformation(main);
		my.findViewById(R.id.fx_myinfo_modify_pass).performClick();
		ModifyPassActivity modify = Robolectric.buildActivity(ModifyPassActivity.class, shadowOf(my).getNextStartedActivity()).setup().get();
		type(modify, R.id.fx_old_pwd_edit, "secret1");
		type(modify, R.id.fx_new_pwd_edit, "secret3");
		// Mismatched new and confirmation passwords are refused at once, with no wait for the
		// server.
		type(modify, R.id.fx_confirm_pwd_edit, "secret4");
		modify.findViewById(R.id.fx_modify_pass_button).performClick();
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

		// A wrong old password with matching new ones is refused by the server, so its toast is
		// awaited.
		type(modify, R.id.fx_old_pwd_edit, "wrong1");
		type(modify, R.id.fx_confirm_pwd_edit, "secret3");
		modify.findViewById(R.id.fx_modify_pass_button).performClick();
		waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));

		type(modify, R.id.fx_old_pwd_edit, "secret1");
		modify.findViewById(R.id.fx_modify_pass_button).performClick();
		// With correct input the page finishes, the user is logged out, the info page falls back
		// to its guest text and LoginActivity is started.
		waitFor(() -> modify.isFinishing());
		assertFalse(UserSession.isLoggedIn());
		assertEquals("未登录", text(my, R.id.fx_myinfo_nickname));
		assertEquals(LoginActivity.class.getName(), shadowOf(modify).getNextStartedActivity().getComponent().getClassName());

		// The old password no longer works; the new one logs in and gives a valid session.
		login(name, "secret1");
		assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
		assertTrue(login(name, "secret3").isFinishing());
		assertTrue(UserSession.isSessionValid());
	}

	@Test
	public void myInformationSendsAGuestToLogInThenOpensTheProfileWhereTheNicknameIsCheckedThenChanged() throws Exception {
		MyInformationActivity my = LiveTestSupport.openMyInformation(main);
		assertEquals("未登录", text(my, R.id.fx_myinfo_nickname));
		assertEquals(View.GONE, my.findViewById(R.id.logout_button).getVisibility());
		my.findViewById(R.id.fx_myinfo_user).performClick();
		// Registers from the login page the info page started, so the info page shows the new
		// account when control returns to it.
		String name = register(Robolectric.buildActivity(LoginActivity.class, shadowOf(my).getNextStartedActivity()).setup().get(), "secret1");
		assertEquals(name, text(my, R.id.fx_myinfo_nickname));
		assertEquals("0星币", text(my, R.id.fx_myinfo_coin));
		my.findViewById(R.id.fx_myinfo_user).performClick();
		UpdateUserInfoActivity info = Robolectric.buildActivity(UpdateUserInfoActivity.class, shadowOf(my).getNextStartedActivity()).setup().get();
		info.findViewById(R.id.fx_user_update_nickname_line).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText input = (EditText) dialog.findViewById(R.id.nickname_input);
		// Nickname cases: 2 and 21 characters break the 3 to 20 length rule, and spaces break the
		// character rule; each keeps the dialog open.
		String[][] cases = { { "ab", "昵称为3到20个字符" }, { "123456789012345678901", "昵称为3到20个字符" },
				{ "a b c", "昵称只能含汉字、字母或数字" } };
		for (String[] c : cases) {
			input.setText(c[0]);
			dialog.findViewById(android.R.id.button1).performClick();
			assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
			assertTrue(dialog.isShowing());
		}
		// Clearing the input shows the inline error view without any click on OK.
		input.setText("");
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.info_error1).getVisibility());

		input.setText("新名字01");
		// A valid name closes the dialog at once; the success toast and the new nickname on both
		// pages come after the server answers.
		dialog.findViewById(android.R.id.button1).performClick();
		assertFalse(dialog.isShowing());
		waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
		waitFor(() -> "新名字01".equals(text(my, R.id.fx_myinfo_nickname)));
		assertEquals("新名字01", text(info, R.id.fx_user_update_nickname));
	}

	@Test
	public void logoutAsksFirstThenMyInformationShowsNotLoggedIn() throws Exception {
		String name = register("secret1");
		MyInformationActivity my = LiveTestSupport.openMyInformation(main);
		my.findViewById(R.id.logout_button).performClick();
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("确定退出登录吗？", ((TextView) ask.findViewById(R.id.tv_logoutdialog_title)).getText().toString());
		// Cancel keeps the session and the shown nickname.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertTrue(UserSession.isSessionValid());
		assertEquals(name, text(my, R.id.fx_myinfo_nickname));

		my.findViewById(R.id.logout_button).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertFalse(UserSession.isLoggedIn());
		assertEquals("未登录", text(my, R.id.fx_myinfo_nickname));
		assertEquals(View.GONE, my.findViewById(R.id.logout_button).getVisibility());
	}

	@Test
	public void sexAndCityArePickedFromTheirLists() throws Exception {
		register("secret1");
		// Built without an intent; it works from the user that register() left in UserSession.
		UpdateUserInfoActivity info = Robolectric.buildActivity(UpdateUserInfoActivity.class).setup().get();
		info.findViewById(R.id.fx_user_update_sex_line).performClick();
		// The info2 choice in the sex dialog sets sex 2, later shown as female.
		ShadowDialog.getLatestDialog().findViewById(R.id.info2).performClick();
		waitFor(() -> UserSession.getCurrentUser().getSex() == 2);

		info.findViewById(R.id.fx_user_update_location_line).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		WheelView provinces = (WheelView) dialog.findViewById(R.id.province_list);
		WheelView cities = (WheelView) dialog.findViewById(R.id.city_list);
		// starts on the third province, its cities in the other wheel
		assertEquals(2, provinces.getCurrentItem());
		assertEquals(6, cities.getViewAdapter().getItemCount());
		cities.setCurrentItem(5);
		// another province reloads the cities and goes back to the first
		provinces.setCurrentItem(3);
		assertEquals(3, cities.getViewAdapter().getItemCount());
		assertEquals(0, cities.getCurrentItem());
		// Fourth province and third city give the location string awaited below once the server
		// has stored it.
		cities.setCurrentItem(2);
		dialog.findViewById(android.R.id.button1).performClick();
		waitFor(() -> "湖北襄阳".equals(UserSession.getCurrentUser().getLocation()));
		assertEquals("女", ((TextView) info.findViewById(R.id.fx_user_update_sex)).getText().toString());

		// the level tips: what is left to the next level
		info.findViewById(R.id.fx_rich_star_level_layout).performClick();
		// The level tips open in a popup window, found as the application's latest one.
		View tips = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals("再消费1000星币升到下一财富等级", ((TextView) tips.findViewById(R.id.fx_level_tips1_exp)).getText().toString());
	}

	@Test
	public void anAvatarIsPickedCroppedUploadedAndShown() throws Exception {
		register("secret1");
		UpdateUserInfoActivity info = Robolectric.buildActivity(UpdateUserInfoActivity.class).setup().get();
		info.findViewById(R.id.fx_user_update_photo_line).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.from_photo).performClick();
		Intent album = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, album.getAction());
		// The test never creates the picked file; the page answers the album result by starting a
		// crop request, checked next.
		shadowOf(info).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(info.getCacheDir(), "picked.jpg"))));
		Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// Random opaque pixels from seed 1 make the image hard to compress and the same on every
		// run, keeping the upload above the size checked at the end.
		Bitmap image = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		Random random = new Random(1);
		for (int x = 0; x < 200; x++) {
			for (int y = 0; y < 200; y++) {
				image.setPixel(x, y, 0xff000000 | random.nextInt(0xffffff));
			}
		}
		// The cropped bitmap comes back inline under the "data" extra.
		shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent("inline-data").putExtra("data", image));
		// The upload is done once getUserLogoM returns a path under /upload/img/.
		waitFor(() -> UserSession.getCurrentUser().getUserLogoM().startsWith("/upload/img/"));
		// The stored image is read back from the mo.live.example host joined with that path.
		try (InputStream in = new URL("http://mo.live.example" + UserSession.getCurrentUser().getUserLogoM()).openStream()) {
			// larger than one chunk, so it came in several
			assertTrue(in.readAllBytes().length > 15360);
		}
	}

	@Test
	public void aCropResultWithoutAnImageIsToldToTheUser() throws Exception {
		// Logs in an existing account directly, since this case needs no new one.
		LiveTestSupport.logIn("user701", "pw701");
		UpdateUserInfoActivity info = Robolectric.buildActivity(UpdateUserInfoActivity.class).setup().get();
		info.findViewById(R.id.fx_user_update_photo_line).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.from_photo).performClick();
		Intent album = shadowOf(info).getNextStartedActivityForResult().intent;
		shadowOf(info).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(info.getCacheDir(), "picked.jpg"))));
		Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
		// A crop result with no "data" extra gives the failure toast at once, with no wait.
		shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent());
		assertEquals("修改头像失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void thirdPartyLoginSignsInTheNamedAccount() throws Exception {
		LoginActivity login = openLogin();
		ViewGroup platforms = (ViewGroup) login.findViewById(R.id.thirdpartys_container);
		// SignInService.account names the account the sign-in hands back; the nickname is checked
		// against it, and noSignIn clears it.
		SignInService.account = "tp" + NEXT.incrementAndGet();
		// Clicks the first platform button in the container.
		platforms.getChildAt(0).performClick();
		waitFor(() -> login.isFinishing());
		assertTrue(UserSession.isSessionValid());
		assertEquals(SignInService.account, UserSession.getCurrentUser().getNickName());
		assertNotNull(UserHelper.getSavedUserData(main));
		// The saved login is marked as third-party.
		assertTrue(UserHelper.getSavedUserData(main).isThirdparty());
	}

	@Test
	public void forgotPasswordOpensTheRetrievePageAndItsLinksStayInIt() throws Exception {
		LoginActivity login = openLogin();
		login.findViewById(R.id.fx_forgot_pwd_text).performClick();
		RetrievepwdActivity page = Robolectric.buildActivity(RetrievepwdActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
		// The retrieve WebView is taken as the first child of the content frame.
		WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("https://login.example/v1/retrieve_pwd", shadowOf(web).getLastLoadedUrl());
		// The client returns true for a link on the same page, and the WebView loads that link
		// itself, so it stays inside this page.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://login.example/v1/retrieve_pwd?username=a"));
		assertEquals("https://login.example/v1/retrieve_pwd?username=a", shadowOf(web).getLastLoadedUrl());
	}
}
