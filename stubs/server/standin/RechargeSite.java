// Stand-in for the recharge service (replaces live.music.example/index.php): makes Alipay, UnionPay and
// mobile card orders from the request (user, amount, pay type, card fields) and keeps them in memory;
// the card result query answers from that state. It takes no payment, so every order stays unpaid.
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class RechargeSite {

	/** Orders by number: the amount and user they were made for. */
	private static final Map<String, String> ORDERS = new ConcurrentHashMap<>();
	private static final AtomicLong NEXT = new AtomicLong(1);

	static void register(StandInServer server) {
		server.route("live.music.example", "/index.php", RechargeSite::handle);
	}

	private static void handle(HttpExchange exchange) throws IOException {
		Map<String, String> params = LiveSite.params(exchange);
		String action = String.valueOf(params.get("action"));
		if (action.equals("get19payResult")) {
			String order = ORDERS.get(String.valueOf(params.get("orderNum")));
			reply(exchange, order == null ? error(-1, "订单不存在") : error(0, "充值卡尚未支付成功"));
			return;
		}
		if (!action.equals("getMobilePayUrl")) {
			StandInServer.send(exchange, 404, "text/plain", "no such action");
			return;
		}
		double amount;
		try {
			amount = Double.parseDouble(params.get("amount"));
		} catch (RuntimeException e) {
			amount = 0;
		}
		String userId = params.get("userId");
		if (userId == null || Long.parseLong(userId) <= 0) {
			reply(exchange, error(0, "请先登录"));
			return;
		}
		if (amount < 1) {
			reply(exchange, error(0, "充值金额错误"));
			return;
		}
		String payType = String.valueOf(params.get("payType"));
		String cardType = params.get("cardType");
		String orderNum = "R" + System.currentTimeMillis() % 100000000 + NEXT.getAndIncrement();
		switch (payType) {
		case "30":
			ORDERS.put(orderNum, userId + ":" + amount);
			// The order string carries only out_trade_no, total_fee and subject, with no partner,
			// seller or sign fields, unlike the signed order string that Alipay's mobile payment
			// expects.
			reply(exchange, "{\"status\":1,\"actionUrl\":\"out_trade_no=\\\"" + orderNum + "\\\"&total_fee=\\\"" + amount
					+ "\\\"&subject=\\\"coins\\\"\"}");
			return;
		case "35":
			if (!"01".equals(cardType) && !"02".equals(cardType)) {
				reply(exchange, error(0, "银行卡类型错误"));
				return;
			}
			ORDERS.put(orderNum, userId + ":" + amount);
			reply(exchange, "{\"status\":1,\"tn\":\"" + orderNum + "\"}");
			return;
		case "28":
			if (isEmpty(params.get("cardNo")) || isEmpty(params.get("cardPwd")) || isEmpty(cardType)) {
				reply(exchange, error(0, "充值卡信息不全"));
				return;
			}
			ORDERS.put(orderNum, userId + ":" + amount);
			reply(exchange, "{\"status\":1,\"orderNum\":\"" + orderNum + "\"}");
			return;
		default:
			reply(exchange, error(0, "不支持的支付方式"));
		}
	}

	private static boolean isEmpty(String value) {
		return value == null || value.isEmpty();
	}

	private static String error(int status, String message) {
		return "{\"status\":" + status + ",\"error\":\"" + message + "\"}";
	}

	private static void reply(HttpExchange exchange, String json) throws IOException {
		StandInServer.send(exchange, 200, "application/json; charset=utf-8", json);
	}
}
