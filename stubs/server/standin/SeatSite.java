// Stand-in for the live room's seat, viewer and fans service (replaces the /interview/ seat paths,
// /cdn/room/viewer_list and /cdn/room/getRoomFansList of mo.live.example): each room's four VIP seats
// kept in its own state (a grab paid from GiftSite's coins takes the seat and is pushed to the room as
// socket message 606), and the viewers and fans lists built from its own small tables.
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SeatSite {

	/** Each room's seats: seat id -> { userId, nickName, cost }; userId 0 is an empty seat. */
	private static final Map<Integer, Map<Integer, Object[]>> seats = new ConcurrentHashMap<>();
	/** Viewers besides the star: userId, nickName, richLevel, admin, cloaking. */
	private static final Object[][] VIEWERS = { { 801L, "Kay", 5, 1, 0 }, { 802L, "Lee", 3, 0, 0 }, { 803L, "Max", 2, 0, 1 },
			{ 804L, "Ned", 1, 0, 0 } };
	/** Fans: fansType, userId, nickName, richLevel, coins given. */
	private static final Object[][] FANS = { { 1, 802L, "Lee", 3, 300 }, { 1, 801L, "Kay", 5, 1200 }, { 2, 804L, "Ned", 1, 80 },
			{ 2, 801L, "Kay", 5, 5600 }, { 2, 802L, "Lee", 3, 900 } };

	/** Puts every room's seats back to their start: Kay on seat 1 for 1000 coins, the others empty. */
	public static void reset() {
		seats.clear();
	}

	private static Map<Integer, Object[]> seatsOf(int roomId) {
		return seats.computeIfAbsent(roomId, id -> {
			Map<Integer, Object[]> room = new ConcurrentHashMap<>();
			room.put(1, new Object[] { 801L, "Kay", 1000 });
			for (int seat = 2; seat <= 4; seat++) {
				room.put(seat, new Object[] { 0L, "", 100 });
			}
			return room;
		});
	}

	/** Answers a seat, viewer or fans path; false when the path isn't one of them. */
	static boolean answer(HttpExchange exchange, String path, Map<String, String> params) throws IOException {
		try {
			return answerJson(exchange, path, params);
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	private static boolean answerJson(HttpExchange exchange, String path, Map<String, String> params) throws Exception {
		int roomId = (int) parse(params.get("roomId"));
		switch (path) {
		case "/interview/seatList":
			JSONArray list = new JSONArray();
			for (Map.Entry<Integer, Object[]> seat : seatsOf(roomId).entrySet()) {
				Object[] s = seat.getValue();
				boolean taken = (Long) s[0] != 0;
				list.put(new JSONObject().put("roomId", roomId).put("seatId", seat.getKey()).put("userId", s[0]).put("nickName", s[1])
						.put("userLogo", taken ? "http://mo.live.example/img/user" + s[0] + ".png" : "").put("cost", s[2]));
			}
			LiveSite.ok(exchange, list.toString());
			return true;
		case "/interview/robSeat":
			AccountSite.Account user = LiveSite.userOf(params);
			if (user == null) {
				LiveSite.reply(exchange, "{\"code\":1100008,\"msg\":\"please log in\"}");
				return true;
			}
			long userId = user.userId;
			int cost = (int) parse(params.get("cost"));
			Object[] seat = roomId > 0 ? seatsOf(roomId).get((int) parse(params.get("seatId"))) : null;
			synchronized (SeatSite.class) {
				if (seat == null) {
					LiveSite.reply(exchange, "{\"code\":1117001,\"msg\":\"no such seat\"}");
				} else if (cost < (Integer) seat[2]) {
					LiveSite.reply(exchange, "{\"code\":1117002,\"msg\":\"the seat costs " + seat[2] + " coins\"}");
				} else if (!GiftSite.take(userId, cost)) {
					LiveSite.reply(exchange, "{\"code\":1117003,\"msg\":\"not enough coins\"}");
				} else {
					String robbed = (String) seat[1];
					seat[0] = userId;
					seat[1] = user.nickName;
					seat[2] = cost;
					RoomSocketServer.start().toRoom(roomId, 606, userId, new JSONObject().put("seatid", parse(params.get("seatId")))
							.put("nickname", seat[1]).put("userlogo", "http://mo.live.example/img/user" + userId + ".png")
							.put("robnickname", robbed).put("robUserLogo", "").put("cost", cost));
					LiveSite.ok(exchange, "null");
				}
			}
			return true;
		case "/cdn/room/viewer_list":
			JSONArray viewers = new JSONArray();
			long starId = parse(params.get("starId"));
			viewers.put(new JSONObject().put("userId", starId).put("nickName", "Star" + starId).put("richLevel", 0).put("star", 1));
			for (Object[] v : VIEWERS) {
				viewers.put(new JSONObject().put("userId", v[0]).put("nickName", v[1]).put("richLevel", v[2]).put("admin", v[3])
						.put("cloaking", v[4]).put("userLogo", "http://mo.live.example/img/user" + v[0] + ".png"));
			}
			LiveSite.ok(exchange, roomId > 0 ? viewers.toString() : "[]");
			return true;
		case "/cdn/room/getRoomFansList":
			// the room's fans, one list per fans type; a type nobody is in comes back empty
			JSONArray types = new JSONArray();
			for (int type = 1; type <= 3; type++) {
				JSONArray fans = new JSONArray();
				java.util.List<Object[]> ranked = new java.util.ArrayList<>(java.util.Arrays.asList(FANS));
				ranked.sort((a, b) -> (Integer) b[4] - (Integer) a[4]);
				for (Object[] f : ranked) {
					if ((Integer) f[0] == type && parse(params.get("userId")) > 0) {
						fans.put(new JSONObject().put("senderId", f[1]).put("nickName", f[2]).put("richLevel", f[3]).put("total", f[4])
								.put("userLogo", "http://mo.live.example/img/user" + f[1] + ".png"));
					}
				}
				types.put(new JSONObject().put("fansType", type).put("roomFansList", fans));
			}
			LiveSite.ok(exchange, types.toString());
			return true;
		default:
			return false;
		}
	}

	private static long parse(String value) {
		try {
			return Long.parseLong(value);
		} catch (Exception e) {
			return 0;
		}
	}
}
