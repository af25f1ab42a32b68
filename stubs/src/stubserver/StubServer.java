// Replacement of the jobs API server (not to be had here): a JDK HttpServer on 127.0.0.1 with an in-memory store; routes the current API (…/api/<path>), images (/img/<key>), Qiniu uploads (/qiniu) and any path other classes register.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The jobs API server replacement.
 * <ul>
 * <li>{@link #start(int)}; {@link #main(String[])} runs it on a port (default 8089).</li>
 * <li>{@link #route(String, Route)}: a path (matched without regard to case). A path starting with "/api/" is a current-API
 * route and matches every request whose path ends in "/api/&lt;rest&gt;" (any host, any prefix such as /app/api/, /jobs/api/).</li>
 * <li>GET /img/&lt;key&gt; serves a stored image (a style suffix after the last '-' is ignored when the key itself is unknown);
 * PUT /img/&lt;key&gt; stores the raw bytes under the key.</li>
 * <li>POST /qiniu: Qiniu's form upload (fields token, key, file), answered as Qiniu does ({"hash":..,"key":..}).</li>
 * </ul>
 */
public class StubServer {

	public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	private static final Map<String, Route> ROUTES = new ConcurrentHashMap<>();
	private static HttpServer server;
	private static int port;
	private static Store store;

	static {
		CurrentApi.register();
		V1Api.register();
		V1ResumeApi.register();
		V1BossApi.register();
	}

	/** Starts the server on 127.0.0.1 (port 0 = a free port) and returns its port; if it is already running, returns its port. */
	public static synchronized int start(int wantedPort) {
		if (server != null) {
			return port;
		}
		try {
			store();
			HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), wantedPort), 0);
			s.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
				@Override
				public Thread newThread(Runnable r) {
					Thread t = new Thread(r, "stubserver");
					t.setDaemon(true);
					return t;
				}
			}));
			s.createContext("/", new HttpHandler() {
				@Override
				public void handle(HttpExchange exchange) throws IOException {
					dispatch(exchange);
				}
			});
			s.start();
			server = s;
			port = s.getAddress().getPort();
			return port;
		} catch (IOException e) {
			throw new IllegalStateException("stub server cannot start on port " + wantedPort, e);
		}
	}

	/** The store (created with the reference data on first use). Synchronise on it while reading or changing it. */
	public static synchronized Store store() {
		if (store == null) {
			Store s = new Store();
			File f = Store.referenceFile();
			try {
				s.load(f);
			} catch (IOException e) {
				throw new IllegalStateException("cannot read reference data " + f.getAbsolutePath(), e);
			}
			store = s;
		}
		return store;
	}

	/** Adds (or replaces) the route for a path. Paths starting with "/api/" are current-API routes (see the class comment). */
	public static void route(String path, Route handler) {
		ROUTES.put(path.toLowerCase(), handler);
	}

	/** The route a request path goes to, or null. */
	public static Route findRoute(String path) {
		Route r = ROUTES.get(path.toLowerCase());
		if (r == null) {
			int i = path.lastIndexOf("/api/");
			if (i >= 0) {
				r = ROUTES.get(path.substring(i).toLowerCase());
			}
		}
		return r;
	}

	/** Prints a line on the server's console (the SMS codes "sent" go there). */
	public static void console(String line) {
		System.out.println(line);
		System.out.flush();
	}

	static void dispatch(HttpExchange exchange) throws IOException {
		Req req;
		try {
			req = new Req(exchange);
		} catch (IOException e) {
			exchange.close();
			return;
		}
		try {
			String lower = req.path.toLowerCase();
			Route r = findRoute(req.path);
			if (r != null) {
				r.handle(req);
			} else if (lower.startsWith("/img/")) {
				image(req);
			} else if (lower.equals("/qiniu") || lower.startsWith("/qiniu/")) {
				qiniuUpload(req);
			} else if (lower.contains("/api/")) {
				req.replyJson(envelope("100404", "接口不存在", "null"));
			} else {
				req.replyText(404, "not found: " + req.path);
			}
		} catch (Throwable t) {
			StringWriter sw = new StringWriter();
			t.printStackTrace(new PrintWriter(sw));
			System.err.println("stubserver: " + req.method + " " + req.path + " failed: " + sw);
			if (!req.replied()) {
				if (req.path.toLowerCase().contains("/api/")) {
					req.replyJson(envelope("100500", "系统", "null"));
				} else {
					req.replyText(500, "server error: " + t);
				}
			}
		} finally {
			if (!req.replied()) {
				req.replyText(404, "no reply");
			}
			exchange.close();
		}
	}

	// ---------------------------------------------------------------- envelope helpers (current API)

	/** {"code":code,"msg":msg,"result":"","data":data} (data may be a Map, a List, or the string "null"). */
	public static Map<String, Object> envelope(String code, String msg, Object data) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("code", code);
		m.put("msg", msg);
		m.put("result", "");
		m.put("data", data);
		return m;
	}

	public static Map<String, Object> ok(String msg, Object data) {
		return envelope("100000", msg, data);
	}

	public static Map<String, Object> ok(Object data) {
		return ok("操作成功", data);
	}

	/** An error the app toasts (code 100001; the msg must not contain 100030/100031). */
	public static Map<String, Object> error(String msg) {
		return envelope("100001", msg, "null");
	}

	/** The reply that makes the app log out (token unknown or stale). */
	public static Map<String, Object> tokenError() {
		return envelope("100030", "登录已失效，请重新登录", "null");
	}

	/** "http://<Host>/" of the request (for absolute URLs in replies). */
	public static String baseUrl(Req req) {
		String host = req.header("Host");
		if (host == null || host.isEmpty()) {
			host = "127.0.0.1:" + port;
		}
		return "http://" + host + "/";
	}

	// ---------------------------------------------------------------- images

	static void image(Req req) throws IOException {
		String key = Req.urlDecode(req.path.substring(5));
		Store s = store();
		if (req.method.equals("PUT")) {
			Store.Image img = new Store.Image();
			img.data = req.body;
			img.contentType = req.contentType().isEmpty() ? guessType(key) : req.contentType();
			synchronized (s) {
				s.images.put(key, img);
			}
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("code", 200);
			m.put("key", key);
			m.put("url", baseUrl(req) + "img/" + key);
			req.replyJson(m);
			return;
		}
		Store.Image img;
		synchronized (s) {
			img = s.images.get(key);
			if (img == null && key.lastIndexOf('-') > 0) {
				img = s.images.get(key.substring(0, key.lastIndexOf('-')));
			}
		}
		if (img == null) {
			req.replyText(404, "no image " + key);
		} else {
			req.reply(200, img.contentType, img.data);
		}
	}

	static String guessType(String key) {
		String k = key.toLowerCase();
		if (k.endsWith(".png")) {
			return "image/png";
		}
		if (k.endsWith(".gif")) {
			return "image/gif";
		}
		return "image/jpeg";
	}

	// ---------------------------------------------------------------- Qiniu

	/** Issues a token in Qiniu's format (accessKey:sign:base64(policy)), which the SDK parses (scope and deadline). */
	public static String newUploadToken() {
		Store s = store();
		synchronized (s) {
			long deadline = System.currentTimeMillis() / 1000 + 3600;
			String policy = "{\"scope\":\"velnotia\",\"deadline\":" + deadline + "}";
			String enc = Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
			String token = "stubak:" + s.randomHex(10) + ":" + enc;
			s.uploadTokens.put(token, deadline);
			return token;
		}
	}

	static void qiniuUpload(Req req) throws IOException, NoSuchAlgorithmException {
		req.exchange.getResponseHeaders().set("X-Reqid", Long.toHexString(System.nanoTime()));
		Map<String, Req.Part> parts = req.parts();
		Req.Part token = parts.get("token");
		Req.Part file = parts.get("file");
		Req.Part key = parts.get("key");
		Store s = store();
		Map<String, Object> m = new LinkedHashMap<>();
		if (token == null || file == null) {
			m.put("error", "file or token is missing");
			req.replyJson(400, m);
			return;
		}
		String hash = etag(file.data);
		String k = key == null || key.text().isEmpty() ? hash : key.text();
		synchronized (s) {
			Long deadline = s.uploadTokens.get(token.text());
			if (deadline == null || deadline < System.currentTimeMillis() / 1000) {
				m.put("error", "bad token");
				req.replyJson(401, m);
				return;
			}
			Store.Image img = new Store.Image();
			img.data = file.data;
			img.contentType = file.contentType == null || file.contentType.equals("application/octet-stream")
					? guessType(k) : file.contentType;
			s.images.put(k, img);
		}
		m.put("hash", hash);
		m.put("key", k);
		req.replyJson(m);
	}

	/** Qiniu's etag of a file of one 4 MB block (form uploads are smaller): url-safe base64 of 0x16 + sha1. */
	static String etag(byte[] data) throws NoSuchAlgorithmException {
		byte[] out = new byte[21];
		out[0] = 0x16;
		System.arraycopy(MessageDigest.getInstance("SHA-1").digest(data), 0, out, 1, 20);
		return Base64.getUrlEncoder().encodeToString(out);
	}

	// ---------------------------------------------------------------- main

	/** Runs the server on args[0] (default 8089) until the process is ended. */
	public static void main(String[] args) throws Exception {
		int p = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
		console("jobs API stub server on http://127.0.0.1:" + p + "/ (current API: http://127.0.0.1:" + p
				+ "/app/api/..., images: /img/<key>, Qiniu uploads: /qiniu)");
		new CountDownLatch(1).await();
	}
}
