/*
 * One request to the backend stand-in (see Server): its host, path, query and form params, the
 * multipart files, and the request JSON ("request" on v1, the envelope's "body" on Index).
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Req {

	public String host = "";
	public String path = "";
	public final Map<String, String> query = new HashMap<String, String>();
	public final Map<String, String> form = new HashMap<String, String>();
	public final Map<String, byte[]> files = new HashMap<String, byte[]>();
	/** The request JSON; never null. */
	public JsonObject body = new JsonObject();

	static Req read(HttpExchange ex) throws IOException {
		Req r = new Req();
		URI uri = ex.getRequestURI();
		r.path = uri.getRawPath() == null ? "/" : uri.getRawPath();
		r.host = uri.getHost() != null ? uri.getHost() : String.valueOf(ex.getRequestHeaders().getFirst("Host"));
		parseForm(uri.getRawQuery(), r.query);
		byte[] b = ex.getRequestBody().readAllBytes();
		String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
		if (ct.startsWith("multipart/")) {
			r.parseMultipart(b, ct);
		} else if (b.length > 0) {
			String s = new String(b, StandardCharsets.UTF_8);
			if (s.trim().startsWith("{")) {
				// a raw JSON body stands for either param
				r.form.put("request", s);
				r.form.put("code", s);
			} else {
				parseForm(s, r.form);
			}
		}
		return r;
	}

	/** A param from the body, else from the query. */
	public String param(String k) {
		return form.containsKey(k) ? form.get(k) : query.get(k);
	}

	/** A body field as text: "" when missing or null. */
	public String str(String k) {
		return Server.str(body, k);
	}

	public boolean has(String k) {
		return body.has(k) && !body.get(k).isJsonNull() && !str(k).isEmpty();
	}

	/** A body field as a number (numbers or numeric text); def when missing or not a number. */
	public int num(String k, int def) {
		try {
			return (int) Double.parseDouble(str(k));
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public double dbl(String k, double def) {
		try {
			return Double.parseDouble(str(k));
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public JsonElement get(String k) {
		return body.get(k);
	}

	/** v1 paging: pageNum from 1, pageSize or def. */
	public int pageNum() {
		return num("pageNum", num("page", 1));
	}

	public int pageSize(int def) {
		int n = num("pageSize", def);
		return n > 0 ? n : def;
	}

	private static void parseForm(String s, Map<String, String> into) {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			if (i < 0) {
				into.put(Server.decode(kv), "");
			} else {
				into.put(Server.decode(kv.substring(0, i)), Server.decode(kv.substring(i + 1)));
			}
		}
	}

	private void parseMultipart(byte[] b, String ct) {
		int bi = ct.indexOf("boundary=");
		if (bi < 0) {
			return;
		}
		String boundary = ct.substring(bi + 9).split(";")[0].trim();
		if (boundary.startsWith("\"")) {
			boundary = boundary.substring(1, boundary.length() - 1);
		}
		// ISO-8859-1 keeps one char a byte, so part bodies come back out unchanged
		String all = new String(b, StandardCharsets.ISO_8859_1);
		String sep = "--" + boundary;
		for (String part : all.split(java.util.regex.Pattern.quote(sep))) {
			int h = part.indexOf("\r\n\r\n");
			if (h < 0) {
				continue;
			}
			String head = part.substring(0, h);
			String value = part.substring(h + 4);
			if (value.endsWith("\r\n")) {
				value = value.substring(0, value.length() - 2);
			}
			String name = attr(head, "name");
			if (name == null) {
				continue;
			}
			byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
			if (attr(head, "filename") != null) {
				files.put(name, bytes);
			} else {
				form.put(name, new String(bytes, StandardCharsets.UTF_8));
			}
		}
	}

	private static String attr(String head, String a) {
		int i = head.indexOf(" " + a + "=\"");
		if (i < 0) {
			i = head.indexOf(";" + a + "=\"");
		}
		if (i < 0) {
			return null;
		}
		int from = i + a.length() + 3;
		return head.substring(from, head.indexOf('"', from));
	}
}
