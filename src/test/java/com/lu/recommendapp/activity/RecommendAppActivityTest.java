/*
 * Checks RecommendAppActivity, the launcher's list of recommended apps. It fills a three-row list
 * with one ad view, saves each logo, and turns a tapped row into a downloaded APK and an install
 * intent. It also falls back to the mirror host, shows a retry panel on an empty list and loads
 * once the network returns. start builds the activity, idles the main looper, then waits with
 * await until the progress bar is hidden. setUp clears the static app list, mounts external
 * storage and goes online; tearDown clears the down hosts and unregisters BootReceiver.
 */
package com.lu.recommendapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.lu.barcodescannerbanner.MainActivity;
import com.lu.barcodescannerbanner.receiver.BootReceiver;
import com.lu.downloadapp.utils.FileUtils;
import com.lu.recommendapp.AppConstant;
import com.lu.recommendapp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.AppsSite;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RecommendAppActivityTest {

	@Before
	public void setUp() throws Exception {
		StandInServer.start();
		// Cleared so that each test starts without a list left from an earlier one.
		AppConstant.RecommendAppSetting.recommendAppList = null;
		// Logos and APKs are written under FileUtils.SDPATH, which needs mounted external storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	@After
	public void tearDown() {
		AppsSite.DOWN.clear();
		BootReceiver.unRegisterReceiver(RuntimeEnvironment.getApplication());
	}

	/** Started as the launcher's "More apps" starts it; waits for the list load to end. */
	private static RecommendAppActivity start() throws InterruptedException {
		return start(new Intent(RuntimeEnvironment.getApplication(), RecommendAppActivity.class)
				.putExtra("adBaiduUnitId", "baidu-unit").putExtra("adGoogleUnitId", "google-unit"));
	}

	private static RecommendAppActivity start(Intent intent) throws InterruptedException {
		RecommendAppActivity activity = Robolectric.buildActivity(RecommendAppActivity.class, intent).setup().get();
		// Runs tasks delayed up to 200 ms after setup before waiting on the progress bar.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		View progress = activity.findViewById(R.id.netProgressBar);
		await(() -> progress.getVisibility() == View.GONE);
		return activity;
	}

	private static void await(BooleanSupplier condition) throws InterruptedException {
		// Up to 200 rounds of 50 ms, about 10 s, idling the main looper each time. The final
		// assert fails the test if the condition never held.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	@Test
	public void listsTheAppsAndATapDownloadsAndInstallsOne() throws Exception {
		RecommendAppActivity activity = start();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.listLinearLayout).getVisibility());
		ListAdapter adapter = activity.getListView().getAdapter();
		assertEquals(3, adapter.getCount());
		View row = adapter.getView(1, null, activity.getListView());
		assertEquals("Ringtones", ((TextView) row.findViewById(R.id.AppName)).getText().toString());
		// The Ringtones row's logo is saved under its id 12, the same id that names the APK folder
		// checked below.
		assertTrue(new File(FileUtils.SDPATH + "fingerFly/app/downloads/12/logo").length() > 0);
		assertEquals(1, ((ViewGroup) activity.findViewById(R.id.adLayout)).getChildCount());

		((Button) row.findViewById(R.id.AppDownload)).performClick();
		// The install intent comes once the download finishes, so the test polls for it.
		await(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent install = shadowOf(activity).getNextStartedActivity();
		// The standard APK MIME type makes the intent an install request.
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(install.getData().getPath().endsWith("fingerFly/app/downloads/12/12.apk"));
	}

	@Test
	public void theListFragmentsLeftAtOnceRaiseNoError() throws Exception {
		start();
		// Each fragment is attached and its host destroyed at once, then a second of delayed tasks
		// runs; the test passes if none of them throws.
		for (Fragment fragment : new Fragment[] { new RecommendAppFragment(), new RecommendAppFragment_Ads() }) {
			ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
			host.get().getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
			host.pause().stop().destroy();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
	}

	@Test
	public void listComesFromTheMirrorWhenTheServerIsDown() throws Exception {
		AppsSite.DOWN.add("www.app-host.example");
		RecommendAppActivity activity = start();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.listLinearLayout).getVisibility());
		assertEquals(3, activity.getListView().getAdapter().getCount());
	}

	@Test
	public void emptyListShowsTheRetryPanelAndRetryLoadsAgain() throws Exception {
		// The shared list is copied and restored in finally, so the test leaves it intact even if
		// start fails.
		List<String[]> apps = new ArrayList<>(AppsSite.RECOMMENDED);
		AppsSite.RECOMMENDED.clear();
		RecommendAppActivity activity;
		try {
			activity = start();
		} finally {
			AppsSite.RECOMMENDED.addAll(apps);
		}
		// An empty answer leaves the static list unset.
		assertNull(AppConstant.RecommendAppSetting.recommendAppList);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.netInfoLayout).getVisibility());
		Button retry = activity.findViewById(R.id.noNetButton);
		assertEquals(activity.getString(R.string.click_try_again), retry.getText().toString());

		retry.performClick();
		// Retry's load gets the same 200 ms idle as a start before the adapter is awaited.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		await(() -> activity.getListAdapter() != null);
		assertEquals(3, activity.getListAdapter().getCount());
	}

	@Test
	public void offlineTheListLoadsWhenTheNetworkReturns() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		// No active network and both hosts down, so the first load cannot succeed by either route.
		shadowOf(cm).setActiveNetworkInfo(null);
		AppsSite.DOWN.add("www.app-host.example");
		AppsSite.DOWN.add("www.backup-host.example");
		MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
		launcher.findViewById(com.lu.barcodescannerbanner.R.id.more_app).performClick();
		// The launcher's More apps button supplies the intent, so the activity gets the launcher's
		// extras.
		RecommendAppActivity activity = start(shadowOf(launcher).getNextStartedActivity());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.netInfoLayout).getVisibility());

		AppsSite.DOWN.clear();
		shadowOf(cm).setActiveNetworkInfo(online);
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// The first idle delivers the connectivity broadcast; the second runs delayed tasks up to
		// 200 ms.
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		await(() -> activity.getListAdapter() != null);
		assertEquals(3, activity.getListAdapter().getCount());
	}
}
