// Stand-in for the live service's personal pages (replaces the paths of mo.live.example that the
// information and photo screens call): fans and follows, message boards (list, leave, delete),
// feedback and reports, albums (list, add, delete) and photo comments (list, send, delete), and the
// live room's start-notice state (/focus/isNotice). Its users are AccountSite's; messages, follows,
// photos and comments are kept in its state, so what is left or deleted shows in the next list.
// The caller is the user whose token and pid match.
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

public final class InfoSite {

	/** Tests set this to answer every list empty. */
	public static volatile boolean empty = false;
	/** Tests set this to give user 701 as many more numbered fans, to page through. */
	public static volatile int extraFans = 0;
	/** What feedback and reports reached the site: "suggest:content", "report:toUserId:content". */
	public static final List<String> RECEIVED = new CopyOnWriteArrayList<>();

	/** Who follows whom: { follower, followed }. */
	private static final List<long[]> FOLLOWS = new CopyOnWriteArrayList<>();
	/** Messages: { messageId, board owner, sender, addTime (s) } and their texts. */
	private static final List<Object[]> MESSAGES = new CopyOnWriteArrayList<>();
	private static final AtomicLong NEXT_MESSAGE = new AtomicLong();
	/** Photos: { photoId, owner, name }; comments: { photoDiscussId, photoId, author, addTime (s), content }. */
	private static final List<Object[]> PHOTOS = new CopyOnWriteArrayList<>();
	private static final List<Object[]> COMMENTS = new CopyOnWriteArrayList<>();

	static {
		reset();
	}

	/** Back to the site's own data: 701 follows 501, 503 and 504; 501, 502 and 505 follow 701; three messages on 701's board. */
	public static void reset() {
		empty = false;
		extraFans = 0;
		RECEIVED.clear();
		FOLLOWS.clear();
		for (long[] pair : new long[][] { { 701, 501 }, { 701, 503 }, { 701, 504 }, { 501, 701 }, { 502, 701 }, { 505, 701 } }) {
			FOLLOWS.add(pair);
		}
		MESSAGES.clear();
		NEXT_MESSAGE.set(9000);
		message(701, 501, 1500000000L, "Hello from Ann");
		message(701, 502, 1500003600L, "Bo was here");
		message(701, 505, 1500007200L, "Eve says hi");
		PHOTOS.clear();
		for (Object[] photo : new Object[][] { { 301, 701L, "beach", "" }, { 302, 701L, "hills", "" }, { 303, 701L, "city", "" }, { 311, 501L, "stage", "" } }) {
			PHOTOS.add(photo);
		}
		COMMENTS.clear();
		COMMENTS.add(new Object[] { 401L, 301, 501L, 1500010000L, "Nice beach" });
		COMMENTS.add(new Object[] { 402L, 301, 502L, 1500020000L, "Wow" });
	}

	private static Object[] message(long board, long from, long time, String content) {
		Object[] m = { NEXT_MESSAGE.incrementAndGet(), board, from, time, content };
		MESSAGES.add(0, m);
		return m;
	}

	static void register(StandInServer server) {
		for (String path : new String[] { "/user/getFansList", "/user/get_follow_list", "/user/getMyMessage4Page",
				"/cdn/user/getOtherMessage4Page", "/user/addMessage", "/user/delMessage", "/setting/suggest", "/user/report",
				"/self/getUserPhoneList", "/cdn/user/getUserPhoneList", "/photo/addPhoto", "/photo/delPhoto",
				"/photo/getCommentList", "/cdn/photo/getHeCommentList", "/photo/setComment", "/photo/delPhotoCommet",
				"/cdn/user/getUserInfo", "/user/isFollow", "/user/follow", "/focus/isNotice" }) {
			server.route("mo.live.example", path, InfoSite::handle);
		}
		server.route("mo.live.example", "/photo", InfoSite::picture);
	}

	private static void handle(HttpExchange exchange) throws IOException {
		Map<String, String> params = LiveSite.params(exchange);
		String path = exchange.getRequestURI().getPath();
		int page = Math.max(1, parse(params.get("page"), 1));
		int size = Math.max(1, parse(params.get("pageSize"), 20));
		try {
			if (!LiveSite.sign(params).equals(params.get("sign"))) {
				LiveSite.reply(exchange, "{\"code\":1100001,\"msg\":\"sign error\"}");
				return;
			}
		} catch (Exception e) {
			throw new IOException(e);
		}
		if (path.equals("/cdn/user/getOtherMessage4Page")) {
			LiveSite.ok(exchange, page(messages(parse(params.get("userId"), 0)), page, size));
			return;
		}
		if (path.equals("/cdn/user/getUserPhoneList")) {
			LiveSite.ok(exchange, counted(photos(parse(params.get("userId"), 0)), page, size));
			return;
		}
		if (path.equals("/cdn/user/getUserInfo")) {
			AccountSite.Account user = AccountSite.byUserId(params.get("userId"));
			if (user == null) {
				LiveSite.reply(exchange, "{\"code\":1100016,\"msg\":\"用户不存在\"}");
				return;
			}
			long id = user.userId;
			int fans = 0, follows = 0;
			for (long[] pair : FOLLOWS) {
				fans += pair[1] == id ? 1 : 0;
				follows += pair[0] == id ? 1 : 0;
			}
			LiveSite.ok(exchange, "{\"userId\":" + id + ",\"nickName\":" + quote(user.nickName) + ",\"userLogoM\":\"http://mo.live.example/photo/" + id + ".png"
					+ "\",\"starLevel\":" + user.starLevel + ",\"richLevel\":" + user.richLevel + ",\"fansCount\":" + fans + ",\"followCount\":" + follows + "}");
			return;
		}
		if (path.equals("/cdn/photo/getHeCommentList")) {
			LiveSite.ok(exchange, counted(comments(parse(params.get("photoId"), 0)), page, size));
			return;
		}
		long self = caller(params);
		if (self == 0) {
			LiveSite.reply(exchange, "{\"code\":1100008,\"msg\":\"请重新登录\"}");
			return;
		}
		switch (path) {
		case "/user/getFansList":
		case "/user/get_follow_list":
			boolean fans = path.equals("/user/getFansList");
			List<String> list = new ArrayList<>();
			for (long[] pair : FOLLOWS) {
				if (!empty && pair[fans ? 1 : 0] == self) {
					list.add(person(pair[fans ? 0 : 1], AccountSite.byUserId(pair[fans ? 0 : 1]).nickName, fans));
				}
			}
			for (int i = 0; !empty && fans && self == 701 && i < extraFans; i++) {
				list.add(person(6001L + i, "Fan " + (i + 1), true));
			}
			int from = Math.min(list.size(), (page - 1) * size);
			LiveSite.ok(exchange, "{\"count\":" + list.size() + ",\"list\":["
					+ String.join(",", list.subList(from, Math.min(list.size(), from + size))) + "]}");
			return;
		case "/user/isFollow":
			LiveSite.ok(exchange, "{\"isFollow\":" + (follows(self, star(parse(params.get("followUserId"), 0))) != null ? 1 : 0) + "}");
			return;
		case "/focus/isNotice":
			// a follow brings the star's start notice with it; CardSite keeps the ones turned on by hand
			String noticed = params.get("userId");
			LiveSite.ok(exchange, "{\"isNotice\":" + (follows(self, star(parse(noticed, 0))) != null
					|| CardSite.notices.getOrDefault(self, java.util.Set.of()).contains(noticed) ? 1 : 0) + "}");
			return;
		case "/user/follow":
			long target = star(parse(params.get("followUserId"), 0));
			long[] pair = follows(self, target);
			boolean follow = "1".equals(params.get("type"));
			if (AccountSite.byUserId(target) == null || target == self) {
				LiveSite.reply(exchange, "{\"code\":1111016,\"msg\":\"不能关注\"}");
			} else if (follow && pair != null) {
				LiveSite.reply(exchange, "{\"code\":1111015,\"msg\":\"已关注\"}");
			} else {
				if (follow) {
					FOLLOWS.add(new long[] { self, target });
				} else if (pair != null) {
					FOLLOWS.remove(pair);
				}
				LiveSite.ok(exchange, "\"\"");
			}
			return;
		case "/user/getMyMessage4Page":
			LiveSite.ok(exchange, page(messages(self), page, size));
			return;
		case "/user/addMessage":
			String content = params.getOrDefault("content", "");
			AccountSite.Account to = AccountSite.byUserId(params.get("toUserId"));
			if (content.isEmpty() || to == null) {
				LiveSite.reply(exchange, "{\"code\":1100010,\"msg\":\"留言失败\"}");
				return;
			}
			Object[] m = message(to.userId, self, System.currentTimeMillis() / 1000, content);
			LiveSite.ok(exchange, "{\"messageId\":" + m[0] + ",\"addTime\":" + m[3] + ",\"content\":" + quote(content) + "}");
			return;
		case "/user/delMessage":
			for (Object[] message : MESSAGES) {
				if (String.valueOf(message[0]).equals(params.get("messageId"))
						&& ((Long) message[1] == self || (Long) message[2] == self)) {
					MESSAGES.remove(message);
					LiveSite.ok(exchange, "\"\"");
					return;
				}
			}
			LiveSite.reply(exchange, "{\"code\":1100011,\"msg\":\"留言不存在\"}");
			return;
		case "/self/getUserPhoneList":
			LiveSite.ok(exchange, counted(photos(self), page, size));
			return;
		case "/photo/addPhoto":
			int next = 300;
			for (Object[] photo : PHOTOS) {
				next = Math.max(next, (Integer) photo[0]);
			}
			PHOTOS.add(0, new Object[] { next + 1, self, params.getOrDefault("photoName", ""), params.getOrDefault("url", "") });
			LiveSite.ok(exchange, "\"\"");
			return;
		case "/photo/delPhoto":
			for (Object[] photo : PHOTOS) {
				if (String.valueOf(photo[0]).equals(params.get("photoId")) && (Long) photo[1] == self) {
					PHOTOS.remove(photo);
					LiveSite.ok(exchange, "\"\"");
					return;
				}
			}
			LiveSite.reply(exchange, "{\"code\":1100013,\"msg\":\"相片不存在\"}");
			return;
		case "/photo/getCommentList":
			LiveSite.ok(exchange, counted(comments(parse(params.get("photoId"), 0)), page, size));
			return;
		case "/photo/setComment":
			String text = params.getOrDefault("content", "");
			int photoId = parse(params.get("photoId"), 0);
			if (text.isEmpty() || photo(photoId) == null) {
				LiveSite.reply(exchange, "{\"code\":1100014,\"msg\":\"评论失败\"}");
				return;
			}
			Object[] comment = { NEXT_MESSAGE.incrementAndGet(), photoId, self, System.currentTimeMillis() / 1000, text };
			COMMENTS.add(comment);
			LiveSite.ok(exchange, comment(comment));
			return;
		case "/photo/delPhotoCommet":
			for (Object[] c : COMMENTS) {
				if (String.valueOf(c[0]).equals(params.get("photoDiscussId"))
						&& ((Long) c[2] == self || (Long) photo((Integer) c[1])[1] == self)) {
					COMMENTS.remove(c);
					LiveSite.ok(exchange, "\"\"");
					return;
				}
			}
			LiveSite.reply(exchange, "{\"code\":1100015,\"msg\":\"评论不存在\"}");
			return;
		default: // feedback and reports
			if (params.getOrDefault("content", "").isEmpty()) {
				LiveSite.reply(exchange, "{\"code\":1100012,\"msg\":\"请输入内容\"}");
				return;
			}
			RECEIVED.add(path.equals("/setting/suggest") ? "suggest:" + params.get("content")
					: "report:" + params.get("toUserId") + ":" + params.get("content"));
			LiveSite.ok(exchange, "\"\"");
		}
	}

	/** The site's own photos: a small solid picture, its shade from the photo id. */
	private static void picture(HttpExchange exchange) throws IOException {
		int id = parse(exchange.getRequestURI().getPath().replaceAll("\\D", ""), 0);
		BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 16; x++) {
			for (int y = 0; y < 16; y++) {
				image.setRGB(x, y, 0x204080 + id * 40);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		StandInServer.send(exchange, 200, "image/png", out.toByteArray());
	}

	/** The user whose token and pid the request carries, else 0. */
	private static long caller(Map<String, String> params) {
		AccountSite.Account account = LiveSite.userOf(params);
		return account != null ? account.userId : 0;
	}

	/** The live room's top bar follows a room by its id: that follows the room's star. */
	private static long star(long id) {
		Object[] room = LiveSite.roomOf(String.valueOf(id));
		return room == null ? id : (Long) room[1];
	}

	static long[] follows(long follower, long followed) {
		for (long[] pair : FOLLOWS) {
			if (pair[0] == follower && pair[1] == followed) {
				return pair;
			}
		}
		return null;
	}

	/** A fan (with userId) or a follow (with followUserId); isEach when both follow each other; live while the user's room is. */
	private static String person(long id, String nickName, boolean fan) {
		AccountSite.Account user = AccountSite.byUserId(id);
		boolean each = false;
		for (long[] pair : FOLLOWS) {
			each |= fan ? pair[1] == id : pair[0] == id;
		}
		return "{\"" + (fan ? "userId" : "followUserId") + "\":" + id + ",\"nickName\":" + quote(nickName)
				+ ",\"userLogo\":\"\",\"isLive\":" + LiveSite.live(id) + ",\"starLevel\":" + (user == null ? 0 : user.starLevel)
				+ ",\"richLevel\":" + (user == null ? 0 : user.richLevel)
				+ ",\"isEach\":" + (each ? 1 : 0) + ",\"roomId\":" + (id * 2) + "}";
	}

	/** The messages on a user's board, newest first. */
	private static List<String> messages(long board) {
		List<String> list = new ArrayList<>();
		for (Object[] m : MESSAGES) {
			if (!empty && (Long) m[1] == board) {
				list.add("{\"messageId\":" + m[0] + ",\"userId\":" + m[1] + ",\"fromUserId\":" + m[2] + ",\"nickName\":"
						+ quote(AccountSite.byUserId(m[2]).nickName) + ",\"userLogo\":\"\",\"content\":" + quote((String) m[4])
						+ ",\"addTime\":" + m[3] + "}");
			}
		}
		return list;
	}

	private static Object[] photo(int photoId) {
		for (Object[] photo : PHOTOS) {
			if ((Integer) photo[0] == photoId) {
				return photo;
			}
		}
		return null;
	}

	/** A user's album, newest first; the pictures are the site's image path by photo id. */
	private static List<String> photos(long owner) {
		List<String> list = new ArrayList<>();
		for (Object[] p : PHOTOS) {
			if (!empty && (Long) p[1] == owner) {
				String url = ((String) p[3]).isEmpty() ? "http://mo.live.example/photo/" + p[0] + ".png" : (String) p[3];
				list.add("{\"photoId\":" + p[0] + ",\"photoName\":" + quote((String) p[2]) + ",\"url\":" + quote(url)
						+ ",\"urlThumb\":" + quote(url) + "}");
			}
		}
		return list;
	}

	/** A photo's comments, newest first. */
	private static List<String> comments(int photoId) {
		List<String> list = new ArrayList<>();
		for (Object[] c : COMMENTS) {
			if (!empty && (Integer) c[1] == photoId) {
				list.add(0, comment(c));
			}
		}
		return list;
	}

	private static String comment(Object[] c) {
		return "{\"photoDiscussId\":" + c[0] + ",\"photoId\":" + c[1] + ",\"userId\":" + c[2] + ",\"nickName\":"
				+ quote(AccountSite.byUserId(c[2]).nickName) + ",\"userLogo\":\"\",\"content\":" + quote((String) c[4])
				+ ",\"addTime\":" + c[3] + "}";
	}

	/** One page with the whole count, as the paged lists read it. */
	private static String counted(List<String> list, int page, int size) {
		return "{\"count\":" + list.size() + ",\"list\":" + page(list, page, size) + "}";
	}

	private static String page(List<String> list, int page, int size) {
		int from = Math.min(list.size(), (page - 1) * size);
		return "[" + String.join(",", list.subList(from, Math.min(list.size(), from + size))) + "]";
	}

	private static int parse(String value, int fallback) {
		try {
			return Integer.parseInt(value);
		} catch (Exception e) {
			return fallback;
		}
	}

	private static String quote(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
