// Stand-in for the live section's gift service (replaces the gift paths of mo.live.example): the gift
// list, each user's storehouse, and sends that take coins or storehouse counts from its own state.
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class GiftSite {

	/** Gifts: id, category, name, price, specialType. */
	private static final Object[][] GIFTS = { { 1, 1, "Rose", 1.0, 0 }, { 2, 1, "Kiss", 10.0, 0 }, { 3, 2, "Car", 500.0, 0 },
			{ 4, 2, "Box", 2.0, 2 }, { 5, 2, "Crown", 100.0, 3 } };
	/** Coins each user holds; a send takes them off. */
	public static final Map<Long, Double> coins = new ConcurrentHashMap<>();
	/** Each user's storehouse: item id -> { gift id, count }. */
	public static final Map<Long, Map<Integer, int[]>> storehouse = new ConcurrentHashMap<>();

	/** Puts the users' coins and storehouse back to their start. */
	public static void reset() {
		coins.put(701L, 1000.0);
		coins.put(702L, 5.0);
		storehouse.clear();
		Map<Integer, int[]> owned = new ConcurrentHashMap<>();
		owned.put(9001, new int[] { 1, 3 });
		owned.put(9002, new int[] { 2, 1 });
		storehouse.put(701L, owned);
		storehouse.put(702L, new ConcurrentHashMap<>());
	}

	static {
		reset();
	}

	/** Answers a gift path; false when the path isn't one of them. */
	static boolean answer(HttpExchange exchange, String path, Map<String, String> params) throws IOException {
		switch (path) {
		case "/cdn/gift/giftList":
			StringBuilder list = new StringBuilder("{\"categoryList\":[{\"classId\":1,\"className\":\"Hot\"},{\"classId\":2,\"className\":\"Luxury\"}],\"giftList\":[");
			for (int i = 0; i < GIFTS.length; i++) {
				list.append(i > 0 ? "," : "").append(gift(GIFTS[i], 0, 0));
			}
			LiveSite.ok(exchange, list.append("]}").toString());
			return true;
		case "/gift/personalStorage":
			Map<Integer, int[]> owned = storehouse.get(parseLong(params.get("userId")));
			StringBuilder items = new StringBuilder("[");
			if (owned != null) {
				for (Map.Entry<Integer, int[]> item : owned.entrySet()) {
					if (item.getValue()[1] > 0) {
						items.append(items.length() > 1 ? "," : "").append(gift(find(item.getValue()[0]), item.getKey(), item.getValue()[1]));
					}
				}
			}
			LiveSite.ok(exchange, items.append("]").toString());
			return true;
		case "/gift/sendGift":
		case "/gift/sendStorageGift":
			Object[] user = LiveSite.userOf(params);
			if (user == null || !String.valueOf(user[1]).equals(params.get("fromId"))) {
				LiveSite.reply(exchange, "{\"code\":1100008,\"msg\":\"please log in\"}");
				return true;
			}
			long from = (Long) user[1];
			int num = (int) parseLong(params.get("num"));
			if (num <= 0) {
				LiveSite.reply(exchange, "{\"code\":1116020,\"msg\":\"bad count\"}");
				return true;
			}
			synchronized (GiftSite.class) {
				if (path.equals("/gift/sendGift")) {
					Object[] gift = find((int) parseLong(params.get("giftId")));
					if (gift == null) {
						LiveSite.reply(exchange, "{\"code\":1116021,\"msg\":\"no such gift\"}");
						return true;
					}
					double cost = (Double) gift[3] * num;
					if (coins.getOrDefault(from, 0.0) < cost) {
						LiveSite.reply(exchange, "{\"code\":1116022,\"msg\":\"not enough coins\"}");
						return true;
					}
					coins.put(from, coins.get(from) - cost);
				} else {
					int[] item = storehouse.getOrDefault(from, Map.of()).get((int) parseLong(params.get("storageId")));
					if (item == null || item[1] < num) {
						LiveSite.reply(exchange, "{\"code\":1116023,\"msg\":\"not enough gifts\"}");
						return true;
					}
					item[1] -= num;
				}
				LiveSite.ok(exchange, "{\"coin\":" + coins.getOrDefault(from, 0.0) + "}");
			}
			return true;
		default:
			return false;
		}
	}

	private static Object[] find(int id) {
		for (Object[] gift : GIFTS) {
			if (gift[0].equals(id)) {
				return gift;
			}
		}
		return null;
	}

	private static String gift(Object[] gift, int itemId, int num) {
		return "{\"id\":" + gift[0] + ",\"itemId\":" + itemId + ",\"category\":" + gift[1] + ",\"name\":\"" + gift[2]
				+ "\",\"price\":" + gift[3] + ",\"specialType\":" + gift[4] + ",\"num\":" + num
				+ ",\"image\":\"http://mo.live.example/img/gift" + gift[0] + ".png\",\"imageTrans\":\"\"}";
	}

	private static long parseLong(String value) {
		try {
			return Long.parseLong(value);
		} catch (Exception e) {
			return 0;
		}
	}
}
