/*
 * Stands in for the app's own backend (the web, salon, order and user hosts under
 * *.salonapp.example, and Qiniu's upload host), which can't be had. It listens on 127.0.0.1 at a
 * free port; the start and the tests set http.proxyHost=127.0.0.1 and http.proxyPort=port() so
 * the app's requests land here. Answers both wire forms the app sends: v1/<cut><type>.html
 * with the JSON in param "request", and <host>Index with the envelope in param "code", routed by
 * (type, to). State lives in memory (see State), seeded from standin/seed.json.
 * Endpoints are grouped one class a domain (HomeApi, CatalogueApi, ShopApi, UploadApi), each
 * adding its own with v1("salon/item-list", (req, s) -> …) or index("Item", "priceRange", …).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Server {

	/** Answers one endpoint: returns the payload ("response" on v1, "data" on Index). */
	public interface Handler {
		Object handle(Req req, State s);
	}

	/** An error reply: errcode/msg on v1, code/message on Index. */
	public static class ApiError extends RuntimeException {
		public final int code;

		public ApiError(int code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	public static final int ERR = 1;
	public static final int ERR_NOT_LOGIN = 10601;
	public static final int ERR_TOKEN_WRONG = 10689;
	public static final int ERR_TOKEN_EXPIRED = 10609;

	private final HttpServer http;
	private final State state;
	private final Map<String, Handler> v1 = new HashMap<String, Handler>();
	private final Map<String, Handler> index = new HashMap<String, Handler>();
	/** Whole-reply handlers for multipart uploads (Qiniu) and plain GETs (a file, or an HTML page's text). */
	private Handler upload;
	private final List<Handler> files = new ArrayList<Handler>();

	private Server(State state) throws IOException {
		this.state = state;
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", this::serve);
		HomeApi.register(this);
		CatalogueApi.register(this);
		PlaceApi.register(this);
		ShopApi.register(this);
		UploadApi.register(this);
		BountyApi.register(this);
		AccountApi.register(this);
		OrderApi.register(this);
		AlbumApi.register(this);
		EvaluateApi.register(this);
		CollectApi.register(this);
		http.start();
	}

	/** Starts a stand-in seeded from stubs/server/standin/seed.json (relative to the project root). */
	public static Server start() {
		try {
			return new Server(State.load("stubs/server/standin/seed.json"));
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/** Starts one and points the JVM's HTTP proxy at it. */
	public static Server startAsProxy() {
		Server s = start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(s.port()));
		return s;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public State state() {
		return state;
	}

	public void stop() {
		http.stop(0);
	}

	/** Adds a v1 endpoint; path is what follows "v1/" without ".html", e.g. "salon/item-list". */
	public void v1(String path, Handler h) {
		v1.put(path, h);
	}

	/** Adds an Index endpoint for module type (any case) and action to. */
	public void index(String type, String to, Handler h) {
		index.put(type.toLowerCase(Locale.ROOT) + "/" + to, h);
	}

	void upload(Handler h) {
		upload = h;
	}

	void file(Handler h) {
		files.add(h);
	}

	private void serve(HttpExchange ex) throws IOException {
		String reply;
		byte[] raw = null;
		String type = "application/json; charset=UTF-8";
		try {
			Req req = Req.read(ex);
			synchronized (state) {
				String path = req.path;
				if (path.contains("/v1/")) {
					reply = replyV1(req, path.substring(path.indexOf("/v1/") + 4));
				} else if (path.endsWith("Index")) {
					reply = replyIndex(req);
				} else if (req.files.size() > 0 && req.form.containsKey("token") && upload != null) {
					reply = String.valueOf(upload.handle(req, state));
				} else {
					Object o = null;
					for (int i = 0; o == null && i < files.size(); i++) {
						o = files.get(i).handle(req, state);
					}
					if (o instanceof byte[]) {
						raw = (byte[]) o;
						type = "image/jpeg";
					} else if (o instanceof String) {
						raw = ((String) o).getBytes(StandardCharsets.UTF_8);
						type = "text/html; charset=UTF-8";
					}
					reply = errorIndex(ERR, "接口不存在");
				}
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			reply = String.valueOf(ex.getRequestURI()).contains("/v1/") ? errorV1(ERR, "服务器错误") : errorIndex(ERR, "服务器错误");
		}
		byte[] b = raw != null ? raw : reply.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, b.length);
		OutputStream out = ex.getResponseBody();
		out.write(b);
		out.close();
	}

	private String replyV1(Req req, String path) {
		while (path.startsWith("/")) {
			path = path.substring(1);
		}
		path = path.replace("//", "/");
		if (path.endsWith(".html")) {
			path = path.substring(0, path.length() - 5);
		}
		req.body = parseObject(req.param("request"));
		Handler h = v1.get(path);
		JsonObject out = new JsonObject();
		if (h == null) {
			log("v1 " + path + ": unknown");
			return errorV1(ERR, "接口不存在");
		}
		try {
			Object resp = h.handle(req, state);
			out.addProperty("result", 1);
			out.add("response", json(resp == null ? new JsonObject() : resp));
		} catch (ApiError e) {
			log("v1 " + path + ": " + e.code + " " + e.getMessage());
			return errorV1(e.code, e.getMessage());
		}
		State.User u = state.userOrNull(req);
		if (u != null && u.companyInfo != null) {
			out.add("companyInfo", u.companyInfo);
		}
		return out.toString();
	}

	private String replyIndex(Req req) {
		JsonObject code = parseObject(req.param("code"));
		String type = str(code, "type");
		String to = str(code, "to");
		JsonElement body = code.get("body");
		req.body = body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
		Handler h = index.get(type.toLowerCase(Locale.ROOT) + "/" + to);
		if (h == null) {
			log("Index " + type + "/" + to + ": unknown");
			return errorIndex(ERR, "接口不存在");
		}
		try {
			Object data = h.handle(req, state);
			JsonObject out = new JsonObject();
			out.addProperty("code", 0);
			out.addProperty("message", "");
			out.add("data", json(data == null ? new JsonObject() : data));
			return out.toString();
		} catch (ApiError e) {
			log("Index " + type + "/" + to + ": " + e.code + " " + e.getMessage());
			return errorIndex(e.code, e.getMessage());
		}
	}

	static String errorV1(int code, String msg) {
		return obj("result", 0, "errcode", code, "msg", msg).toString();
	}

	static String errorIndex(int code, String msg) {
		return obj("code", code, "message", msg).toString();
	}

	static void log(String s) {
		System.out.println("[standin] " + s);
	}

	static JsonObject parseObject(String s) {
		if (s == null || s.trim().isEmpty()) {
			return new JsonObject();
		}
		try {
			JsonElement e = JsonParser.parseString(s);
			return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
		} catch (RuntimeException e) {
			return new JsonObject();
		}
	}

	/** A string field: "" when missing or null. */
	static String str(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	/** Builds an object from key, value pairs; null values are left out. */
	public static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i + 1 < kv.length; i += 2) {
			if (kv[i + 1] != null) {
				o.add((String) kv[i], json(kv[i + 1]));
			}
		}
		return o;
	}

	public static JsonArray arr(List<?> list) {
		JsonArray a = new JsonArray();
		for (Object o : list) {
			a.add(json(o));
		}
		return a;
	}

	public static JsonElement json(Object v) {
		if (v == null) {
			return JsonNull.INSTANCE;
		} else if (v instanceof JsonElement) {
			return (JsonElement) v;
		} else if (v instanceof Number) {
			return new JsonPrimitive((Number) v);
		} else if (v instanceof Boolean) {
			return new JsonPrimitive((Boolean) v);
		} else if (v instanceof List) {
			return arr((List<?>) v);
		}
		return new JsonPrimitive(String.valueOf(v));
	}

	/** The rows of page pageNum (from 1): pageSize rows, fewer on the last page, none past it. */
	public static JsonArray page(List<?> rows, int pageNum, int pageSize) {
		JsonArray a = new JsonArray();
		int from = (Math.max(pageNum, 1) - 1) * pageSize;
		for (int i = from; i < rows.size() && i < from + pageSize; i++) {
			a.add(json(rows.get(i)));
		}
		return a;
	}

	static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}
}
