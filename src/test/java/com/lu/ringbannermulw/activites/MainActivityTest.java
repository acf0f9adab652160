/*
 * Exercises the ringtone section end to end through Robolectric. startSection opens it from the
 * launcher's Ringtones button. The tests cover tabs and top buttons, paged lists, offline panels
 * that reload when the network returns, search with its stored history, categories, download and
 * playback through RingtonePlayService, setting a ringtone for the phone and for a contact, and
 * the release of receivers and lists on leaving. Much of the app's state sits in static fields, so
 * tearDown stops playback, cancels the notification and resets those fields for the next test.
 * waitUntil is shared from the launcher's test class.
 */
package com.lu.ringbannermulw.activites;

import static com.lu.barcodescannerbanner.MainActivityTest.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lu.barcodescannerbanner.R;
import com.lu.barcodescannerbanner.utils.ParamUtils;
import com.lu.recommendapp.activity.RecommendAppActivity;
import com.lu.ringbannermulw.AppConstant;
import com.lu.ringbannermulw.fragment.RingtoneListFragment;
import com.lu.ringbannermulw.notification.PlayNotification;
import com.lu.ringbannermulw.receiver.BootReceiver;
import com.lu.ringbannermulw.service.RingtonePlayService;
import com.lu.ringbannermulw.utils.FileUtils;
import com.lu.ringbannermulw.utils.RingtoneDownUtils;
import com.lu.taobao.ShowWeb;
import com.tencent.android.tpush.XGPushManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Locale;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private Application app;
	/**
	 * Default locale before the test; the Chinese-locale tests change it.
	 */
	private Locale before;

	@Before
	public void setUp() throws Exception {
		StandInServer.start();
		app = RuntimeEnvironment.getApplication();
		before = Locale.getDefault();
		// Online by default; the offline tests switch the network off themselves.
		setOnline(true);
		// Every media source reports 250 ms of audio with no preparation delay, so the shadow
		// player can play the downloaded files.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(250, 0));
	}

	@After
	public void tearDown() {
		Locale.setDefault(before);
		// Playback and its notification are stopped before the static lists and holders are
		// cleared.
		RingtonePlayService.stop();
		PlayNotification.cancelNotification();
		RingtoneListFragment.clearRingList();
		AppConstant.RingtoneList.holderBefore = null;
		// -1 is the no-category value, which the push test also expects once the category has
		// opened.
		AppConstant.RingtoneList.categoryIndex = -1;
		AppConstant.RecommendApp.tabRecommendAppEntity = null;
		RingtoneDownUtils.myRingtone = null;
		// The receiver the section registers is removed, so the next test's receiver count starts
		// clean.
		BootReceiver.unRegisterReceiver(app);
	}

	static void setOnline(boolean online) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Connected Wi-Fi, or null for no active network; the same switch the news tests use.
		shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}

	static ListView listOf(RingtoneListFragment fragment) {
		return (ListView) fragment.getViewTemp().findViewById(android.R.id.list);
	}

	static int rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		// Returns -1 before an adapter is set, so a wait on a row count can run before the list
		// exists.
		return adapter == null ? -1 : adapter.getCount();
	}

	static String nameAt(ListView list, int position) {
		// Builds a fresh row view for the position and reads its ringName text.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.ringName)).getText().toString();
	}

	/** The app's start: the launcher's Ringtones button opens the section. */
	private MainActivity start() {
		return startSection().get();
	}

	private ActivityController<MainActivity> startSection() {
		// Going through the launcher gives the section the launcher's real intent and extras, and
		// checks that the button targets this MainActivity.
		com.lu.barcodescannerbanner.MainActivity launcher = Robolectric
				.buildActivity(com.lu.barcodescannerbanner.MainActivity.class).setup().get();
		launcher.findViewById(R.id.ringtones).performClick();
		Intent intent = shadowOf(launcher).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, intent).setup();
	}

	@Test
	public void tabsAndTopButtonsOpenTheirScreens() {
		MainActivity activity = start();
		// Four tabs under the default locale; the Chinese test expects five.
		assertEquals(4, activity.fragmentList.size());
		// The featured tab starts selected, shown by the checked text colour; tapping popular
		// moves that colour to it.
		assertEquals(activity.getResources().getColor(R.color.tab_text_chk_color), activity.featuredButton.getCurrentTextColor());
		activity.popularButton.performClick();
		assertEquals(activity.getResources().getColor(R.color.tab_text_chk_color), activity.popularButton.getCurrentTextColor());
		assertEquals(activity.getResources().getColor(R.color.tab_text_color), activity.featuredButton.getCurrentTextColor());

		activity.findViewById(R.id.searchLinearLayout).performClick();
		assertEquals(SearchRingtonesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.moreApp).performClick();
		assertEquals(RecommendAppActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// The shop button is hidden outside Chinese.
		assertEquals(View.GONE, activity.findViewById(R.id.aitaobao).getVisibility());

		// a clicked push notification names a category: the launcher reopens the section on resume
		XGPushManager.pushNotification(app, "Pop", "New ringtones", "{\"CATEGORY_INDEX\":\"2\",\"URL_REC_UPD\":\"\"}");
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification's PendingIntent keeps the intent it wraps, which is what a tap would
		// deliver to the launcher.
		Intent clicked = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
		com.lu.barcodescannerbanner.MainActivity launcher = Robolectric
				.buildActivity(com.lu.barcodescannerbanner.MainActivity.class, clicked).setup().get();
		Intent section = shadowOf(launcher).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), section.getComponent().getClassName());
		// Setting up the section with that intent is what starts the category screen.
		Robolectric.buildActivity(MainActivity.class, section).setup();
		// This start is recorded on the application's shadow, so it is read from there rather than
		// from the activity.
		Intent category = shadowOf(app).getNextStartedActivity();
		assertEquals(CategoryActivity.class.getName(), category.getComponent().getClassName());
		assertEquals("Pop", category.getStringExtra("categoryName"));
		assertEquals(3, category.getIntExtra("categoryId", 0));
		assertEquals(-1, AppConstant.RingtoneList.categoryIndex);
	}

	@Test
	public void chineseTabsShowColourRingtonesTheRecommendedAppAndTheShopButton() throws Exception {
		Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
		final MainActivity activity = start();
		// Five tabs: the Chinese layout adds the colour-ringtone tab.
		assertEquals(5, activity.fragmentList.size());
		activity.findViewById(R.id.aitaobao).performClick();
		assertEquals(ShowWeb.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// The recommended app's name, Flashlight, reaches the tab button after a network load.
		waitUntil(() -> "Flashlight".equals(activity.recommendAppButton.getText().toString()));
		// the app's tab opened offline shows the app by itself when the network returns
		setOnline(false);
		// The recommended-app tab is opened while offline.
		activity.recommendAppButton.performClick();
		final View page = activity.recommendAppFragment.getView();
		// Offline, the tab's progress bar is hidden once the failed load ends. The content then
		// appears after the reconnect broadcast alone.
		waitUntil(() -> page.findViewById(R.id.netProgressBar).getVisibility() == View.GONE);
		setOnline(true);
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		waitUntil(() -> page.findViewById(R.id.RecommendAppContent).getVisibility() == View.VISIBLE);
		activity.recentButton.performClick();
		activity.colorRingToneButton.performClick();
		// The colour-ringtone page is checked only after its web view becomes visible.
		waitUntil(() -> activity.colorRingToneFragment.getView().findViewById(R.id.colorRWebkit).getVisibility() == View.VISIBLE);
		// The web view loads the FLASHLIGHT_REC_BTN_WEBSITE parameter read locally.
		assertEquals(ParamUtils.getParamLocal(activity, "FLASHLIGHT_REC_BTN_WEBSITE"),
				shadowOf((android.webkit.WebView) activity.colorRingToneFragment.getView().findViewById(R.id.colorRWebkit)).getLastLoadedUrl());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		activity.recommendAppButton.performClick();
		// Back on the recommended tab, the reloaded app shows its name and download count.
		assertEquals("Flashlight", ((TextView) page.findViewById(R.id.AppName)).getText().toString());
		assertEquals("11000", ((TextView) page.findViewById(R.id.AppDownloadNumber)).getText().toString());
		page.findViewById(R.id.AppDownLoad).performClick();
		// The install intent is started through the application, so the test polls the
		// application's shadow.
		waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		// The APK is saved as downloads/11/11.apk for app id 11, and the install intent points at
		// it by file URI.
		assertEquals("file://" + FileUtils.SDPATH + "fingerFly/app/downloads/11/11.apk", install.getData().toString());
		assertTrue(new File(FileUtils.SDPATH + "fingerFly/app/downloads/11/11.apk").length() > 0);
	}

	@Test
	public void listsLoadPagesOfRingtonesAndMoreOnScroll() throws Exception {
		MainActivity activity = start();
		final ListView featured = listOf(activity.featuredFragment);
		// The featured list's first page holds 14 ringtones.
		waitUntil(() -> rows(featured) == 14);
		assertEquals("Rise Up", nameAt(featured, 0));
		// Each row also shows its category name.
		assertEquals("Inspiration", ((TextView) featured.getAdapter().getView(0, null, featured).findViewById(R.id.ringCategory)).getText().toString());

		activity.recentButton.performClick();
		final ListView recent = listOf(activity.recentFragment);
		// The recent tab's first page holds 25 rows, more than featured's 14.
		waitUntil(() -> rows(recent) == 25);
		assertEquals("Slow Dance", nameAt(recent, 0));
		// First visible row 20 plus 5 visible rows equals the total of 25, so the last row is on
		// screen. Going idle then asks for the next page, which adds 3 rows for a total of 28.
		activity.recentFragment.onScroll(recent, 20, 5, 25);
		activity.recentFragment.onScrollStateChanged(recent, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitUntil(() -> rows(recent) == 28);
		// The new page is appended, so its last ringtone sits at position 27.
		assertEquals("Morning Sun", nameAt(recent, 27));
	}

	@Test
	public void offlineAListShowsTheNetworkPanel() throws Exception {
		setOnline(false);
		MainActivity activity = start();
		final View page = activity.featuredFragment.getViewTemp();
		// Offline, the list is hidden and the panel's button offers network settings.
		waitUntil(() -> page.findViewById(R.id.netInfoLayout).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, page.findViewById(R.id.listLinearLayout).getVisibility());
		assertEquals(activity.getString(R.string.network_setting), ((Button) page.findViewById(R.id.noNetButton)).getText().toString());

		setOnline(true);
		// Once online, the same button loads the list again.
		page.findViewById(R.id.noNetButton).performClick();
		final ListView featured = listOf(activity.featuredFragment);
		waitUntil(() -> rows(featured) == 14);
		assertEquals(View.VISIBLE, page.findViewById(R.id.listLinearLayout).getVisibility());
	}

	@Test
	public void offlineAListLoadsWhenTheNetworkReturns() throws Exception {
		setOnline(false);
		MainActivity activity = start();
		final View page = activity.featuredFragment.getViewTemp();
		waitUntil(() -> page.findViewById(R.id.netInfoLayout).getVisibility() == View.VISIBLE);
		setOnline(true);
		// No button is pressed here; the connectivity broadcast alone reloads the list.
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		final ListView featured = listOf(activity.featuredFragment);
		waitUntil(() -> rows(featured) == 14);
	}

	@Test
	public void aRotatedScreenKeepsItsLists() throws Exception {
		ActivityController<MainActivity> controller = startSection();
		waitUntil(() -> rows(listOf(controller.get().featuredFragment)) == 14);
		// recreate rebuilds the activity as a rotation would; the new featured list must have rows
		// again.
		controller.recreate();
		// The first android.R.id.list found in the new activity is taken as the featured list.
		final ListView featured = (ListView) controller.get().findViewById(android.R.id.list);
		waitUntil(() -> rows(featured) > 0);
	}

	@Test
	public void aSearchMadeOfflineRunsWhenTheNetworkReturnsAgain() throws Exception {
		MainActivity main = start();
		main.findViewById(R.id.searchLinearLayout).performClick();
		// The search screen is built from the intent the search bar started.
		final SearchRingtonesActivity activity = Robolectric.buildActivity(SearchRingtonesActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		setOnline(false);
		// The offline state is broadcast after the search screen opens, unlike the next test,
		// where it is set before.
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		((AutoCompleteTextView) activity.findViewById(R.id.searchText)).setText("sun");
		activity.findViewById(R.id.searchBtn).performClick();
		// The panel's id comes from com.lu.browser's resources.
		waitUntil(() -> activity.findViewById(com.lu.browser.R.id.netInfoLayout).getVisibility() == View.VISIBLE);
		setOnline(true);
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// Three ringtones match "sun".
		waitUntil(() -> activity.getListAdapter() != null && rows(activity.getListView()) == 3);
	}

	@Test
	public void offlineASearchRunsAgainWhenTheNetworkReturns() throws Exception {
		MainActivity main = start();
		setOnline(false);
		main.findViewById(R.id.searchLinearLayout).performClick();
		final SearchRingtonesActivity activity = Robolectric.buildActivity(SearchRingtonesActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		((AutoCompleteTextView) activity.findViewById(R.id.searchText)).setText("sun");
		activity.findViewById(R.id.searchBtn).performClick();
		waitUntil(() -> activity.findViewById(com.lu.browser.R.id.netInfoLayout).getVisibility() == View.VISIBLE);
		setOnline(true);
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		waitUntil(() -> activity.getListAdapter() != null && rows(activity.getListView()) == 3);
	}

	@Test
	public void theShopPageOpenedOnlineReloadsWhenTheNetworkComesBack() throws Exception {
		Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
		MainActivity activity = start();
		activity.findViewById(R.id.aitaobao).performClick();
		// Built from the intent the shop button started.
		ShowWeb shop = Robolectric.buildActivity(ShowWeb.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		android.webkit.WebView web = shop.findViewById(com.lu.taobao.R.id.webkit);
		String url = shadowOf(web).getLastLoadedUrl();
		setOnline(false);
		shop.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		// Blanking the view makes the final check prove that the online broadcast reloaded the
		// page.
		web.loadUrl("about:blank");
		setOnline(true);
		shop.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		// The reload uses the URL the shop loaded first.
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void aCategoryOpensWithItsRingtones() throws Exception {
		MainActivity activity = start();
		activity.categoriesButton.performClick();
		// The grid is found in the view that getViewTemp returns for the categories fragment.
		final GridView grid = (GridView) activity.categoriesFragment.getViewTemp().findViewById(R.id.gridView);
		waitUntil(() -> grid.getAdapter() != null);
		// Ten categories; position 2 is Pop, which is sent as categoryName.
		assertEquals(10, grid.getAdapter().getCount());
		grid.getAdapter().getView(2, null, grid).findViewById(R.id.categoryLayout).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("Pop", intent.getStringExtra("categoryName"));

		CategoryActivity category = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
		assertEquals("Pop", ((TextView) category.findViewById(R.id.titleText)).getText().toString());
		// the page's first load fills the category's list before the list is made 200 ms later (a list still
		// empty then is loaded a second time into the same list)
		for (int i = 0; i < 500 && AppConstant.RingtoneList.categoryRingListMap.get(3).size() < 2; i++) {
			Thread.sleep(20);
		}
		final ListView list = (ListView) category.findViewById(android.R.id.list);
		// The list then shows both ringtones in order.
		waitUntil(() -> rows(list) == 2);
		assertEquals("Summer Hit", nameAt(list, 0));
		assertEquals("Pop Star", nameAt(list, 1));
	}

	@Test
	public void aTapDownloadsAndPlaysAndTheNotificationButtonPauses() throws Exception {
		MainActivity activity = start();
		final ListView featured = listOf(activity.featuredFragment);
		waitUntil(() -> rows(featured) == 14);
		final View row = featured.getAdapter().getView(0, null, featured);
		// A row tap downloads the ringtone and starts playback; the pause control then shows.
		row.performClick();
		waitUntil(() -> row.findViewById(R.id.pauseMusic).getVisibility() == View.VISIBLE);
		// The file is named after the ringtone under PhoneRing/en.
		File file = new File(FileUtils.SDPATH + "PhoneRing/en/Rise Up");
		assertTrue(file.isFile());
		assertEquals(View.VISIBLE, row.findViewById(R.id.setRing).getVisibility());

		// The row tap asks RingtonePlayService to play with START_BUTTON and the saved file's
		// path.
		Intent play = shadowOf(app).getNextStartedService();
		assertEquals(AppConstant.MSG.START_BUTTON, play.getIntExtra("MSG", 0));
		assertEquals(file.getPath(), play.getStringExtra("filePath"));
		// Robolectric only records started services, so the service is built and handed the intent
		// by hand, with start id 1.
		Robolectric.buildService(RingtonePlayService.class, play).create().startCommand(0, 1);
		// Both the service's player and the app's ringtone holder report playing.
		assertTrue(RingtonePlayService.mp3Player.isPlaying());
		assertTrue(RingtoneDownUtils.myRingtone.isPlaying());
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(nm).getAllNotifications().get(0);
		// The playback notification is ongoing, so the user cannot swipe it away.
		assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);

		// The notification's button sends this broadcast. The row switches back to play, and a
		// PAUSE_BUTTON intent goes to the service.
		activity.sendBroadcast(new Intent(AppConstant.RING.NOTIFICATION_BTN_CLICK));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, row.findViewById(R.id.playMusic).getVisibility());
		Intent pause = shadowOf(app).getNextStartedService();
		assertEquals(AppConstant.MSG.PAUSE_BUTTON, pause.getIntExtra("MSG", 0));
		// A second start id, 2, for the pause command.
		Robolectric.buildService(RingtonePlayService.class, pause).create().startCommand(0, 2);
		assertFalse(RingtonePlayService.mp3Player.isPlaying());
		assertFalse(RingtoneDownUtils.myRingtone.isPlaying());
	}

	@Test
	public void aDownloadedRingtoneIsSetAsRingtoneNotificationAndAlarmAndForAContact() throws Exception {
		// Registers FakeProvider under the contacts authority so the chooser reads from it and
		// writes to it.
		FakeProvider contacts = Robolectric.setupContentProvider(FakeProvider.class, ContactsContract.AUTHORITY);
		android.content.ContentValues ann = new android.content.ContentValues();
		ann.put(ContactsContract.Contacts.DISPLAY_NAME, "Ann");
		// Ann becomes row 0 with _id 1.
		contacts.insert(ContactsContract.Contacts.CONTENT_URI, ann);
		MainActivity activity = start();
		final ListView featured = listOf(activity.featuredFragment);
		waitUntil(() -> rows(featured) == 14);
		final View row = featured.getAdapter().getView(0, null, featured);
		row.performClick();
		// The set button shows once the tapped ringtone is ready.
		waitUntil(() -> row.findViewById(R.id.setRing).getVisibility() == View.VISIBLE);

		row.findViewById(R.id.setRing).performClick();
		android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((CheckBox) dialog.findViewById(R.id.setAsRingtoneChkbox)).setChecked(true);
		((CheckBox) dialog.findViewById(R.id.setAsNotificationChkbox)).setChecked(true);
		((CheckBox) dialog.findViewById(R.id.setAsAlarmChkbox)).setChecked(true);
		// All three boxes are checked before confirming, so one entry should serve every type.
		dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// the host's media provider holds one entry, with its own copy of the file, for all three
		Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE);
		assertNotNull(ringtone);
		assertEquals(ringtone, RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_NOTIFICATION));
		assertEquals(ringtone, RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_ALARM));
		Cursor entry = activity.getContentResolver().query(ringtone, new String[] { MediaStore.Audio.Media.IS_RINGTONE,
				MediaStore.Audio.Media.IS_NOTIFICATION, MediaStore.Audio.Media.IS_ALARM }, null, null, null);
		assertTrue(entry.moveToFirst());
		assertEquals("1 1 1", entry.getInt(0) + " " + entry.getInt(1) + " " + entry.getInt(2));
		entry.close();
		// The provider's copy must match the downloaded file byte for byte.
		assertArrayEquals(Files.readAllBytes(Paths.get(FileUtils.SDPATH + "PhoneRing/en/Rise Up")),
				activity.getContentResolver().openInputStream(ringtone).readAllBytes());

		row.findViewById(R.id.setRing).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.setAsContactsLayout).performClick();
		// Tapping the contacts line starts ChooseContactActivity.
		Intent choose = shadowOf(activity).getNextStartedActivity();
		assertEquals(ChooseContactActivity.class.getName(), choose.getComponent().getClassName());
		// The chooser gets the ringtone's URI as its uri extra.
		assertEquals(ringtone, choose.getParcelableExtra("uri"));
		ChooseContactActivity chooser = Robolectric.buildActivity(ChooseContactActivity.class, choose).setup().get();
		ListView people = (ListView) chooser.findViewById(R.id.list_view);
		// FakeProvider's only row appears as the first person.
		View person = people.getAdapter().getView(0, null, people);
		assertEquals("Ann", ((TextView) person.findViewById(R.id.name)).getText().toString());
		person.findViewById(R.id.itemRelativeLayout).performClick();
		chooser.findViewById(R.id.saveRingtoneButton).performClick();
		// Saving writes that URI into Ann's CUSTOM_RINGTONE, which FakeProvider can only change
		// through update.
		assertEquals(choose.getParcelableExtra("uri").toString(), contacts.rows.get(0).getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE));
		assertTrue(chooser.isFinishing());
	}

	@Test
	public void searchSendsTheTypedWordsAndKeepsThemAsSuggestions() throws Exception {
		MainActivity main = start();
		main.findViewById(R.id.searchLinearLayout).performClick();
		final SearchRingtonesActivity activity = Robolectric.buildActivity(SearchRingtonesActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		AutoCompleteTextView searchText = (AutoCompleteTextView) activity.findViewById(R.id.searchText);
		View searchBtn = activity.findViewById(R.id.searchBtn);
		// An empty search must load nothing and store no history; the sleep and the 500 ms idle
		// give any load time to show.
		searchBtn.performClick();
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(null, activity.getListAdapter());
		assertEquals(View.GONE, activity.findViewById(R.id.listLinearLayout).getVisibility());
		assertEquals("", activity.getSharedPreferences("pref", 0).getString("searchRingtonesHistorys", ""));

		searchText.setText("sun");
		searchBtn.performClick();
		// The word is stored in the pref file under searchRingtonesHistorys.
		waitUntil(() -> activity.getListAdapter() != null);
		ListView list = activity.getListView();
		assertEquals(3, rows(list));
		assertEquals("Morning Sun", nameAt(list, 0));
		assertEquals("Sunny Day", nameAt(list, 2));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.listLinearLayout).getVisibility());

		searchText.setText("zzz");
		searchBtn.performClick();
		waitUntil(() -> activity.findViewById(R.id.noSearchLayout).getVisibility() == View.VISIBLE);
		// History is kept newest first, with each word followed by ";".
		assertEquals("zzz;sun;", activity.getSharedPreferences("pref", 0).getString("searchRingtonesHistorys", ""));

		ListAdapter suggestions = searchText.getAdapter();
		((android.widget.Filterable) suggestions).getFilter().filter("s");
		shadowOf(Looper.getMainLooper()).idle();
		// The filter result is published through the main looper, so the test waits for exactly
		// the two entries.
		waitUntil(() -> suggestions.getCount() == 2);
		assertEquals("sun", suggestions.getItem(0));
		assertEquals(activity.getString(R.string.clear_search_history), suggestions.getItem(1));
		// Picking the clear entry at position 1 empties both the stored history and the text box.
		searchText.getOnItemClickListener().onItemClick(null, suggestions.getView(1, null, list), 1, 1);
		assertEquals("", activity.getSharedPreferences("pref", 0).getString("searchRingtonesHistorys", ""));
		assertEquals("", searchText.getText().toString());
	}

	@Test
	public void leavingTheSectionAtOnceRaisesNoError() throws Exception {
		ActivityController<MainActivity> section = startSection();
		// Back, then the rest of the lifecycle at once, then a second of delayed tasks; the test
		// passes if nothing throws.
		section.get().onBackPressed();
		section.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void leavingReleasesTheBootReceiverAndTheLists() throws Exception {
		Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
		// BOOT_COMPLETED receivers declared by the app, counted before the section adds its own.
		int declared = shadowOf(app).getReceiversForIntent(boot).size();
		// Built without the launcher's intent; the boot receiver is still registered, as the next
		// check shows.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(declared + 1, shadowOf(app).getReceiversForIntent(boot).size());
		waitUntil(() -> AppConstant.RingtoneList.featuredRingList != null && AppConstant.RingtoneList.featuredRingList.size() == 14);
		// Back unregisters the receiver, clears the static featured list and finishes the
		// activity.
		controller.get().onBackPressed();
		assertEquals(declared, shadowOf(app).getReceiversForIntent(boot).size());
		assertEquals(null, AppConstant.RingtoneList.featuredRingList);
		assertTrue(controller.get().isFinishing());
	}
}
