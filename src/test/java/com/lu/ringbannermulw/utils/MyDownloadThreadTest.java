/*
 * Tests MyDownloadThread saving ringtones into a per-language folder under FileUtils.SDPATH. A
 * second test follows the recommended-app flow, from XMLUtils.parseRecommendApp to
 * RecommendAppDownUtils.downloadImage, and saves the app's images under its id. Every listener
 * writes into one log, so the order of results can be asserted. The default Locale is changed
 * inside tests and restored afterwards because it is global to the JVM.
 */
package com.lu.ringbannermulw.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lu.ringbannermulw.AppConstant;
import com.lu.ringbannermulw.entities.TabRecommendAppEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MyDownloadThreadTest {
	private Locale before;
	private final StringBuilder calls = new StringBuilder();

	@Before
	public void setUp() throws Exception {
		StandInServer.start();
		GetRingtoneListUtilsTest.setOnline(true);
		// Saves the JVM-wide default locale so tearDown can put it back for later tests.
		before = Locale.getDefault();
	}

	@After
	public void tearDown() {
		Locale.setDefault(before);
	}

	/**
	 * Targets SDPATH + dir + name, runs the thread and joins it, so the file and the log are final
	 * before any assertion. The File is returned whether or not anything was written.
	 */
	private File download(String name, String url, String dir) throws Exception {
		File file = new File(FileUtils.SDPATH + dir + name);
		MyDownloadThread thread = new MyDownloadThread(name, file, url);
		thread.registRingDownLoadListener(new MyDownloadThread.RingDownLoadListener() {
			public void onRingLoaded() { calls.append("loaded;"); }
			public void onRingFailedToLoad() { calls.append("failed;"); }
		});
		thread.start();
		thread.join();
		return file;
	}

	@Test
	public void aRingtoneLandsInTheLanguagesFolderWithoutItsTempFile() throws Exception {
		// The default locale is switched to match each target folder, which gives PhoneRing/en and
		// PhoneRing/cn in the asserted paths.
		Locale.setDefault(Locale.ENGLISH);
		File en = download("Rise Up", "http://www.ringtones.example/ringtones/2.wav", AppConstant.URL.SONGLIST_EN);
		Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
		File cn = download("向上", "http://www.ringtones.example/ringtones/2.wav", AppConstant.URL.SONGLIST_CN);
		assertEquals("loaded;loaded;", calls.toString());
		assertTrue(en.isFile());
		assertEquals(FileUtils.SDPATH + "PhoneRing/en/Rise Up", en.getPath());
		assertEquals(FileUtils.SDPATH + "PhoneRing/cn/向上", cn.getPath());
		// Both names come from the same URL, so the two files must hold identical bytes that begin
		// with the RIFF header of a WAV file.
		assertArrayEquals(Files.readAllBytes(en.toPath()), Files.readAllBytes(cn.toPath()));
		assertEquals("RIFF", new String(Files.readAllBytes(en.toPath()), 0, 4, "US-ASCII"));
		// The ".temp" file beside the target must be gone once the download succeeds.
		assertFalse(new File(en.getPath() + ".temp").exists());
	}

	@Test
	public void aMissingRingtoneReportsFailureAndLeavesNoFile() throws Exception {
		Locale.setDefault(Locale.ENGLISH);
		// A URL with nothing behind it reports failure and leaves neither the target nor its
		// ".temp" file.
		File file = download("Gone", "http://www.ringtones.example/ringtones/999.wav", AppConstant.URL.SONGLIST_EN);
		assertEquals("failed;", calls.toString());
		assertFalse(file.exists());
		assertFalse(new File(file.getPath() + ".temp").exists());
	}

	@Test
	public void theTabsRecommendedAppAndItsImagesLandUnderItsId() throws Exception {
		// The parsed app is stored in the static AppConstant.RecommendApp.tabRecommendAppEntity.
		// The assertions that follow without any wait show that both parseRecommendApp and
		// downloadImage report before they return.
		XMLUtils.parseRecommendApp(RuntimeEnvironment.getApplication(), new XMLUtils.GetContentListener() {
			public void onLoaded() { calls.append("parsed;"); }
			public void onFailedToLoad() { calls.append("not parsed;"); }
		});
		TabRecommendAppEntity app = AppConstant.RecommendApp.tabRecommendAppEntity;
		assertEquals("11", app.getId());
		assertEquals("Flashlight", app.getName());
		assertEquals("11000", app.getNumber());
		RecommendAppDownUtils.downloadImage(RuntimeEnvironment.getApplication(), new RecommendAppDownUtils.RecommendAppDownloadListener() {
			public void onLoaded() { calls.append("images;"); }
			public void onFailedToLoad() { calls.append("no images;"); }
		});
		assertEquals("parsed;images;", calls.toString());
		for (String name : new String[] { "logo", "screenshot1", "screenshot2" }) {
			// The images land in fingerFly/app/downloads/ followed by the app's id, 11, and each
			// keeps its plain name.
			assertTrue(name, FileUtils.isFileExist("fingerFly/app/downloads/11/" + name));
		}
		assertTrue(FileUtils.getDrawable("logo") != null);

		// Offline, downloadImage reports "no images" even though the entity is already parsed.
		GetRingtoneListUtilsTest.setOnline(false);
		RecommendAppDownUtils.downloadImage(RuntimeEnvironment.getApplication(), new RecommendAppDownUtils.RecommendAppDownloadListener() {
			public void onLoaded() { calls.append("images;"); }
			public void onFailedToLoad() { calls.append("no images;"); }
		});
		assertEquals("parsed;images;no images;", calls.toString());
		// The entity is static, so it is cleared to keep it out of later tests.
		AppConstant.RecommendApp.tabRecommendAppEntity = null;
	}
}
