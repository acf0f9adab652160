// Stand-in for the maker's file servers that auto-update, recommended apps, remote settings and the
// house-ad promotions read (the real ones can't be had here). Each answer is built from the small
// tables below and the request's path: the settings JSON, the update description and its APKs, the
// recommended-app list with logos and APKs, and the campaign files. A test may take a host down
// (DOWN) or empty a table to see the mirror and failure paths.
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class AppsSite {

	/** Hosts that answer 503 (a test puts a host here to see the mirror used). */
	public static final Set<String> DOWN = ConcurrentHashMap.newKeySet();

	/** Remote settings: the launcher's own object and the one its sister apps share. */
	public static final Map<String, String> SELF_SETTINGS = new LinkedHashMap<>(Map.of(
			"MARKET_SWITCH", "on", "WIFI_AUTO_UPDATE_SWITCH", "on", "THIRD_TAB_SWITCH", "ringtone",
			"REC_APP_PACKAGE_NAME", "com.lu.flashlightbanner", "BANNERAD_SWITCH_ZHCN", "gdt",
			"ADID_BANNER_BAIDU", "baidu-unit-7"));
	public static final Map<String, String> SAME_SETTINGS = new LinkedHashMap<>(Map.of(
			"NEWS_URL", "http://toutiao.eastday.com/?qid=standin", "FLASHLIGHT_REC_BTN_TEXT", "Ringtones"));

	/** Update descriptions: package, newest version, versions that must update ("" for none). */
	public static final List<String[]> RELEASES = new ArrayList<>(List.of(
			new String[] { "com.lu.flashlightbanner", "7", "" },
			new String[] { "com.lu.barcodescannerbanner", "3", "1" }));

	/** Recommended apps: id, name, package. */
	public static final List<String[]> RECOMMENDED = new ArrayList<>(List.of(
			new String[] { "11", "Flashlight", "com.lu.flashlightbanner" },
			new String[] { "12", "Ringtones", "com.lu.ringbannermulw" },
			new String[] { "13", "News", "com.lu.news" }));

	/** Campaigns: file base name, promoted app's name, its package. */
	public static final List<String[]> CAMPAIGNS = new ArrayList<>(List.of(
			new String[] { "housead", "Flashlight", "com.lu.flashlightbanner" },
			new String[] { "housead_exit", "Flashlight", "com.lu.flashlightbanner" },
			new String[] { "meinvxiu", "Beauty Live", "com.zaltatro.fanxing" },
			new String[] { "flashlight_ringtone", "Ringtones", "com.lu.ringbannermulw" },
			new String[] { "news_app_download_url", "News", "com.lu.news" }));

	private AppsSite() {
	}

	public static void register(StandInServer server) {
		server.route("www.primary-host.example", "/files", AppsSite::settings);
		server.route("www.mirror-host.example", "/config", AppsSite::settings);
		server.route("www.updates.example", "/backgrounds", AppsSite::updates);
		server.route("backup.updates.example", "/", AppsSite::updates);
		server.route("www.updates.example", "/apk", AppsSite::apk);
		server.route("www.app-host.example", "/backgrounds/ad.xml", AppsSite::recommended);
		server.route("www.backup-host.example", "/ad.xml", AppsSite::recommended);
		server.route("www.app-host.example", "/recommend/apk", AppsSite::apk);
		server.route("www.app-host.example", "/recommend/logo", AppsSite::logo);
		for (String host : new String[] { "www.promo-cdn.example", "www.promo-primary.example", "www.promo-host.example" }) {
			server.route(host, "/backgrounds", AppsSite::campaign);
		}
		for (String host : new String[] { "www.promo-mirror.example", "www.promo-backup.example" }) {
			server.route(host, "/", AppsSite::campaign);
		}
		server.route("www.backup-host.example", "/news_app_download_url_cn.xml", AppsSite::campaign);
	}

	private static String host(HttpExchange exchange) {
		return String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
	}

	private static boolean down(HttpExchange exchange) throws IOException {
		if (DOWN.contains(host(exchange))) {
			StandInServer.send(exchange, 503, "text/plain", "unavailable");
			return true;
		}
		return false;
	}

	/** The last path segment without its extension, e.g. "housead_exit_de" for /housead_exit_de.xml. */
	private static String file(HttpExchange exchange) {
		String path = exchange.getRequestURI().getPath();
		String name = path.substring(path.lastIndexOf('/') + 1);
		return name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
	}

	private static String xml(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;");
	}

	private static void settings(HttpExchange exchange) throws IOException {
		if (down(exchange)) {
			return;
		}
		StringBuilder json = new StringBuilder("{");
		json.append(jsonObject("SAME", SAME_SETTINGS)).append(',').append(jsonObject("BARCODESCANNERBANNER", SELF_SETTINGS));
		StandInServer.send(exchange, 200, "application/json", json.append('}').toString());
	}

	private static String jsonObject(String name, Map<String, String> values) {
		StringBuilder json = new StringBuilder("\"" + name + "\":{");
		for (Map.Entry<String, String> e : values.entrySet()) {
			json.append(json.charAt(json.length() - 1) == '{' ? "" : ",");
			json.append('"').append(e.getKey()).append("\":\"").append(e.getValue()).append('"');
		}
		return json.append('}').toString();
	}

	/** update.xml or update_zhcn.xml: one <app> per release, the log in the file's language. */
	private static void updates(HttpExchange exchange) throws IOException {
		if (down(exchange)) {
			return;
		}
		boolean chinese = file(exchange).endsWith("_zhcn");
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<apps>\n");
		for (String[] r : RELEASES) {
			xml.append("<app><package>").append(r[0]).append("</package><version>").append(r[1]).append("</version>");
			xml.append("<url>http://www.updates.example/apk/").append(r[0]).append('_').append(r[1]).append(".apk</url>");
			xml.append("<updatelog>").append(chinese ? "\u7248\u672c " + r[1] : "Version " + r[1] + ": fixes").append("</updatelog>");
			if (!r[2].isEmpty()) {
				xml.append("<force_update_version>").append(r[2]).append("</force_update_version>");
			}
			xml.append("</app>\n");
		}
		StandInServer.send(exchange, 200, "text/xml", xml.append("</apps>\n").toString());
	}

	/** An APK stand-in: its name repeated to 40 KB, so that a download reports progress. */
	private static void apk(HttpExchange exchange) throws IOException {
		byte[] name = (file(exchange) + "\n").getBytes(StandardCharsets.UTF_8);
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		while (body.size() < 40 * 1024) {
			body.write(name);
		}
		StandInServer.send(exchange, 200, "application/vnd.android.package-archive", body.toByteArray());
	}

	private static void recommended(HttpExchange exchange) throws IOException {
		if (down(exchange)) {
			return;
		}
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<apps>\n");
		for (String[] a : RECOMMENDED) {
			xml.append("<app><id>").append(a[0]).append("</id><name>").append(xml(a[1])).append("</name>");
			xml.append("<number>").append(Integer.parseInt(a[0]) * 1000).append("</number>");
			xml.append("<packagename>").append(a[2]).append("</packagename>");
			xml.append("<apkDownloadUrl>http://www.app-host.example/recommend/apk/").append(a[0]).append(".apk</apkDownloadUrl>");
			xml.append("<appDescriptionContent>").append(xml(a[1])).append(" for your phone</appDescriptionContent>");
			xml.append("<appLogoDownloadUrl>http://www.app-host.example/recommend/logo/").append(a[0]).append(".png</appLogoDownloadUrl>");
			xml.append("<appScreenshot1DownloadUrl>http://www.app-host.example/recommend/logo/").append(a[0]).append("-1.png</appScreenshot1DownloadUrl>");
			xml.append("<appScreenshot2DownloadUrl>http://www.app-host.example/recommend/logo/").append(a[0]).append("-2.png</appScreenshot2DownloadUrl>");
			xml.append("</app>\n");
		}
		StandInServer.send(exchange, 200, "text/xml", xml.append("</apps>\n").toString());
	}

	/** A 16x16 PNG in one colour taken from the requested name. */
	private static void logo(HttpExchange exchange) throws IOException {
		int rgb = 0x202020 | (file(exchange).hashCode() & 0xdfdfdf);
		byte[] row = new byte[1 + 16 * 3];
		for (int i = 0; i < 16; i++) {
			row[1 + i * 3] = (byte) (rgb >> 16);
			row[2 + i * 3] = (byte) (rgb >> 8);
			row[3 + i * 3] = (byte) rgb;
		}
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		for (int i = 0; i < 16; i++) {
			raw.write(row);
		}
		Deflater deflater = new Deflater();
		deflater.setInput(raw.toByteArray());
		deflater.finish();
		byte[] buf = new byte[1024];
		byte[] idat = java.util.Arrays.copyOf(buf, deflater.deflate(buf));
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		png.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		chunk(png, "IHDR", new byte[] { 0, 0, 0, 16, 0, 0, 0, 16, 8, 2, 0, 0, 0 });
		chunk(png, "IDAT", idat);
		chunk(png, "IEND", new byte[0]);
		StandInServer.send(exchange, 200, "image/png", png.toByteArray());
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		out.write(new byte[] { (byte) (data.length >> 24), (byte) (data.length >> 16), (byte) (data.length >> 8), (byte) data.length });
		out.write(t);
		out.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		long c = crc.getValue();
		out.write(new byte[] { (byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c });
	}

	/**
	 * A campaign file such as housead_de.xml or meinvxiu_cn.xml: the promoted app from the table
	 * by the base name, the language from the suffix; Chinese users get the store's own link.
	 */
	private static void campaign(HttpExchange exchange) throws IOException {
		if (down(exchange)) {
			return;
		}
		String file = file(exchange);
		for (String[] c : CAMPAIGNS) {
			if (file.equals(c[0]) || file.matches(c[0] + "_[a-z]{2,4}")) {
				String lang = file.equals(c[0]) ? "en" : file.substring(c[0].length() + 1);
				boolean chinese = lang.startsWith("zh") || lang.equals("cn") || lang.equals("tw");
				String url = chinese ? "samsungapps://ProductDetail/" + c[2] : "market://details?id=" + c[2];
				String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<campaign><title>" + xml(c[1]) + "</title>"
						+ "<message>" + xml(c[1]) + " (" + lang + ")</message><url>" + url + "</url></campaign>\n";
				StandInServer.send(exchange, 200, "text/xml", xml);
				return;
			}
		}
		StandInServer.send(exchange, 404, "text/plain", "no such campaign");
	}
}
