/*
 * Checks NewsFragment hosted in a plain FragmentActivity with the launcher's extras as arguments.
 * Under a Chinese locale it loads the news_url page and shows no dialog on its first view, then
 * shows a promotion dialog titled News on its second.
 */
package com.lu.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.lu.figerflyads.utils.SameApkPkgListUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {
	/**
	 * Captured when JUnit builds the test instance, which it does for each test, and restored
	 * afterwards.
	 */
	private final Locale locale = Locale.getDefault();

	@After
	public void tearDown() {
		Locale.setDefault(locale);
	}

	/** Shows a NewsFragment with the launcher's extras as its arguments. */
	private static NewsFragment show(FragmentActivity host) {
		Bundle args = new Bundle();
		args.putString("adGoogleUnitId", "google-unit");
		args.putString("news_url", "http://toutiao.eastday.com/?qid=launcher");
		NewsFragment fragment = new NewsFragment();
		fragment.setArguments(args);
		// commitNow attaches the fragment at once, so its view exists when show returns.
		host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
		return fragment;
	}

	@Test
	public void loadsTheNewsPageAndFromTheSecondViewPromotesTheNewsAppToChineseUsers() throws Exception {
		StandInServer.start();
		// The package list is read with no app of ours installed, so the news app counts as
		// missing.
		SameApkPkgListUtils.init(RuntimeEnvironment.getApplication());
		NewsDetailActivityTest.setOnline(true);
		Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		NewsFragment fragment = show(host);
		WebView web = fragment.getView().findViewById(R.id.webkit);
		assertEquals("http://toutiao.eastday.com/?qid=launcher", shadowOf(web).getLastLoadedUrl());
		assertNull(ShadowDialog.getLatestDialog());

		show(host);
		AlertDialog promotion = null;
		// The dialog appears some time after show returns. The loop waits up to 200 × 50 ms, about
		// 10 s, idling the main looper each round.
		for (int i = 0; i < 200 && promotion == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			promotion = ShadowAlertDialog.getLatestAlertDialog();
		}
		assertNotNull(promotion);
		assertEquals("News", shadowOf(promotion).getTitle().toString());
	}
}
