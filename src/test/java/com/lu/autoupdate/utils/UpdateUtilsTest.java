/*
 * Robolectric tests of the auto-update flow against StandInServer: each test sets the installed
 * version code and Wi-Fi, drives UpdateUtils or UpdateManager, and polls with await until
 * background work posts its results to the main looper. Hosts added to AppsSite.DOWN cannot be
 * reached, which the tests use to force the mirror or to lose the description. Static flags in
 * UpdateManager and AppConstant survive between tests, so setUp resets them and deletes the
 * downloaded APK.
 */
package com.lu.autoupdate.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ProgressBar;

import com.lu.autoupdate.AppConstant;
import com.lu.autoupdate.R;
import com.lu.autoupdate.dialog.ForceUpdateDialog;
import com.lu.autoupdate.manager.UpdateManager;
import com.lu.barcodescannerbanner.MainActivity;
import com.lu.barcodescannerbanner.receiver.BootReceiver;
import com.tencent.android.tpush.XGPushManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import standin.AppsSite;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateUtilsTest {

	private static final String APK = "fingerFly/app/downloads/com.lu.barcodescannerbanner_3.apk";
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		StandInServer.start();
		UpdateManager.clearVariable();
		AppConstant.isSilienceDowning = false;
		AppConstant.isSilienceDownOver = false;
		AppConstant.isClickDownload = false;
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Removing the APK makes every test download afresh instead of finding an earlier file.
		new File(FileUtils.SDPATH + APK).delete();
	}

	@After
	public void tearDown() {
		// Down hosts, the boot receiver and the pushed recommend URL are static or global, so each
		// is undone here.
		AppsSite.DOWN.clear();
		BootReceiver.unRegisterReceiver(activity);
		com.lu.barcodescannerbanner.AppConstant.StaticVairable.urlRecommendUpdate = null;
	}

	/** The installed version of the app, and Wi-Fi with the remote switch for silent downloads. */
	private void installed(int versionCode) {
		// Writing versionCode into the shadow package info is how the code under test sees the
		// installed version.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionCode = versionCode;
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		activity.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putString("WIFI_AUTO_UPDATE_SWITCH", "on").commit();
	}

	private static void await(BooleanSupplier condition) throws InterruptedException {
		// Up to 200 polls of 50 ms, about 10 seconds, idling the main looper each time so posted
		// callbacks run; the final assert fails the test on timeout.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	@Test
	public void startDownloadsTheNewVersionSilentlyAndTheUpdateIntentInstallsIt() throws Exception {
		// Version 2 installed while the server offers 3 starts a silent download with no dialog.
		installed(2);
		UpdateUtils.update(activity, null, null, "Barcode Scanner", android.R.drawable.stat_sys_download);
		await(UpdateManager::isSilienceDownOver);
		assertTrue(new File(FileUtils.SDPATH + APK).length() > 0);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null);

		// the launcher, started again from the update notification, installs what was downloaded
		UpdateManager.clearVariable();
		new UpdateManager(activity, activity.getPackageName(), "Barcode Scanner", android.R.drawable.stat_sys_download, null).update();
		await(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent install = shadowOf(activity).getNextStartedActivity();
		// The install intent carries the APK MIME type and a path ending in the downloaded file.
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(install.getData().getPath().endsWith(APK));
	}

	@Test
	public void forcedVersionMustDownloadBehindTheProgressDialog() throws Exception {
		// With version 1 installed the server's reply makes the update forced.
		installed(1);
		AppsSite.DOWN.add("www.updates.example");// the description comes from the mirror
		UpdateUtils.update(activity, null, null, "Barcode Scanner", android.R.drawable.stat_sys_download);
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.soft_force_update_info), shadowOf(dialog).getMessage().toString());
		// A forced update cannot be dismissed with back.
		assertFalse(shadowOf(dialog).isCancelable());

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Clicking update starts the download behind ForceUpdateDialog; the install intent is
		// awaited before the dialog is checked.
		await(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ForceUpdateDialog);
		// the progress is posted to the dialog's view from the download's thread
		await(() -> ((ProgressBar) progress.findViewById(R.id.downloadProgress)).getProgress() == 100);
		assertTrue(shadowOf(activity).getNextStartedActivity().getData().getPath().endsWith(APK));
	}

	@Test
	public void userCheckAsksWithTheLogAndLaterLeavesANotification() throws Exception {
		installed(2);
		// true marks a check the user asked for, which shows the update log in a dialog.
		UpdateUtils.checkUpdate(activity, true);
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Version 3: fixes", shadowOf(dialog).getMessage().toString());

		// Later still downloads silently; createNotification then posts a single notification
		// whose intent sets isUpdateManger.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		await(UpdateManager::isSilienceDownOver);
		UpdateUtils.createNotification();
		NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(nm).size());
		Notification notification = shadowOf(nm).getAllNotifications().get(0);
		Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
		assertTrue(intent.getBooleanExtra("isUpdateManger", false));
	}

	@Test
	public void newestVersionAndAnUnreachableDescriptionBothSayNewest() throws Exception {
		// Version 3 is already current, so the check only shows a toast and downloads nothing.
		installed(3);
		UpdateUtils.checkUpdate(activity, true);
		await(() -> ShadowToast.getLatestToast() != null);
		assertEquals(activity.getString(R.string.already_Newest), ShadowToast.getTextOfLatestToast());
		assertFalse(UpdateManager.isSilienceDownOver());

		ShadowToast.reset();
		UpdateManager.clearVariable();
		installed(2);
		// With both description hosts down the check says newest instead of offering the update.
		AppsSite.DOWN.add("www.updates.example");
		AppsSite.DOWN.add("backup.updates.example");
		UpdateUtils.checkUpdate(activity, true);
		await(() -> ShadowToast.getLatestToast() != null);
		assertEquals(activity.getString(R.string.already_Newest), ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null);
	}

	@Test
	public void pushedUpdatesWithoutACategoryAreOfferedAtTheNextStartEachWithItsOwnFile() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// MainActivity is launched once before any push arrives.
		Robolectric.buildActivity(MainActivity.class).setup();
		for (String pkg : new String[] { "com.lu.flashlightbanner", "com.lu.news" }) {
			// Each package gets its own file, named after it with version 1.
			File apk = new File(FileUtils.SDPATH + AppConstant.APP_DOWNLOAD_PATH + pkg + "_1.apk");
			apk.delete();
			XGPushManager.pushNotification(app, "Update", pkg, "{\"URL_REC_UPD\":\"http://www.updates.example/apk/" + pkg + ".apk\"}");
			for (Notification pushed : shadowOf(nm).getAllNotifications()) {
				// Only the notification for the current package is opened, by launching
				// MainActivity with its saved intent.
				if (pkg.equals(pushed.extras.getString(Notification.EXTRA_TEXT))) {
					Robolectric.buildActivity(MainActivity.class, shadowOf(pushed.contentIntent).getSavedIntent()).setup();
				}
			}
			// the launcher that the click opened keeps the pushed address; its next start offers the update
			shadowOf(app).clearNextStartedActivities();
			Robolectric.buildActivity(MainActivity.class).setup();
			await(() -> shadowOf(app).peekNextStartedActivity() != null);
			// The install offer points at that package's file, and its contents start with the
			// package name, showing each push fetched its own APK.
			assertEquals("file://" + apk, shadowOf(app).getNextStartedActivity().getDataString());
			assertTrue(new String(Files.readAllBytes(apk.toPath())).startsWith(pkg + "\n"));
		}
	}
}
