/*
 * Checks the rules the protocol layer builds on, each in its own Robolectric test.
 * BannerProtocol's params, built through BaseProtocol.buildParams, must carry the common fields
 * and a sign that LiveSite.signOf recomputes. Cache keys are the MD5 of command and params, and
 * DiskCache gives back only the last value written for a key. UrlConfigLoader keeps its defaults
 * unless a Base64 JSON stored in shared preferences overrides single fields. Only the first test
 * needs SDKInit.init, and it calls it before building params.
 */
package com.zaltatro.fanxing.core.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;

import com.loopj.android.http.RequestParams;
import com.zaltatro.fanxing.core.common.base.helper.UrlConfigLoader;
import com.zaltatro.fanxing.core.common.constant.AppConstants;
import com.zaltatro.fanxing.core.common.utils.Md5Utils;
import com.zaltatro.fanxing.core.protocol.livehall.BannerProtocol;
import com.zaltatro.fanxing.sdk.SDKInit;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import standin.LiveSite;

/** The rules the protocol layer rests on: common parameters and sign, cache keys, the disk cache, URL config. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolRulesTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void paramsCarryTheCommonFieldsAndASignOverAllOfThem() throws Exception {
		// The SDK is set up before any params are built, because the common fields asserted below
		// come from what buildParams adds on top of the protocol's own JSON.
		new SDKInit().init(RuntimeEnvironment.getApplication());
		JSONObject own = new JSONObject().put("type", 6);
		RequestParams params = ((BaseProtocol) new BannerProtocol(RuntimeEnvironment.getApplication())).buildParams(own);
		Map<String, String> sent = new HashMap<>();
		// RequestParams.toString gives a query string of k=v pairs joined by '&'. The split limit
		// of 2 keeps any '=' inside a value, and decoding turns each value back into the plain
		// text the sign is computed over.
		for (String pair : params.toString().split("&")) {
			String[] kv = pair.split("=", 2);
			sent.put(kv[0], java.net.URLDecoder.decode(kv[1], "UTF-8"));
		}
		for (String key : new String[] { "appid", "pid", "version", "sysVersion", "platform", "device", "times", "channel", "type", "sign" }) {
			assertTrue(key, sent.containsKey(key));
		}
		assertEquals("1131", sent.get("appid"));
		// The sign is 16 characters, and recomputing it over the decoded map must give the same
		// text.
		assertEquals(16, sent.get("sign").length());
		assertEquals(LiveSite.signOf(sent), sent.get("sign"));
		// the sign covers every field: a changed value no longer matches
		sent.put("type", "7");
		// The regex pulls the hex sign back out of the original query string. Changing type from 6
		// to 7 in the map must make the recomputed sign differ from it.
		assertTrue(!LiveSite.signOf(sent).equals(params.toString().replaceAll(".*sign=([0-9a-f]+).*", "$1")));
	}

	@Test
	public void cacheKeyIsTheMd5OfCommandAndParams() throws Exception {
		JSONObject params = new JSONObject().put("page", 1);
		// The key hashes the command, '@' and the params' JSON text: "/cdn/x" with {"page":1}
		// hashes /cdn/x@{"page":1}, while a null command with null params hashes "null@".
		assertEquals(Md5Utils.md5("/cdn/x@{\"page\":1}".getBytes()), BaseProtocol.buildCacheKey("/cdn/x", params));
		assertEquals(Md5Utils.md5("null@".getBytes()), BaseProtocol.buildCacheKey(null, null));
	}

	@Test
	public void diskCacheReadsBackWhatWasWrittenAndNothingElse() throws Exception {
		File dir = new File(folder.getRoot(), "protocol");
		DiskCache cache = DiskCache.open(dir, 1, 10);
		// Reading a key that was never written gives null, not an empty entry.
		assertNull(cache.read("k"));
		cache.write("k", "[1,2]");
		cache.write("k", "[3]");
		CacheEntry entry = cache.read("k");
		// The second write for "k" replaces the first, so only "[3]" comes back.
		assertEquals("[3]", entry.body);
		// The entry's time is the last-modified time of the file named key plus ".1" inside the
		// cache directory.
		assertEquals(new File(dir, "k.1").lastModified(), entry.time);
	}

	@Test
	public void urlConfigKeepsDefaultsUnlessAStoredValueOverridesThem() {
		Context app = RuntimeEnvironment.getApplication();
		AppConstants defaults = UrlConfigLoader.loadConfig(app);
		assertEquals("http://mo.live.example", defaults.getServiceBaseUrl());
		assertEquals(300000L, defaults.getNoticeFollowTime());
		// Only service_base_url takes effect. "soon" is not a number, so notice_follow_time keeps
		// 300000; ms_event "2" reads as disabled; the empty mas_url leaves the default in place.
		String stored = "{\"service_base_url\":\"http://other.example\",\"notice_follow_time\":\"soon\",\"ms_event\":\"2\",\"mas_url\":\"\"}";
		app.getSharedPreferences("app_url_config", Context.MODE_PRIVATE).edit()
				.putString("data", Base64.encodeToString(stored.getBytes(), Base64.DEFAULT)).commit();
		AppConstants config = UrlConfigLoader.loadConfig(app);
		assertEquals("http://other.example", config.getServiceBaseUrl());
		assertEquals(300000L, config.getNoticeFollowTime());
		assertEquals(false, config.isMsEventEnabled());
		assertEquals("http://mas.live.example", config.getMasUrl());
		// a value that does not decode leaves every default
		app.getSharedPreferences("app_url_config", Context.MODE_PRIVATE).edit().putString("data", "{not encoded").commit();
		assertEquals("http://mo.live.example", UrlConfigLoader.loadConfig(app).getServiceBaseUrl());
	}
}
