// Stand-in for the servers that the app calls (they can't be had here): one HTTP server on this
// machine that answers for every host name in stubs/hosts, each site from its own small data.
// Tests start it with StandInServer.start(); run alone (see README) it serves until stopped.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {

	private static StandInServer running;

	private final HttpServer server;
	private final Map<String, HttpHandler> routes = new ConcurrentHashMap<>();

	private StandInServer(InetAddress address, int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(address, port), 50);
		server.createContext("/", this::dispatch);
		server.setExecutor(Executors.newCachedThreadPool());
	}

	/** Starts the server once for this JVM, on the address that the hosts file gives the app's hosts. */
	public static synchronized StandInServer start() throws IOException {
		if (running == null) {
			InetAddress address = InetAddress.getByName("www.app-host.example");
			running = new StandInServer(address, Integer.getInteger("standin.port", 80));
			// each part's sites register their routes here
			// auto-update, recommended apps, settings, promotions
			AppsSite.register(running);
			// ringtones
			RingtonesSite.register(running);
			// news and browser
			NewsSite.register(running);
			// launcher
			// live section
			LiveSite.register(running);
			AccountSite.register(running);
			RechargeSite.register(running);
			InfoSite.register(running);
			ShareSite.register(running);
			GiftSite.register(running);
			// statistics
			StatsSite.register(running);
			running.server.start();
			running.serveTls(address, Integer.getInteger("standin.tlsport", 443));
		}
		return running;
	}

	/**
	 * The same routes over TLS, for the hosts that the code calls by https (login.example, the settings hosts), with the
	 * stand-in certificate in stubs/server/standin-tls.p12; the tests' JVM trusts it (pom: javax.net.ssl.trustStore).
	 */
	private void serveTls(InetAddress address, int port) throws IOException {
		try (InputStream in = new FileInputStream("stubs/server/standin-tls.p12")) {
			KeyStore store = KeyStore.getInstance("PKCS12");
			store.load(in, "standin".toCharArray());
			KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			keys.init(store, "standin".toCharArray());
			SSLContext ssl = SSLContext.getInstance("TLS");
			ssl.init(keys.getKeyManagers(), null, null);
			// an engine made now sets up the TLS classes with the providers of this moment (Robolectric
			// later puts its own provider first, under which the JDK's TLS classes can't set up)
			ssl.createSSLEngine();
			HttpsServer tls = HttpsServer.create(new InetSocketAddress(address, port), 50);
			tls.setHttpsConfigurator(new HttpsConfigurator(ssl));
			tls.createContext("/", this::dispatch);
			tls.setExecutor(Executors.newCachedThreadPool());
			tls.start();
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	/** Answers requests for host (any of its paths below path) with handler. */
	public void route(String host, String path, HttpHandler handler) {
		routes.put(host + path, handler);
	}

	private void dispatch(HttpExchange exchange) throws IOException {
		String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
		String path = exchange.getRequestURI().getPath();
		HttpHandler handler = null;
		for (String prefix = path; handler == null && !prefix.isEmpty(); prefix = prefix.substring(0, prefix.lastIndexOf('/'))) {
			handler = routes.get(host + prefix);
		}
		if (handler == null) {
			handler = routes.get(host + "/");
		}
		try {
			if (handler == null) {
				send(exchange, 404, "text/plain", "no such page");
			} else {
				handler.handle(exchange);
			}
		} finally {
			exchange.close();
		}
	}

	public static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
		send(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
	}

	public static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("stand-in server listening on " + running.server.getAddress());
	}
}
