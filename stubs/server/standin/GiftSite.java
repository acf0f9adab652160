// Stand-in for the live section's gift service (replaces the gift paths of mo.live.example): the gift
// list and its pictures, each user's storehouse, sends that take coins or storehouse counts from its own
// state and go to the room as a gift message (601), and each room's gift dynamics (the sends in it).
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ConcurrentHashMap;

public final class GiftSite {

	/** Gifts: id, category, name, price, specialType. */
	private static final Object[][] GIFTS = { { 1, 1, "Rose", 1.0, 0 }, { 2, 1, "Kiss", 10.0, 0 }, { 3, 2, "Car", 500.0, 0 },
			{ 4, 2, "Box", 2.0, 2 }, { 5, 2, "Crown", 100.0, 3 } };
	/** Coins each user holds; a send takes them off. */
	public static final Map<Long, Double> coins = new ConcurrentHashMap<>();
	/** Each user's storehouse: item id -> { gift id, count }. */
	public static final Map<Long, Map<Integer, int[]>> storehouse = new ConcurrentHashMap<>();

	/** Each room's sends, newest first: sender name, gift id, count, time in seconds. */
	static final Map<Integer, List<Object[]>> sends = new ConcurrentHashMap<>();

	/** Puts the users' coins, storehouse and the rooms' sends back to their start. */
	public static void reset() {
		sends.clear();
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

	/** Takes cost coins from the user when it holds them; false when it doesn't. */
	static synchronized boolean take(long userId, double cost) {
		if (coins.getOrDefault(userId, 0.0) < cost) {
			return false;
		}
		coins.put(userId, coins.get(userId) - cost);
		return true;
	}

	static void register(StandInServer server) {
		server.route("mo.live.example", "/img/gift", GiftSite::picture);
	}

	/** A gift's picture: a small solid square, its shade from the gift id. */
	private static void picture(HttpExchange exchange) throws IOException {
		int id = (int) parseLong(exchange.getRequestURI().getPath().replaceAll("\\D", ""));
		BufferedImage image = new BufferedImage(24, 24, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 24; x++) {
			for (int y = 0; y < 24; y++) {
				image.setRGB(x, y, 0xc02050 + id * 0x1830);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		javax.imageio.ImageIO.write(image, "png", out);
		StandInServer.send(exchange, 200, "image/png", out.toByteArray());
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
		case "/cdn/gift/roomLive":
			StringBuilder dynamics = new StringBuilder("[");
			for (Object[] send : sends.getOrDefault((int) parseLong(params.get("roomId")), List.of())) {
				Object[] gift = find((Integer) send[1]);
				dynamics.append(dynamics.length() > 1 ? "," : "").append("{\"senderName\":\"").append(send[0]).append("\",\"giftName\":\"")
						.append(gift[2]).append("\",\"num\":").append(send[2]).append(",\"time\":").append(send[3])
						.append(",\"image\":\"").append(image(gift)).append("\"}");
			}
			LiveSite.ok(exchange, dynamics.append("]").toString());
			return true;
		case "/gift/sendGift":
		case "/gift/sendStorageGift":
			AccountSite.Account user = LiveSite.userOf(params);
			if (user == null || !String.valueOf(user.userId).equals(params.get("fromId"))) {
				LiveSite.reply(exchange, "{\"code\":1100008,\"msg\":\"please log in\"}");
				return true;
			}
			long from = user.userId;
			int num = (int) parseLong(params.get("num"));
			if (num <= 0) {
				LiveSite.reply(exchange, "{\"code\":1116020,\"msg\":\"bad count\"}");
				return true;
			}
			Object[] gift;
			synchronized (GiftSite.class) {
				if (path.equals("/gift/sendGift")) {
					gift = find((int) parseLong(params.get("giftId")));
					if (gift == null) {
						LiveSite.reply(exchange, "{\"code\":1116021,\"msg\":\"no such gift\"}");
						return true;
					}
					double cost = (Double) gift[3] * num;
					if (!take(from, cost)) {
						LiveSite.reply(exchange, "{\"code\":1116022,\"msg\":\"not enough coins\"}");
						return true;
					}
				} else {
					int[] item = storehouse.getOrDefault(from, Map.of()).get((int) parseLong(params.get("storageId")));
					if (item == null || item[1] < num) {
						LiveSite.reply(exchange, "{\"code\":1116023,\"msg\":\"not enough gifts\"}");
						return true;
					}
					item[1] -= num;
					gift = find(item[0]);
				}
				LiveSite.ok(exchange, "{\"coin\":" + coins.getOrDefault(from, 0.0) + "}");
			}
			toRoom((int) parseLong(params.get("roomId")), user, parseLong(params.get("toId")), gift, num);
			return true;
		default:
			return false;
		}
	}

	/** The send goes to the room's members as a gift message and into the room's dynamics. */
	private static void toRoom(int roomId, AccountSite.Account from, long to, Object[] gift, int num) throws IOException {
		sends.computeIfAbsent(roomId, r -> new CopyOnWriteArrayList<>()).add(0, new Object[] { from.nickName, gift[0], num, System.currentTimeMillis() / 1000 });
		try {
			RoomSocketServer.start().toRoom(roomId, 601, from.userId, new org.json.JSONObject().put("senderid", from.userId).put("sendername", from.nickName)
					.put("receiverid", to).put("giftid", gift[0]).put("giftname", gift[2]).put("image", image(gift)).put("num", num));
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	private static String image(Object[] gift) {
		return "http://mo.live.example/img/gift/" + gift[0] + ".png";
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
				+ ",\"image\":\"" + image(gift) + "\",\"imageTrans\":\"" + image(gift) + "\"}";
	}

	private static long parseLong(String value) {
		try {
			return Long.parseLong(value);
		} catch (Exception e) {
			return 0;
		}
	}
}
