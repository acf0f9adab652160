// Stand-in for the ringtone server (www.ringtones.example) that the ringtone section calls: serves list
// pages (recent, featured, popular, by category, search) as the JSON the app parses and the audio files
// as short WAV tones, all built from the small catalogue below. (The ringtone tab's recommended app comes
// from AppsSite's ad.xml, which the recommended-app list reads too.)
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class RingtonesSite {

	static final String HOST = "www.ringtones.example";

	/** name (English), name (Chinese), artist, category (1-based) */
	static final String[][] CATALOGUE = {
			{ "Morning Sun", "晨光", "Lumen", "1" }, { "Rise Up", "向上", "Lumen", "1" },
			{ "Old Phone", "老电话", "Bell Works", "2" }, { "Grand Piano", "钢琴", "Bell Works", "2" },
			{ "Summer Hit", "夏日", "Nova", "3" }, { "Pop Star", "明星", "Nova", "3" },
			{ "Duck Call", "鸭子", "Laughs", "4" }, { "Silly Horn", "喇叭", "Laughs", "4" },
			{ "Rain Drops", "雨滴", "Field", "5" }, { "Bird Song", "鸟鸣", "Field", "5" },
			{ "Night Club", "夜店", "Beat Lab", "6" }, { "Bass Drop", "低音", "Beat Lab", "6" },
			{ "Sweet Heart", "甜心", "Rosa", "7" }, { "Love Letter", "情书", "Rosa", "7" },
			{ "Loud Guitar", "吉他", "Amp", "8" }, { "Drum Roll", "鼓声", "Amp", "8" },
			{ "Jingle Bells", "铃儿响", "Season", "9" }, { "New Year", "新年", "Season", "9" },
			{ "Short Beep", "短音", "Tones", "10" }, { "Soft Chime", "轻铃", "Tones", "10" },
			{ "Sun Dance", "太阳舞", "Nova", "6" }, { "Sunny Day", "晴天", "Lumen", "1" },
			{ "Ocean Waves", "海浪", "Field", "5" }, { "Rock Anthem", "摇滚", "Amp", "8" },
			{ "Music Box", "音乐盒", "Bell Works", "2" }, { "Happy Whistle", "口哨", "Laughs", "4" },
			{ "Ping", "叮", "Tones", "10" }, { "Slow Dance", "慢舞", "Rosa", "7" } };

	static final int FIRST_PAGE = 25;
	static final int PAGE = 50;

	public static void register(StandInServer server) {
		server.route(HOST, "/getRingToneList", RingtonesSite::list);
		server.route(HOST, "/ringtones", RingtonesSite::audio);
	}

	/** The form's requestType picks the list: 1 recent (newest first), 2 featured, 3 popular, 4 category, 5 search. */
	private static void list(HttpExchange exchange) throws IOException {
		Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		boolean chinese = "chinese".equals(form.get("language"));
		int type = Integer.parseInt(form.getOrDefault("requestType", "0"));
		String search = form.getOrDefault("searchContent", "").toLowerCase(Locale.ROOT);
		List<Integer> ids = new ArrayList<>();
		for (int i = 0; i < CATALOGUE.length; i++) {
			int id = type == 1 ? CATALOGUE.length - i : i + 1;
			String[] row = CATALOGUE[id - 1];
			boolean in = type == 1 || (type == 2 && featured(id)) || (type == 3 && popular(id))
					|| (type == 4 && row[3].equals(form.get("category")))
					|| (type == 5 && !search.isEmpty() && (row[0].toLowerCase(Locale.ROOT).contains(search)
							|| row[1].contains(search) || row[2].toLowerCase(Locale.ROOT).contains(search)));
			if (in) {
				ids.add(id);
			}
		}
		int page = Integer.parseInt(form.getOrDefault("pageIndex", "1"));
		int from = page <= 1 ? 0 : FIRST_PAGE + PAGE * (page - 2);
		int to = Math.min(ids.size(), page <= 1 ? FIRST_PAGE : from + PAGE);
		StringBuilder json = new StringBuilder("[");
		for (int i = from; i < to; i++) {
			int id = ids.get(i);
			String[] row = CATALOGUE[id - 1];
			json.append(json.length() > 1 ? "," : "").append("{\"id\":").append(id)
					.append(",\"name\":\"").append(chinese ? row[1] : row[0])
					.append("\",\"category\":\"").append(row[3])
					.append("\",\"url\":\"http://").append(HOST).append("/ringtones/").append(id).append(".wav")
					.append("\",\"artist\":\"").append(row[2])
					.append("\",\"featured\":").append(featured(id))
					.append(",\"popular\":").append(popular(id)).append('}');
		}
		StandInServer.send(exchange, 200, "application/json", json.append(']').toString());
	}

	private static boolean featured(int id) {
		return id % 2 == 0;
	}

	private static boolean popular(int id) {
		return id % 3 == 0;
	}

	/** /ringtones/ID.wav: a quarter second of a tone whose pitch follows the id. */
	private static void audio(HttpExchange exchange) throws IOException {
		String file = exchange.getRequestURI().getPath().substring("/ringtones/".length());
		int id;
		try {
			id = Integer.parseInt(file.replace(".wav", ""));
		} catch (NumberFormatException e) {
			id = 0;
		}
		if (id < 1 || id > CATALOGUE.length) {
			StandInServer.send(exchange, 404, "text/plain", "no such ringtone");
			return;
		}
		StandInServer.send(exchange, 200, "audio/wav", wav(400 + 20 * id));
	}

	static Map<String, String> form(String body) {
		Map<String, String> map = new HashMap<>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return map;
	}

	private static byte[] wav(int hz) {
		int rate = 8000, samples = rate / 4;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.writeBytes("RIFF".getBytes(StandardCharsets.US_ASCII));
		le(out, 36 + samples, 4);
		out.writeBytes("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
		le(out, 16, 4); le(out, 1, 2); le(out, 1, 2); le(out, rate, 4); le(out, rate, 4); le(out, 1, 2); le(out, 8, 2);
		out.writeBytes("data".getBytes(StandardCharsets.US_ASCII));
		le(out, samples, 4);
		for (int i = 0; i < samples; i++) {
			out.write((int) (128 + 100 * Math.sin(2 * Math.PI * hz * i / rate)));
		}
		return out.toByteArray();
	}

	private static void le(ByteArrayOutputStream out, int value, int bytes) {
		for (int i = 0; i < bytes; i++) {
			out.write(value >>> (8 * i));
		}
	}
}
