/*
 * A static gateway for navigation and module settings. The application, source type, version,
 * channel and debug flag come from the AppModule stored with setDelegate, so setDelegate must run
 * first or those calls throw NullPointerException. The other methods start screens by class or by
 * class name with their extras, and read or change login state through UserSession, UserHelper and
 * the default shared preferences.
 */
package com.zaltatro.fanxing.core.common.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.zaltatro.fanxing.core.common.global.UserSession;
import com.zaltatro.fanxing.core.common.imageloader.ImageLoader;
import com.zaltatro.fanxing.core.common.utils.CodecUtils;
import com.zaltatro.fanxing.core.modul.information.ui.ReportAvtivity;
import com.zaltatro.fanxing.core.modul.livehall.entity.BannerIndexEntity;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.LiveRoomHelper;
import com.zaltatro.fanxing.core.modul.photo.ui.PhotoListActivity;
import com.zaltatro.fanxing.core.modul.recharge.ui.RechargeActivity;
import com.zaltatro.fanxing.core.modul.user.entity.UserData;
import com.zaltatro.fanxing.core.modul.user.helper.LoginResultCallback;
import com.zaltatro.fanxing.core.modul.user.helper.UserHelper;
import com.zaltatro.fanxing.core.modul.user.ui.LoginActivity;

/**
 * 页面跳转与模块信息的入口，持有当前模块（AppModule）作为委托
 */
public final class AppNavigator {

	private static AppModule delegate;
	/**
	 * Created on first use by getOrCreateImageLoader and shared from then on.
	 */
	private static ImageLoader imageLoader;

	public static void setDelegate(AppModule module) {
		delegate = module;
	}

	public static AppModule getDelegate() {
		return delegate;
	}

	public static Application getApplication() {
		return delegate.getApplication();
	}

	/**
	 * 协议参数version：模块的来源（fxconfig.properties的FROM_TYPE）
	 */
	public static int getDeviceType() {
		return delegate.getFromType();
	}

	public static int getAppVersionCode() {
		return delegate.getVersionCode();
	}

	public static int getPlatformId() {
		// Returns the same value as getAppChannel.
		return delegate.getChannelId();
	}

	/**
	 * 渠道号，登录时作为设备来源上报
	 */
	public static int getAppChannel() {
		return delegate.getChannelId();
	}

	/**
	 * synchronized, so two threads asking at the same moment get the same instance.
	 */
	public static synchronized ImageLoader getOrCreateImageLoader() {
		if (imageLoader == null) {
			imageLoader = new ImageLoader();
		}
		return imageLoader;
	}

	/**
	 * 进入直播间
	 */
	public static void enterRoom(Context context, String roomId) {
		// No FLAG_ACTIVITY_NEW_TASK is added, so pass an Activity context. The target is named by
		// a string, so renaming that class fails only at run time.
		Intent intent = new Intent();
		intent.setClassName(context, "com.zaltatro.fanxing.core.modul.liveroom.ui.LiveRoomActivity");
		intent.putExtra("roomId", roomId);
		context.startActivity(intent);
	}

	/**
	 * 打开艺人的周星页
	 */
	public static void startWeekStarActivity(Context context, long starId) {
		Intent intent = new Intent();
		intent.setClassName(context, "com.zaltatro.fanxing.core.modul.liveroom.ui.LiveRoomWeekStarActivity");
		// starId is sent as a long under "star_id", and the receiving screen must read it as a
		// long.
		intent.putExtra("star_id", starId);
		context.startActivity(intent);
	}

	/**
	 * 轮播图点击：有链接时打开链接，否则进入所指的直播间
	 */
	public static void handleBannerClick(Context context, BannerIndexEntity banner) {
		// A non-empty URL wins over a room id. Example: an empty URL with roomId 1234 enters room
		// "1234", while an empty URL with roomId 0 does nothing.
		if (!TextUtils.isEmpty(banner.getUrl())) {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(banner.getUrl())));
		} else if (banner.getRoomId() > 0) {
			enterRoom(context, String.valueOf(banner.getRoomId()));
		}
	}

	public static boolean isLoggedIn() {
		return UserSession.isLoggedIn();
	}

	/**
	 * 是否有已登录的用户（与isLoggedIn相同）
	 */
	public static boolean hasLoggedInUser(Context context) {
		// context is not used.
		return isLoggedIn();
	}

	/**
	 * 打开用户（客人）信息页
	 */
	public static void openGuestInformation(Context context, long userId) {
		Intent intent = new Intent();
		intent.setClassName(context, "com.zaltatro.fanxing.core.modul.information.ui.GuestInformationActivity");
		intent.putExtra("userId", userId);
		// Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK;
		// openLoginPage and openRechargePage make the same check.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * 直播部分是否嵌在宿主应用里运行（由FanxingManager打开）：本应用总是如此
	 */
	public static boolean isHostMode() {
		return true;
	}

	/**
	 * 举报用户（举报页的reportType 1）
	 */
	public static void openReportForUser(Context context, long userId) {
		Intent intent = new Intent(context, ReportAvtivity.class);
		intent.putExtra("reportType", 1);
		intent.putExtra("toUserId", userId);
		context.startActivity(intent);
	}

	/**
	 * 直播间艺人的空间（信息页）与相册：roomId 是当前房间，艺人取自其房间信息
	 */
	public static void startStarSpace(Context context, int roomId) {
		// roomId is not used: the star comes from LiveRoomHelper.
		openGuestInformation(context, LiveRoomHelper.getStarUserId());
	}

	public static void startStarAlbum(Context context, int roomId) {
		// roomId is not used here either.
		PhotoListActivity.start(context, LiveRoomHelper.getStarUserId());
	}

	/**
	 * 是否保存了登录信息（登录过且未注销），与UserHelper保存账号所用的键相同
	 */
	public static boolean hasCachedUser(Context context) {
		// Checks only that the key exists, not that its stored value can be read back.
		return PreferenceManager.getDefaultSharedPreferences(context).contains(CodecUtils.encode("user_account_info"));
	}

	/**
	 * 清除当前的登录会话与用户信息
	 */
	public static void clearUserSession(Context context) {
		// context is not used; the session is cleared before the user.
		UserSession.clearSession();
		UserSession.clearUser();
	}

	/**
	 * 打开登录页
	 */
	public static void openLoginPage(Context context) {
		Intent intent = new Intent(context, LoginActivity.class);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static void showLoginPage(Context context) {
		// Does exactly what openLoginPage does.
		openLoginPage(context);
	}

	/**
	 * 打开发广播页
	 */
	public static void openFlyScreenBroadcast(Context context) {
		// Both fly-screen methods open the same activity and differ only in the action string.
		Intent intent = new Intent("com.zaltatro.fanxing.ACTION_SEND_BROADCAST");
		intent.setClassName(context, "com.zaltatro.fanxing.core.modul.liveroom.ui.LiveRoomFlyScreenActivity");
		context.startActivity(intent);
	}

	/**
	 * 打开发飞屏页
	 */
	public static void openFlyScreenMessage(Context context) {
		Intent intent = new Intent("com.zaltatro.fanxing.ACTION_SEND_FLYSCREEN");
		intent.setClassName(context, "com.zaltatro.fanxing.core.modul.liveroom.ui.LiveRoomFlyScreenActivity");
		context.startActivity(intent);
	}

	/**
	 * 打开充值页（选择充值方式）
	 */
	public static void openRechargePage(Context context) {
		Intent intent = new Intent(context, RechargeActivity.class);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * 应用是否以调试方式构建
	 */
	public static boolean isDebugMode() {
		// Tests the FLAG_DEBUGGABLE bit of the application's flags, so the delegate must already
		// be set.
		return (getApplication().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	/**
	 * 已登录时重新取当前用户的信息（如星币余额）
	 */
	public static void refreshUserSession(Context context) {
		if (UserSession.isLoggedIn()) {
			// Passes no callback, so the caller is not told when the fetch ends.
			UserHelper.fetchCurrentUser(context, null);
		}
	}

	/**
	 * 打开登录页，登录成功时以RESULT_OK返回requestCode
	 */
	public static void openLoginForResult(Activity activity, int requestCode) {
		activity.startActivityForResult(new Intent(activity, LoginActivity.class), requestCode);
	}

	/**
	 * 有保存的登录信息时用它重新登录，结果交给callback；没有时打开登录页
	 */
	public static void ensureLoggedIn(Activity activity, LoginResultCallback callback) {
		UserData saved = UserHelper.getSavedUserData(activity);
		// With nothing saved, the login page opens and callback is not called.
		if (saved == null) {
			openLoginPage(activity);
		} else if (saved.isThirdparty()) {
			UserHelper.loginThirdParty(activity, saved.getPartnerid(), saved.getOpenid(), saved.getAccesstoken(),
					saved.getUnionid(), callback);
		} else {
			UserHelper.loginWithPassword(activity, saved.getAccount(), saved.getPassword(), callback);
		}
	}
}
