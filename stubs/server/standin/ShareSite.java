// Stand-in for the short-URL service at www.share.example (replaces its /clientshare/app/ link
// shortener): checks the request's md5 key and gives each long URL its own short code (the same URL
// keeps its code).
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ShareSite {

	/** The long URLs shortened so far; a URL's short code is its place here. */
	private static final List<String> LINKS = new CopyOnWriteArrayList<>();

	static void register(StandInServer server) {
		server.route("www.share.example", "/clientshare/app", ShareSite::shorten);
	}

	private static void shorten(HttpExchange exchange) throws IOException {
		Map<String, String> params = LiveSite.params(exchange);
		String url = params.get("url");
		if (url == null || url.isEmpty() || !md5("SHARE_SALT_PLACEHOLDER" + md5(url)).equals(params.get("md5"))) {
			LiveSite.reply(exchange, "{\"status\":0,\"data\":\"\"}");
			return;
		}
		synchronized (LINKS) {
			if (!LINKS.contains(url)) {
				LINKS.add(url);
			}
		}
		LiveSite.reply(exchange, "{\"status\":1,\"data\":\"http://www.share.example/s/" + (LINKS.indexOf(url) + 1) + "\"}");
	}

	private static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
