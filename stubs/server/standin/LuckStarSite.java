// Stand-in for the live room's luck box and week star service (replaces those paths of mo.live.example):
// each room's three boxes with their last opener, box openings paid from GiftSite's coins, and the
// week star gifts ranked over its own small table of stars' counts.
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class LuckStarSite {

	/** Boxes: title, cost, prizes (gift name, count) handed out in turn. */
	private static final Object[][] BOXES = { { "Gold box", 100, new Object[][] { { "Crown", 1 }, { "Car", 1 } } },
			{ "Silver box", 50, new Object[][] { { "Kiss", 3 }, { "Kiss", 5 } } },
			{ "Copper box", 10, new Object[][] { { "Rose", 5 }, { "Rose", 10 } } } };
	/** "roomId/tier" -> { last opener's id, openings so far }. */
	public static final Map<String, long[]> opened = new ConcurrentHashMap<>();
	/** This week's gifts: id (100000000 is the star), name, super star gift, week star gift. */
	private static final Object[][] WEEK_GIFTS = { { 100000000, "", 0, 0 }, { 11, "Star Rose", 0, 1 },
			{ 12, "Moon", 0, 1 }, { 13, "Sun", 1, 0 } };
	/** Stars' counts of each week gift, in WEEK_GIFTS' order. */
	private static final Map<Long, int[]> COUNTS = Map.of(501L, new int[] { 900, 40, 12, 3 },
			502L, new int[] { 700, 55, 9, 1 }, 503L, new int[] { 300, 10, 30, 0 }, 504L, new int[] { 100, 2, 1, 0 });

	/** Answers a luck box or week star path; false when the path isn't one of them. */
	static boolean answer(HttpExchange exchange, String path, Map<String, String> params) throws IOException {
		switch (path) {
		case "/cdn/luckbox/box_list":
			StringBuilder boxes = new StringBuilder("[");
			for (int i = 0; i < BOXES.length; i++) {
				long opener = opened.getOrDefault(params.get("roomId") + "/" + i, new long[2])[0];
				boxes.append(i > 0 ? "," : "").append("{\"userId\":").append(opener).append(",\"nickName\":\"")
						.append(opener == 0 ? "" : AccountSite.byUserId(opener).nickName).append("\",\"costValue\":").append(BOXES[i][1])
						.append(",\"desc\":\"").append(BOXES[i][0]).append("\\nOpen it for a gift\",\"userLogo\":\"")
						.append(opener == 0 ? "" : "http://mo.live.example/img/user" + opener + ".png").append("\"}");
			}
			LiveSite.ok(exchange, boxes.append("]").toString());
			return true;
		case "/luckbox/exploreBox":
			AccountSite.Account user = LiveSite.userOf(params);
			if (user == null) {
				LiveSite.reply(exchange, "{\"code\":1100008,\"msg\":\"please log in\"}");
				return true;
			}
			int tier = -1;
			for (int i = 0; i < BOXES.length; i++) {
				if (String.valueOf(BOXES[i][1]).equals(params.get("costValue"))) {
					tier = i;
				}
			}
			if (tier < 0) {
				LiveSite.reply(exchange, "{\"code\":1116030,\"msg\":\"no such box\"}");
				return true;
			}
			long from = user.userId;
			int cost = (Integer) BOXES[tier][1];
			synchronized (GiftSite.class) {
				double coins = GiftSite.coins.getOrDefault(from, 0.0);
				if (!GiftSite.take(from, cost)) {
					LiveSite.reply(exchange, "{\"code\":1116022,\"msg\":\"not enough coins\"}");
					return true;
				}
				long[] box = opened.computeIfAbsent(params.get("roomId") + "/" + tier, k -> new long[2]);
				Object[][] prizes = (Object[][]) BOXES[tier][2];
				Object[] prize = prizes[(int) (box[1]++ % prizes.length)];
				box[0] = from;
				LiveSite.ok(exchange, "{\"nickName\":\"" + user.nickName + "\",\"oldCoin\":" + coins + ",\"giftNum\":" + prize[1]
						+ ",\"sendCoin\":" + cost + ",\"giftName\":\"" + prize[0] + "\",\"giftImg\":\"\"}");
			}
			return true;
		case "/cdn/user/getWeekStar":
			int[] counts = COUNTS.getOrDefault(parseLong(params.get("starId")), new int[WEEK_GIFTS.length]);
			List<String> gifts = new ArrayList<>();
			for (int g = 0; g < WEEK_GIFTS.length; g++) {
				// rank: 1 + the stars with more; gap: to the one above, or for the first to the second
				int rank = 1, above = Integer.MAX_VALUE, below = 0;
				for (int[] other : COUNTS.values()) {
					if (other != counts && other[g] > counts[g]) {
						rank++;
						above = Math.min(above, other[g]);
					} else if (other != counts) {
						below = Math.max(below, other[g]);
					}
				}
				gifts.add("{\"giftId\":" + WEEK_GIFTS[g][0] + ",\"giftName\":\"" + WEEK_GIFTS[g][1] + "\",\"giftIcon\":\"http://mo.live.example/img/gift"
						+ WEEK_GIFTS[g][0] + ".png\",\"giftCount\":" + counts[g] + ",\"gapnum\":" + (rank == 1 ? counts[g] - below : above - counts[g])
						+ ",\"rank\":" + rank + ",\"isSuperStarGift\":" + WEEK_GIFTS[g][2] + ",\"isWeekStarGift\":" + WEEK_GIFTS[g][3] + "}");
			}
			LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
			LiveSite.ok(exchange, "{\"beginData\":\"" + monday + "\",\"endData\":\"" + monday.plusDays(6) + "\",\"list\":["
					+ String.join(",", gifts) + "]}");
			return true;
		case "/cdn/gift/getWeekStarIntro":
			List<String> weekNames = new ArrayList<>();
			List<String> superGifts = new ArrayList<>();
			for (Object[] gift : WEEK_GIFTS) {
				if (gift[3].equals(1)) {
					weekNames.add((String) gift[1]);
				}
				if (gift[2].equals(1)) {
					superGifts.add("{\"giftName\":\"" + gift[1] + "\",\"giftIcon\":\"http://mo.live.example/img/gift" + gift[0] + ".png\"}");
				}
			}
			LiveSite.ok(exchange, "{\"superStarAward\":\"a week on the hall's first page\",\"weekStarAward\":\"a week star badge\",\"weekStarList\":\""
					+ String.join(", ", weekNames) + "\",\"superStarList\":[" + String.join(",", superGifts) + "]}");
			return true;
		default:
			return false;
		}
	}

	private static long parseLong(String value) {
		try {
			return Long.parseLong(value);
		} catch (Exception e) {
			return 0;
		}
	}
}
