// Stand-in for the live room's manager, viewer-count and start-notice paths of mo.live.example
// (replaces /room/ban_player, /room/cancel_ban, /cdn/room/viewer_num_count and /focus/doNotice): it keeps
// which users are muted in which room (RoomSocketServer refuses their chat lines), who manages which
// room, and whose start notice is on for which rooms.
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class CardSite {

	/** Room managers: { roomId, userId }. */
	private static final long[][] MANAGERS = { { 1001, 701 } };
	/** Muted users: roomId -> userId -> muted until (ms). */
	public static final Map<Integer, Map<Long, Long>> muted = new ConcurrentHashMap<>();
	/** Start notices: userId -> roomIds. */
	public static final Map<Long, Set<String>> notices = new ConcurrentHashMap<>();

	/** 1 when the user manages the room. */
	static int manages(AccountSite.Account user, Object roomId) {
		for (long[] m : MANAGERS) {
			if (user != null && m[1] == user.userId && String.valueOf(m[0]).equals(String.valueOf(roomId))) {
				return 1;
			}
		}
		return 0;
	}

	static boolean isMuted(int roomId, long userId) {
		Long until = muted.getOrDefault(roomId, Map.of()).get(userId);
		return until != null && until > System.currentTimeMillis();
	}

	/** Answers a manager, count or notice path; false when the path isn't one of them. */
	static boolean answer(HttpExchange exchange, String path, Map<String, String> params) throws IOException {
		switch (path) {
		case "/room/ban_player":
		case "/room/cancel_ban":
			AccountSite.Account user = LiveSite.userOf(params);
			if (user == null) {
				LiveSite.reply(exchange, "{\"code\":1100008,\"msg\":\"please log in\"}");
			} else if (manages(user, params.get("roomId")) == 0) {
				LiveSite.reply(exchange, "{\"code\":1116012,\"msg\":\"not a room manager\"}");
			} else {
				Map<Long, Long> room = muted.computeIfAbsent(Integer.parseInt(params.get("roomId")), k -> new ConcurrentHashMap<>());
				long target = Long.parseLong(params.get("userId"));
				if (path.equals("/room/ban_player")) {
					room.put(target, System.currentTimeMillis() + Long.parseLong(params.get("time")) * 1000);
				} else {
					room.remove(target);
				}
				LiveSite.ok(exchange, "null");
			}
			return true;
		case "/cdn/room/viewer_num_count":
			Object[] found = LiveSite.roomOf(params.get("roomId"));
			if (found == null) {
				LiveSite.reply(exchange, "{\"code\":1116009,\"msg\":\"no such room\"}");
			} else {
				int members = RoomSocketServer.start().members(Integer.parseInt(params.get("roomId")));
				LiveSite.ok(exchange, "{\"count\":" + ((Integer) found[4] + members) + "}");
			}
			return true;
		case "/focus/doNotice":
			AccountSite.Account caller = LiveSite.userOf(params);
			if (caller == null) {
				LiveSite.reply(exchange, "{\"code\":1100008,\"msg\":\"please log in\"}");
			} else {
				Set<String> rooms = notices.computeIfAbsent(caller.userId, k -> ConcurrentHashMap.newKeySet());
				for (String id : params.get("userIds").split(",")) {
					if ("1".equals(params.get("action"))) {
						rooms.add(id);
					} else {
						rooms.remove(id);
					}
				}
				LiveSite.ok(exchange, "null");
			}
			return true;
		default:
			return false;
		}
	}
}
