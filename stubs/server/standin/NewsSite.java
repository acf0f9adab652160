// Stand-in for the news sites that the news screens open (toutiao.eastday.com, www.usnews.com,
// news.yahoo.co.jp: a list page linking to articles) and for the browser's home lists per language
// (browser_home*.xml on www.primary-host.example and www.mirror-host.example, with one plain
// solid icon a site). Everything is built from the small tables below.
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

final class NewsSite {

	/** News host, then its articles' titles. */
	private static final String[][] NEWS = {
			{ "toutiao.eastday.com", "今日要闻", "城市新闻", "体育快讯" },
			{ "www.usnews.com", "Markets close higher", "City opens new park", "Weekend weather" },
			{ "news.yahoo.co.jp", "今日のニュース", "天気予報", "スポーツ" },
	};

	/** Language suffix of the home list, then its sites as name|url. */
	private static final String[][] HOMES = {
			{ "", "News|http://www.usnews.com/", "Shop|http://m.ebay.com/", "Web|http://www.usnews.com/world" },
			{ "_zhcn", "新闻|http://toutiao.eastday.com/", "购物|http://ai.m.taobao.com/", "网址|http://toutiao.eastday.com/nav" },
			{ "_zhtw", "新聞|http://toutiao.eastday.com/", "購物|http://ai.m.taobao.com/" },
			{ "_ja", "ニュース|http://news.yahoo.co.jp/", "ショップ|http://m.ebay.com/" },
			{ "_ko", "뉴스|http://www.usnews.com/", "쇼핑|http://m.ebay.com/" },
			{ "_es", "Noticias|http://www.usnews.com/", "Compras|http://m.ebay.com/" },
			{ "_pt", "Notícias|http://www.usnews.com/", "Compras|http://m.ebay.com/" },
			{ "_fr", "Actualités|http://www.usnews.com/", "Achats|http://m.ebay.com/" },
			{ "_de", "Nachrichten|http://www.usnews.com/", "Einkaufen|http://m.ebay.com/" },
			{ "_it", "Notizie|http://www.usnews.com/", "Acquisti|http://m.ebay.com/" },
			{ "_ru", "Новости|http://www.usnews.com/", "Покупки|http://m.ebay.com/" },
			{ "_ar", "أخبار|http://www.usnews.com/", "تسوق|http://m.ebay.com/" },
			{ "_tr", "Haberler|http://www.usnews.com/", "Alışveriş|http://m.ebay.com/" },
	};

	static void register(StandInServer server) {
		for (String[] news : NEWS) {
			server.route(news[0], "/", exchange -> newsPage(exchange, news));
		}
		for (String[] home : HOMES) {
			server.route("www.primary-host.example", "/files/browser_home" + home[0] + ".xml", exchange -> homeList(exchange, home));
			server.route("www.mirror-host.example", "/browser_home" + home[0] + ".xml", exchange -> homeList(exchange, home));
		}
		server.route("www.primary-host.example", "/files/icons", NewsSite::icon);
	}

	/** "/" gives the list of articles, "/article/N" article N. */
	private static void newsPage(HttpExchange exchange, String[] news) throws IOException {
		String path = exchange.getRequestURI().getPath();
		StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body>");
		if (path.startsWith("/article/")) {
			int n = Integer.parseInt(path.substring("/article/".length()));
			if (n < 1 || n >= news.length) {
				StandInServer.send(exchange, 404, "text/plain", "no such article");
				return;
			}
			// An article page holds only its headline again with the host's name after it, while
			// the real sites' article pages carry the article's text.
			html.append("<h1>").append(news[n]).append("</h1><p>").append(news[n]).append(" (").append(news[0]).append(")</p>");
		} else {
			html.append("<ul>");
			for (int i = 1; i < news.length; i++) {
				html.append("<li><a href=\"http://").append(news[0]).append("/article/").append(i).append("\">")
						.append(news[i]).append("</a></li>");
			}
			html.append("</ul>");
		}
		StandInServer.send(exchange, 200, "text/html; charset=utf-8", html.append("</body></html>").toString());
	}

	private static void homeList(HttpExchange exchange, String[] home) throws IOException {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<sites>\n");
		for (int i = 1; i < home.length; i++) {
			String[] site = home[i].split("\\|");
			xml.append("  <site name=\"").append(site[0]).append("\" url=\"").append(site[1])
					.append("\" icon=\"http://www.primary-host.example/files/icons/").append(i).append(".png\"/>\n");
		}
		StandInServer.send(exchange, 200, "text/xml; charset=utf-8", xml.append("</sites>\n").toString());
	}

	/** "/files/icons/N.png": a 48-pixel square of one colour, another for each N. */
	private static void icon(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().replaceFirst(".*/", "").replace(".png", "");
		BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((name.hashCode() % 12) / 12f, 0.6f, 0.8f);
		for (int x = 0; x < 48; x++) {
			for (int y = 0; y < 48; y++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		StandInServer.send(exchange, 200, "image/png", png.toByteArray());
	}
}
