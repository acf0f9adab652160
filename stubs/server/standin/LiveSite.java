// Stand-in for the live section's servers (replaces the service at mo.live.example and the song-name
// service at song.room.live.example): answers the protocol paths from its own small data of rooms,
// categories and users, checks each request's sign, and pages lists by page/pageSize.
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.GZIPOutputStream;

public final class LiveSite {

	/** Tests set this to answer every list empty. */
	public static volatile boolean empty = false;
	/** Tests set this to add as many numbered rooms to the recommended group (type 6), to page through. */
	public static volatile int extraRooms = 0;

	/** roomId, userId, nickName, city, viewers, status (1 live, 0 rest), group types it shows in. */
	private static final Object[][] ROOMS = {
		{ 1001, 501L, "Ann", "Shanghai", 320, 1, new int[] { 0, 6, 1 } },
		{ 1002, 502L, "Bo", "Beijing", 150, 1, new int[] { 0, 6, 2 } },
		{ 1003, 503L, "Cai", "Wuhan", 90, 0, new int[] { 0, 3, 4 } },
		{ 1004, 504L, "Dan", "Xi'an", 40, 1, new int[] { 0, 5, 2 } },
		{ 1005, 505L, "Eve", "Chengdu", 12, 1, new int[] { 0, 6, 3 } },
	};
	/** Stream paths (e.g. "/live/1001") tests have taken off the air. */
	public static final java.util.Set<String> streamsDown = java.util.concurrent.ConcurrentHashMap.newKeySet();
	private static final java.util.concurrent.atomic.AtomicInteger guests = new java.util.concurrent.atomic.AtomicInteger(900000);

	static void register(StandInServer server) {
		server.route("mo.live.example", "/", LiveSite::handle);
		server.route("song.room.live.example", "/mobilesong", LiveSite::songs);
		server.route("www.live-section.example", "/", LiveSite::stream);
	}

	private static void handle(HttpExchange exchange) throws IOException {
		Map<String, String> params = params(exchange);
		String path = exchange.getRequestURI().getPath();
		if (!signOk(params)) {
			reply(exchange, "{\"code\":1100001,\"msg\":\"sign error\"}");
			return;
		}
		int page = Math.max(1, parse(params.get("page"), 1));
		int size = parse(params.get("pageSize"), 20);
		switch (path) {
		case "/cdn/room/banner_index":
			StringBuilder banners = new StringBuilder("[");
			for (int i = 0; !empty && i < 3; i++) {
				banners.append(i > 0 ? "," : "").append("{\"focusId\":").append(i + 1).append(",\"roomId\":")
						.append(ROOMS[i][0]).append(",\"image\":\"http://mo.live.example/img/banner").append(i)
						.append(".png\",\"type\":1,\"url\":\"\"}");
			}
			ok(exchange, banners.append("]").toString());
			return;
		case "/cdn/room/livehall_index/v01":
			String index = "{\"recommendList\":" + rooms(6, 1, 99) + ",\"girlAndBoyList\":" + rooms(2, 1, 99)
					+ ",\"goodVoiceList\":" + rooms(1, 1, 99) + ",\"newVoiceList\":" + rooms(3, 1, 99)
					+ ",\"artShowList\":" + rooms(4, 1, 99) + ",\"heartSingList\":" + rooms(5, 1, 99)
					+ ",\"popList\":" + rooms(0, 1, 99) + "}";
			ok(exchange, "\"" + Base64.getEncoder().encodeToString(gzip(index)) + "\"");
			return;
		case "/cdn/room/live_list_by_group":
			ok(exchange, rooms(parse(params.get("type"), 0), page, size));
			return;
		case "/cdn/room/weekRecommend":
			ok(exchange, rooms(6, 1, 99));
			return;
		case "/focus/list":
			AccountSite.Account follower = userOf(params);
			if (follower == null) {
				reply(exchange, "{\"code\":1100008,\"msg\":\"please log in\"}");
				return;
			}
			// the rooms of the stars the user follows in InfoSite
			List<String> list = new ArrayList<>();
			int live = 0;
			for (Object[] room : ROOMS) {
				if (!empty && InfoSite.follows(follower.userId, (Long) room[1]) != null) {
					list.add(room(room));
					live += (Integer) room[5];
				}
			}
			ok(exchange, "{\"roomInfo\":[" + String.join(",", list) + "],\"liveCount\":" + live + ",\"total\":" + list.size() + "}");
			return;
		case "/room/guestInfo":
			int guest = guests.incrementAndGet();
			ok(exchange, "{\"id\":" + guest + ",\"nickName\":\"Guest" + guest + "\"}");
			return;
		case "/room/enterRoom":
		case "/cdn/room/enterRoom":
		case "/gift/roomStarInfo":
			Object[] room = roomOf(params.get("roomId"));
			if (room == null) {
				reply(exchange, "{\"code\":1116009,\"msg\":\"no such room\"}");
			} else if (path.equals("/room/enterRoom") && userOf(params) == null) {
				reply(exchange, "{\"code\":1100008,\"msg\":\"please log in\"}");
			} else {
				ok(exchange, roomInfo(room).replaceFirst("\\{", "{\"roomManager\":" + CardSite.manages(userOf(params), room[0]) + ","));
			}
			return;
		case "/private/chat":
		case "/room/flyScreen":
		case "/room/broadcast":
			AccountSite.Account user = userOf(params);
			if (user == null) {
				reply(exchange, "{\"code\":1100008,\"msg\":\"please log in\"}");
				return;
			}
			try {
				RoomSocketServer rooms = RoomSocketServer.start();
				int roomId = parse(params.get("roomId"), 0);
				long from = user.userId;
				String text = params.get("content");
				if (path.equals("/private/chat")) {
					if (!rooms.sendPrivate(roomId, from, params.get("fromNickName"), Long.parseLong(params.get("toUserId")),
							params.get("toNickName"), text)) {
						reply(exchange, "{\"code\":1116010,\"msg\":\"not in the room\"}");
						return;
					}
				} else if (!rooms.inRoom(roomId, from) || text == null || text.isEmpty()) {
					reply(exchange, "{\"code\":1116011,\"msg\":\"not in the room\"}");
					return;
				} else if (!GiftSite.take(from, path.equals("/room/flyScreen") ? 1000 : 500)) {
					// A fly screen costs 1000 coins, a broadcast 500: the prices the app checks before sending.
					reply(exchange, "{\"code\":1116022,\"msg\":\"not enough coins\"}");
					return;
				} else if (path.equals("/room/flyScreen")) {
					rooms.toRoom(roomId, 603, from, new org.json.JSONObject().put("content", text)
							.put("sendername", user.nickName).put("userLogo", ""));
				} else {
					Object[] star = roomOf(String.valueOf(roomId));
					org.json.JSONObject data = new org.json.JSONObject().put("nickName", user.nickName).put("userId", from)
							.put("content", text).put("starNickName", star == null ? "" : star[2]);
					for (Object[] r : ROOMS) {
						rooms.toRoom((Integer) r[0], 100, from, new org.json.JSONObject().put("actionId", 2).put("data", data));
					}
				}
			} catch (Exception e) {
				throw new IOException(e);
			}
			ok(exchange, "null");
			return;
		default:
			if (!GiftSite.answer(exchange, path, params) && !MountSite.answer(exchange, path, params)
					&& !CardSite.answer(exchange, path, params) && !SeatSite.answer(exchange, path, params)
					&& !LuckStarSite.answer(exchange, path, params)) {
				StandInServer.send(exchange, 404, "text/plain", "no such path");
			}
		}
	}

	/** A room's stream: served while the room is live and the path isn't taken down. */
	private static void stream(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Object[] room = roomOf(path.substring(path.lastIndexOf('/') + 1));
		// Each room's status comes from the fixed ROOMS table, which nothing here changes. On a
		// live service, rooms go on and off the air as their stars start and stop. Here a live
		// room's stream goes away only when its path is put in streamsDown.
		if (room != null && room[5].equals(1) && !streamsDown.contains(path)) {
			// The answer is just the three bytes "FLV", not the room's video that a real stream
			// server sends. A client can learn only whether the stream is up, not play it.
			StandInServer.send(exchange, 200, "video/x-flv", "FLV");
		} else {
			StandInServer.send(exchange, 404, "text/plain", "no such stream");
		}
	}

	static Object[] roomOf(String roomId) {
		for (Object[] room : ROOMS) {
			if (String.valueOf(room[0]).equals(roomId)) {
				return room;
			}
		}
		return null;
	}

	/** 1 while the user's room is live, else 0. */
	static int live(long userId) {
		for (Object[] room : ROOMS) {
			if ((Long) room[1] == userId) {
				return (Integer) room[5];
			}
		}
		return 0;
	}

	/** The account whose token and pid the request carries, else null. */
	static AccountSite.Account userOf(Map<String, String> params) {
		AccountSite.Account account = AccountSite.byToken(params.get("token"));
		return account != null && String.valueOf(account.userId).equals(params.get("pid")) ? account : null;
	}

	/** The room info the enter paths answer: star, stream addresses and the room socket's address. */
	private static String roomInfo(Object[] room) throws IOException {
		RoomSocketServer socket = RoomSocketServer.start();
		return "{\"roomId\":" + room[0] + ",\"status\":" + room[5] + ",\"viewerNum\":" + room[4]
				+ ",\"limitType\":0,\"limitValue\":0,\"ext\":\"\",\"mmInfo\":{\"userId\":" + room[1] + ",\"kugouId\":" + room[1]
				+ ",\"nickName\":\"" + room[2] + "\",\"userLogo\":\"http://mo.live.example/img/" + room[0]
				+ ".png\",\"starLevel\":3},\"liveData\":{\"liveClient\":\"rtmp://www.live-section.example/live\""
				+ ",\"liveClient2\":\"rtmp://www.live-section.example/backup\",\"liveName\":\"" + room[0] + "\"}"
				+ ",\"socketLidy\":[{\"ip\":\"" + socket.host() + "\",\"connet\":" + socket.port() + "}]}";
	}

	/** Song names ("Artist-Song") of the live rooms among the given user or room ids. */
	private static void songs(HttpExchange exchange) throws IOException {
		List<String> list = new ArrayList<>();
		String ids = params(exchange).get("ids");
		for (Object[] room : ROOMS) {
			// the room asks by its room id (as its follows do), the hall by the stars' user ids
			if (ids != null && (Integer) room[5] == 1 && (("," + ids + ",").contains("," + room[1] + ",") || ("," + ids + ",").contains("," + room[0] + ","))) {
				list.add("{\"userId\":" + room[1] + ",\"songName\":\"" + room[2] + "-Song of " + room[2] + "\"}");
			}
		}
		reply(exchange, "{\"code\":0,\"status\":1,\"data\":[" + String.join(",", list) + "]}");
	}

	/** One page of the rooms shown in group type. */
	private static String rooms(int type, int page, int size) {
		List<String> list = new ArrayList<>();
		for (Object[] room : ROOMS) {
			if (!empty && contains((int[]) room[6], type)) {
				list.add(room(room));
			}
		}
		for (int i = 0; !empty && type == 6 && i < extraRooms; i++) {
			list.add(room(new Object[] { 2001 + i, 601L + i, "Room " + (i + 1), "Shanghai", 5, 1 }));
		}
		int from = Math.min(list.size(), (page - 1) * size);
		return "[" + String.join(",", list.subList(from, Math.min(list.size(), from + size))) + "]";
	}

	private static String room(Object[] room) {
		return "{\"roomId\":" + room[0] + ",\"userId\":" + room[1] + ",\"nickName\":\"" + room[2]
				+ "\",\"cityName\":\"" + room[3] + "\",\"viewerNum\":" + room[4] + ",\"status\":" + room[5]
				+ ",\"imgPath\":\"http://mo.live.example/img/" + room[0] + ".png\",\"starLevel\":3"
				+ ",\"lastOnlineTime\":" + (room[5].equals(1) ? 0 : 1500000000L) + "}";
	}

	private static boolean contains(int[] values, int value) {
		for (int v : values) {
			if (v == value) {
				return true;
			}
		}
		return false;
	}

	/** The sign the app puts on every request: md5 of the sorted k=v pairs and the salt, chars 8 to 24. */
	public static String signOf(Map<String, String> params) throws Exception {
		return sign(params);
	}

	static String sign(Map<String, String> params) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
			if (!e.getKey().equals("sign")) {
				sb.append(sb.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
			}
		}
		byte[] md5 = MessageDigest.getInstance("MD5").digest(sb.append("YOUR_SIGN_SALT").toString().getBytes(StandardCharsets.UTF_8));
		StringBuilder hex = new StringBuilder();
		for (byte b : md5) {
			hex.append(String.format("%02x", b));
		}
		return hex.substring(8, 24);
	}

	private static boolean signOk(Map<String, String> params) {
		try {
			return params.containsKey("sign") && sign(params).equals(params.get("sign"));
		} catch (Exception e) {
			return false;
		}
	}

	/** Query and form fields together, decoded. */
	static Map<String, String> params(HttpExchange exchange) throws IOException {
		Map<String, String> params = new TreeMap<>();
		String query = exchange.getRequestURI().getRawQuery();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String part : ((query == null ? "" : query) + "&" + body).split("&")) {
			int eq = part.indexOf('=');
			if (eq > 0) {
				String value = URLDecoder.decode(part.substring(eq + 1), "UTF-8");
				// /cdn/ requests encode each value once more before the query is built
				params.put(URLDecoder.decode(part.substring(0, eq), "UTF-8"),
						exchange.getRequestURI().getPath().startsWith("/cdn/") ? URLDecoder.decode(value, "UTF-8") : value);
			}
		}
		return params;
	}

	private static int parse(String value, int fallback) {
		try {
			return Integer.parseInt(value);
		} catch (Exception e) {
			return fallback;
		}
	}

	private static byte[] gzip(String text) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (GZIPOutputStream zip = new GZIPOutputStream(out)) {
			zip.write(text.getBytes(StandardCharsets.UTF_8));
		}
		return out.toByteArray();
	}

	static void ok(HttpExchange exchange, String data) throws IOException {
		reply(exchange, "{\"code\":0,\"times\":" + System.currentTimeMillis() + ",\"data\":" + data + "}");
	}

	static void reply(HttpExchange exchange, String json) throws IOException {
		StandInServer.send(exchange, 200, "application/json", json);
	}
}
