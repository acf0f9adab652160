/*
 * Calls ParamUtils.getParamFromWeb and reads the results back with getParamLocal. The tests check
 * fetched values, falling back to a mirror host, and built-in defaults when no host answers. Hosts
 * are made unreachable by adding them to AppsSite.DOWN, which tearDown empties so each test starts
 * with every host up. fetch() polls up to 100 times at 50 ms, about five seconds, for
 * MARKET_SWITCH to appear in "pref", and it returns even if the key never appears.
 */
package com.lu.barcodescannerbanner.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AppsSite;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ParamUtilsTest {

	private Context context;

	@Before
	public void setUp() throws Exception {
		StandInServer.start();
		context = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		AppsSite.DOWN.clear();
	}

	private void fetch() throws InterruptedException {
		SharedPreferences sp = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
		ParamUtils.getParamFromWeb(context);
		for (int i = 0; i < 100 && !sp.contains("MARKET_SWITCH"); i++) {
			Thread.sleep(50);
		}
	}

	@Test
	public void keepsTheFetchedSettingsAndDefaultsTheRest() throws Exception {
		fetch();
		assertEquals("on", ParamUtils.getParamLocal(context, "MARKET_SWITCH"));
		assertEquals("gdt", ParamUtils.getParamLocal(context, "BANNERAD_SWITCH_ZHCN"));
		assertEquals("http://toutiao.eastday.com/?qid=standin", ParamUtils.getParamLocal(context, "NEWS_URL"));
		assertEquals("samsungapps://ProductDetail/com.lu.news", ParamUtils.getParamLocal(context, "NEWS_APK_DOWNLOAD_URL"));
	}

	@Test
	public void usesTheMirrorAndKeepsDefaultsWhenNothingAnswers() throws Exception {
		// With the primary down the mirror answers, and WIFI_AUTO_UPDATE_SWITCH is "on".
		AppsSite.DOWN.add("www.primary-host.example");
		fetch();
		assertEquals("on", ParamUtils.getParamLocal(context, "WIFI_AUTO_UPDATE_SWITCH"));

		// Preferences are cleared so the next result cannot come from the first fetch.
		context.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().clear().commit();
		AppsSite.DOWN.add("www.mirror-host.example");
		// With both hosts down this call waits the full five seconds, since MARKET_SWITCH never
		// appears.
		fetch();
		// The getters then return built-in defaults ("off", "baidu"), and nothing has been stored
		// in "pref".
		assertEquals("off", ParamUtils.getParamLocal(context, "WIFI_AUTO_UPDATE_SWITCH"));
		assertEquals("baidu", ParamUtils.getParamLocal(context, "BANNERAD_SWITCH_ZHCN"));
		assertTrue(context.getSharedPreferences("pref", Context.MODE_PRIVATE).getAll().isEmpty());
	}
}
