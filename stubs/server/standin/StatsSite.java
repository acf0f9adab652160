// Stand-in for the statistics and monitor collectors (replaces the report service at mas.live.example
// and the flow monitor at monitor.example): checks each report's appkey, keeps what it accepts so a run
// can read it back, and answers from the request.
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StatsSite {

	/** Every accepted report: "url" is the path it came to, the rest its fields. */
	public static final List<Map<String, String>> received = Collections.synchronizedList(new ArrayList<>());

	static void register(StandInServer server) {
		server.route("mas.live.example", "/", StatsSite::report);
		server.route("monitor.example", "/public.html", StatsSite::monitor);
	}

	/** The reports that came to path, in order. */
	public static List<Map<String, String>> at(String path) {
		List<Map<String, String>> list = new ArrayList<>();
		synchronized (received) {
			for (Map<String, String> report : received) {
				if (path.equals(report.get("url"))) {
					list.add(report);
				}
			}
		}
		return list;
	}

	private static void report(HttpExchange exchange) throws IOException {
		Map<String, String> fields = fields(exchange, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		String key = md5(get(fields, "productid") + get(fields, "time") + get(fields, "deviceid") + get(fields, "imei") + get(fields, "imsi"));
		if (!"POST".equals(exchange.getRequestMethod()) || !key.equals(fields.get("appkey"))) {
			StandInServer.send(exchange, 403, "application/json", "{\"flag\":-4,\"msg\":\"bad appkey\"}");
			return;
		}
		received.add(fields);
		StandInServer.send(exchange, 200, "application/json", "{\"flag\":1,\"msg\":\"ok\",\"count\":" + received.size() + "}");
	}

	private static void monitor(HttpExchange exchange) throws IOException {
		Map<String, String> fields = fields(exchange, exchange.getRequestURI().getRawQuery());
		if (fields.get("Type") == null || fields.get("md5") == null) {
			StandInServer.send(exchange, 400, "application/json", "{\"status\":0}");
			return;
		}
		received.add(fields);
		StandInServer.send(exchange, 200, "application/json", "{\"status\":1,\"Type\":" + fields.get("Type") + "}");
	}

	private static Map<String, String> fields(HttpExchange exchange, String form) throws IOException {
		Map<String, String> fields = new LinkedHashMap<>();
		fields.put("url", exchange.getRequestURI().getPath());
		for (String part : (form == null ? "" : form).split("&")) {
			int eq = part.indexOf('=');
			if (eq > 0) {
				fields.put(URLDecoder.decode(part.substring(0, eq), "UTF-8"), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
			}
		}
		return fields;
	}

	private static String get(Map<String, String> fields, String key) {
		return fields.containsKey(key) ? fields.get(key) : "";
	}

	private static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
