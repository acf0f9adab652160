// Stand-in for the live section's mount service (replaces the mount paths of mo.live.example): each
// user's mounts with their time left; use changes the mount in use, stop and delete change the list,
// renew adds 30 days.
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MountSite {

	private static final long DAY = 86400;
	/** Each user's mounts: { mountId, name, validTime, expireTime, isUsing, usingMount } (times in seconds). */
	private static final Map<Long, List<Object[]>> MOUNTS = new ConcurrentHashMap<>();

	/** User 701 rides a horse with 10 days left, has a new car not yet used (30 days) and an expired ship. */
	public static void reset() {
		List<Object[]> mine = new ArrayList<>();
		mine.add(new Object[] { 1, "Horse", 30 * DAY, 10 * DAY, 1, 1 });
		mine.add(new Object[] { 2, "Car", 30 * DAY, 0L, 0, 0 });
		mine.add(new Object[] { 3, "Ship", 0L, 0L, 1, 0 });
		MOUNTS.put(701L, mine);
	}

	static {
		reset();
	}

	/** Answers a mount path; false when the path isn't one of them. */
	static boolean answer(HttpExchange exchange, String path, Map<String, String> params) throws IOException {
		if (!path.startsWith("/gift/") || !path.endsWith("Mount")) {
			return false;
		}
		AccountSite.Account user = LiveSite.userOf(params);
		if (user == null) {
			LiveSite.reply(exchange, "{\"code\":1100008,\"msg\":\"please log in\"}");
			return true;
		}
		List<Object[]> mounts = MOUNTS.computeIfAbsent(user.userId, k -> new ArrayList<>());
		synchronized (mounts) {
			if (path.equals("/gift/myMount")) {
				StringBuilder list = new StringBuilder("[");
				for (Object[] m : mounts) {
					list.append(list.length() > 1 ? "," : "").append("{\"mountId\":").append(m[0]).append(",\"mountName\":\"").append(m[1])
							.append("\",\"shopImage\":\"http://mo.live.example/img/mount").append(m[0]).append(".png\",\"validTime\":")
							.append(m[2]).append(",\"expireTime\":").append(m[3]).append(",\"isUsing\":").append(m[4])
							.append(",\"usingMount\":").append(m[5]).append("}");
				}
				LiveSite.ok(exchange, list.append("]").toString());
				return true;
			}
			Object[] mount = null;
			for (Object[] m : mounts) {
				if (String.valueOf(m[0]).equals(params.get("mountId"))) {
					mount = m;
				}
			}
			if (mount == null) {
				LiveSite.reply(exchange, "{\"code\":1116030,\"msg\":\"no such mount\"}");
				return true;
			}
			switch (path) {
			case "/gift/useMount":
				for (Object[] m : mounts) {
					m[5] = 0;
				}
				mount[3] = (Long) mount[3] == 0 ? mount[2] : mount[3];
				mount[4] = 1;
				mount[5] = 1;
				break;
			case "/gift/stopUseMount":
				mount[5] = 0;
				break;
			case "/gift/deleteMount":
				mounts.remove(mount);
				break;
			case "/gift/renewMount":
				mount[3] = ((Long) mount[3] == 0 ? (Long) mount[2] : (Long) mount[3]) + 30 * DAY;
				break;
			default:
				return false;
			}
		}
		LiveSite.ok(exchange, "null");
		return true;
	}
}
