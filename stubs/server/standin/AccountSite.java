// Stand-in for the account servers (replaces the account service at https://login.example and the
// live service's user and upload paths on mo.live.example): keeps its own accounts in memory;
// register, password and third-party login, password change (which ends its sessions), the live
// user behind an account, user info and its changes, the coin balance, and chunked image uploads,
// whose images it then serves. A third-party login must carry the access token that the sign-in
// stand-in (signin.SignInService) makes: md5 of "partnerId:openId:signin-standin".
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AccountSite {

	static final class Account {
		long kugouId;
		long userId;
		String password;
		/** Its sessions: each login adds one, a password change ends them all. */
		final java.util.Set<String> tokens = ConcurrentHashMap.newKeySet();
		String nickName;
		String userLogo = "";
		String location = "";
		int sex;
		int starLevel;
		int richLevel;
		boolean seen;
	}

	/** Accounts by user name; third-party accounts are named "partnerId:openId". */
	private static final Map<String, Account> ACCOUNTS = new ConcurrentHashMap<>();
	private static final Map<String, ByteArrayOutputStream> UPLOADS = new ConcurrentHashMap<>();
	private static final Map<String, byte[]> IMAGES = new ConcurrentHashMap<>();
	private static final AtomicLong NEXT_ID = new AtomicLong(1);

	/** The live sites' own users: account, password, userId, nickName, star level, rich level (README lists them). */
	static {
		for (Object[] u : new Object[][] { { "ann", "pw501", 501L, "Ann", 3, 1 }, { "bo", "pw502", 502L, "Bo", 2, 0 },
				{ "cai", "pw503", 503L, "Cai", 4, 3 }, { "dan", "pw504", 504L, "Dan", 1, 1 }, { "eve", "pw505", 505L, "Eve", 0, 5 },
				{ "user701", "pw701", 701L, "Me", 0, 4 }, { "user702", "pw702", 702L, "User702", 0, 0 } }) {
			Account account = new Account();
			account.password = (String) u[1];
			account.userId = (Long) u[2];
			account.kugouId = 10000 + account.userId;
			account.nickName = (String) u[3];
			account.starLevel = (Integer) u[4];
			account.richLevel = (Integer) u[5];
			account.seen = true;
			ACCOUNTS.put((String) u[0], account);
		}
	}

	static void register(StandInServer server) {
		server.route("login.example", "/v1", AccountSite::account);
		server.route("mo.live.example", "/user/login", AccountSite::live);
		server.route("mo.live.example", "/user/getUserInfo", AccountSite::live);
		server.route("mo.live.example", "/user/getUserCoin", AccountSite::live);
		server.route("mo.live.example", "/user/setUserInfo", AccountSite::live);
		server.route("mo.live.example", "/upload/image", AccountSite::live);
		server.route("mo.live.example", "/upload/img", AccountSite::image);
	}

	/** https://login.example/v1/*: JSON bodies, answers {status, data} or {status 0, error_code, data: message}. */
	private static void account(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		if (path.equals("/v1/retrieve_pwd")) {
			StandInServer.send(exchange, 200, "text/html; charset=utf-8", "<html><body><form action=\"/v1/retrieve_pwd\">"
					+ "<input name=\"username\"><input type=\"submit\" value=\"找回密码\"></form></body></html>");
			return;
		}
		Map<String, String> body = fields(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		String name = body.getOrDefault("username", "");
		Account account;
		switch (path) {
		case "/v1/reg":
			if (name.isEmpty() || body.getOrDefault("pwd", "").isEmpty()) {
				fail(exchange, 20002, "账号或密码为空");
				return;
			}
			account = new Account();
			account.password = body.getOrDefault("pwd", "");
			account.nickName = name;
			if (ACCOUNTS.putIfAbsent(name, account) != null) {
				fail(exchange, 20001, "账号已存在");
				return;
			}
			create(account);
			String token = null;
			if ("1".equals(body.get("autologin"))) {
				token = UUID.randomUUID().toString();
				account.tokens.add(token);
			}
			ok(exchange, "{\"userid\":" + account.kugouId + ",\"token\":" + quote(token) + ",\"username\":" + quote(name) + "}");
			return;
		case "/v1/login_by_pwd":
			account = ACCOUNTS.get(name);
			if (account == null || !body.getOrDefault("pwd", "").equals(account.password)) {
				fail(exchange, 30702, "账号或密码错误");
				return;
			}
			login(exchange, account);
			return;
		case "/v1/login_by_openplat":
			String openId = body.getOrDefault("openid", "");
			String partner = body.get("partnerid");
			if (openId.isEmpty() || !md5(partner + ":" + openId + ":signin-standin").equals(body.get("access_token"))) {
				fail(exchange, 30001, "授权无效");
				return;
			}
			Account fresh = new Account();
			fresh.nickName = openId;
			account = ACCOUNTS.putIfAbsent(partner + ":" + openId, fresh);
			if (account == null) {
				account = fresh;
				create(account);
			}
			login(exchange, account);
			return;
		case "/v1/modify_pwd":
			account = byToken(body.get("token"));
			if (account == null || !String.valueOf(account.kugouId).equals(body.get("userid"))) {
				fail(exchange, 30703, "登录已失效");
			} else if (!body.getOrDefault("oldpwd", "").equals(account.password)) {
				fail(exchange, 30704, "原密码错误");
			} else {
				account.password = body.get("newpwd");
				account.tokens.clear();
				ok(exchange, "{}");
			}
			return;
		default:
			StandInServer.send(exchange, 404, "text/plain", "no such path");
		}
	}

	/** The live service's user and upload paths: signed form fields as LiveSite takes them. */
	private static void live(HttpExchange exchange) throws IOException {
		Map<String, String> params = LiveSite.params(exchange);
		String path = exchange.getRequestURI().getPath();
		if (!signed(params)) {
			LiveSite.reply(exchange, "{\"code\":1100001,\"msg\":\"sign error\"}");
			return;
		}
		Account account = byToken(params.get("token"));
		if (path.equals("/user/getUserInfo")) {
			Account a = byUserId(params.get("userId"));
			if (a != null) {
				LiveSite.ok(exchange, userInfo(a));
				return;
			}
			LiveSite.reply(exchange, "{\"code\":1100009,\"msg\":\"用户不存在\"}");
			return;
		}
		if (account == null) {
			LiveSite.reply(exchange, "{\"code\":1100008,\"msg\":\"请重新登录\"}");
			return;
		}
		switch (path) {
		case "/user/login":
			if (!String.valueOf(account.kugouId).equals(params.get("kugouId"))) {
				LiveSite.reply(exchange, "{\"code\":1100008,\"msg\":\"请重新登录\"}");
				return;
			}
			LiveSite.ok(exchange, "{\"userId\":" + account.userId + ",\"isNew\":" + (account.seen ? 0 : 1) + "}");
			account.seen = true;
			return;
		case "/user/getUserCoin":
			LiveSite.ok(exchange, "{\"userId\":" + account.userId + ",\"coin\":" + GiftSite.coins.getOrDefault(account.userId, 0.0) + ",\"nickName\":" + quote(account.nickName) + "}");
			return;
		case "/user/setUserInfo":
			if (params.containsKey("nickName")) {
				account.nickName = params.get("nickName");
			}
			if (params.containsKey("userLogo")) {
				account.userLogo = params.get("userLogo");
			}
			if (params.containsKey("sex")) {
				account.sex = Integer.parseInt(params.get("sex"));
			}
			if (params.containsKey("location")) {
				account.location = params.get("location");
			}
			LiveSite.ok(exchange, "\"\"");
			return;
		default: // /upload/image
			String id = params.get("uploadId");
			byte[] chunk = Base64.getDecoder().decode(params.getOrDefault("data", ""));
			ByteArrayOutputStream image = UPLOADS.computeIfAbsent(id, k -> new ByteArrayOutputStream());
			if (id == null || chunk.length == 0 || image.size() != Integer.parseInt(params.get("offset"))) {
				LiveSite.ok(exchange, "{\"status\":0,\"msg\":\"上传出错\"}");
				return;
			}
			image.write(chunk);
			if (image.size() < Integer.parseInt(params.get("total"))) {
				LiveSite.ok(exchange, "{\"status\":1}");
				return;
			}
			UPLOADS.remove(id);
			IMAGES.put(id, image.toByteArray());
			LiveSite.ok(exchange, "{\"status\":-1,\"msg\":\"/upload/img/" + id + ".jpg\"}");
		}
	}

	/** An uploaded image, by the path the upload answered. */
	private static void image(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().replaceFirst(".*/", "").replaceFirst("\\.jpg$", "");
		byte[] image = IMAGES.get(name);
		if (image == null) {
			StandInServer.send(exchange, 404, "text/plain", "no such image");
		} else {
			StandInServer.send(exchange, 200, "image/jpeg", image);
		}
	}

	/** The account's user info as the live service gives it; levels grow with nothing here, so they stay as they start. */
	private static String userInfo(Account a) {
		return "{\"userId\":" + a.userId + ",\"kugouId\":" + a.kugouId + ",\"nickName\":" + quote(a.nickName)
				+ ",\"sex\":" + a.sex + ",\"location\":" + quote(a.location) + ",\"userLogoM\":" + quote(a.userLogo)
				+ ",\"userLogo\":" + quote(a.userLogo) + ",\"coin\":" + GiftSite.coins.getOrDefault(a.userId, 0.0) + ",\"richLevel\":" + a.richLevel + ",\"starLevel\":" + a.starLevel
				+ ",\"richInfo\":{\"richCurValue\":0,\"richNextValue\":1000,\"richValue\":0}"
				+ ",\"starInfo\":{\"starCurValue\":0,\"starNextValue\":1000,\"starValue\":0}}";
	}

	private static void create(Account account) {
		long n = NEXT_ID.getAndIncrement();
		account.kugouId = 30000 + n;
		account.userId = 80000 + n;
	}

	private static void login(HttpExchange exchange, Account account) throws IOException {
		String token = UUID.randomUUID().toString();
		account.tokens.add(token);
		ok(exchange, "{\"userid\":" + account.kugouId + ",\"token\":" + quote(token) + "}");
	}

	/** The account of a live user id, else null. */
	static Account byUserId(Object userId) {
		for (Account a : ACCOUNTS.values()) {
			if (String.valueOf(a.userId).equals(String.valueOf(userId))) {
				return a;
			}
		}
		return null;
	}

	static Account byToken(String token) {
		for (Account a : ACCOUNTS.values()) {
			if (token != null && a.tokens.contains(token)) {
				return a;
			}
		}
		return null;
	}

	private static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			return "";
		}
	}

	private static void ok(HttpExchange exchange, String data) throws IOException {
		LiveSite.reply(exchange, "{\"status\":1,\"data\":" + data + "}");
	}

	private static void fail(HttpExchange exchange, int code, String message) throws IOException {
		LiveSite.reply(exchange, "{\"status\":0,\"error_code\":" + code + ",\"data\":" + quote(message) + "}");
	}

	private static boolean signed(Map<String, String> params) {
		try {
			return LiveSite.signOf(params).equals(params.get("sign"));
		} catch (Exception e) {
			return false;
		}
	}

	/** The fields of a flat JSON object, as text. */
	private static Map<String, String> fields(String json) {
		Map<String, String> fields = new ConcurrentHashMap<>();
		Matcher m = Pattern.compile("\"(\\w+)\"\\s*:\\s*(?:\"((?:[^\"\\\\]|\\\\.)*)\"|([^,}\\s]+))").matcher(json);
		while (m.find()) {
			fields.put(m.group(1), m.group(2) != null ? m.group(2).replaceAll("\\\\(.)", "$1") : m.group(3));
		}
		return fields;
	}

	private static String quote(String text) {
		return text == null ? "null" : "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
