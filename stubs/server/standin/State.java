/*
 * The backend stand-in's state (see Server), in memory. Seeded from seed.json: areas, salons
 * (their items come from the seed's "menu", in salon order, item ids 1, 2, …; their stylists from
 * "stylistNames", ids 1, 2, … in salon order), works (each in its stylist's "works"), comments,
 * activities, system messages.
 * Users, tokens, carts, bookings and the rest are made by the requests.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class State {

	/** A user of the app; made by login or by a test through addUser. */
	public static class User {
		public String userId;
		public String phone;
		public String nickname = "";
		public String accessToken;
		public String refreshToken;
		public double balance;
		/** {companyId, companyName, companyUrl, companyLogo} once in a company, else null. */
		public JsonObject companyInfo;
		public final Set<String> collectItems = new HashSet<String>();
		public final Set<String> collectSalons = new HashSet<String>();
		public final Set<String> likeStylists = new HashSet<String>();
		/** Cart lines {cartItemId, salonId, itemId, normsId, quantity}. */
		public final List<JsonObject> cart = new ArrayList<JsonObject>();
		public final Set<String> readMsgs = new HashSet<String>();
		// Account: profile, bound codes, personal messages, deleted system messages
		public String img = "";
		public int sex;
		public int hairType;
		public String area = "";
		public String birthday = "";
		public int growth;
		/** 1 once an invite (activity 2) or trade code (activity 1) is bound. */
		public int isActivated;
		public int activity;
		public String activatedCode = "";
		public JsonObject activatedSalon;
		/** Personal messages {msgId, title, content, time, msgType, eventParam, isRead 1 read / 2 unread}. */
		public final List<JsonObject> msgs = new ArrayList<JsonObject>();
		public final Set<String> deletedMsgs = new HashSet<String>();
	}

	public final JsonObject seed;
	public final List<JsonObject> areas = new ArrayList<JsonObject>();
	public final Map<Integer, JsonObject> salons = new LinkedHashMap<Integer, JsonObject>();
	public final Map<Integer, JsonObject> items = new LinkedHashMap<Integer, JsonObject>();
	public final Map<Integer, JsonObject> stylists = new LinkedHashMap<Integer, JsonObject>();
	public final List<JsonObject> comments = new ArrayList<JsonObject>();
	public final List<JsonObject> activities = new ArrayList<JsonObject>();
	public final List<JsonObject> messages = new ArrayList<JsonObject>();

	public final Map<String, User> users = new LinkedHashMap<String, User>();
	/** access-token → user; tokens in expired answer 10609. */
	public final Map<String, User> tokens = new HashMap<String, User>();
	public final Set<String> expired = new HashSet<String>();
	/** device-uuid → userId ("" before login). */
	public final Map<String, String> devices = new HashMap<String, String>();
	public final Map<Integer, JsonObject> appointments = new LinkedHashMap<Integer, JsonObject>();
	/** Upload tokens issued → the file key they allow. */
	public final Map<String, String> uptokens = new HashMap<String, String>();
	/** Uploaded files by key. */
	public final Map<String, byte[]> files = new HashMap<String, byte[]>();

	// Orders and tickets, shared by the cart-and-pay and the evaluation endpoints.
	/** Orders by orderSn: {orderSn, userId, status "unpaid" or "paid", priceAll, addTime, …}. */
	public final Map<String, JsonObject> orders = new LinkedHashMap<String, JsonObject>();
	/**
	 * Tickets by ticketNo: {ticketNo (8 digits), orderTicketId, orderSn, userId, salonId, salonName,
	 * itemId, itemName, itemFormat, amount, status (2 unused, 4 used, 6/7/8 refunds), addTime,
	 * useTime, isCommented}.
	 */
	public final Map<String, JsonObject> tickets = new LinkedHashMap<String, JsonObject>();

	// Account: login codes, refresh tokens, invite, privilege and company codes, feedback.
	/** Codes sent by SMS or voice, by phone: {code, time (ms)}; a test reads them here. */
	public final Map<String, JsonObject> smsCodes = new HashMap<String, JsonObject>();
	/** How long a sent code stays good. */
	public long smsCodeLife = 10 * 60 * 1000;
	/** Refresh tokens that answer 10614 (expired). */
	public final Set<String> expiredRefresh = new HashSet<String>();
	/** Invite (activity 2) and trade (activity 1) codes: {activity, salonId, salonName}. */
	public final Map<String, JsonObject> inviteCodes = new LinkedHashMap<String, JsonObject>();
	/** Privilege codes: {codeType (1 invite, 3 company), codeInfo, inviteCode or company}. */
	public final Map<String, JsonObject> privilegeCodes = new LinkedHashMap<String, JsonObject>();
	/** Company join codes → {companyId, companyName, companyUrl, companyLogo}. */
	public final Map<String, JsonObject> companies = new LinkedHashMap<String, JsonObject>();
	/** Feedback rows {userId, content, contact, time}. */
	public final List<JsonObject> feedback = new ArrayList<JsonObject>();
	// Cart and pay, vouchers, tickets and refunds (see OrderApi).
	// An order there is read through: orderSn, userId, status, itemId, normsId, quantity (1 when
	// missing), vId; a cart order also has cart true and lines [{cartItemId, itemId, normsId,
	// quantity}]. Tickets gain, on a refund: reType, reReason, refundTime.
	/** Vouchers by vId: {vId, vSn, userId, vcTitle, vUseMoney, vUseNeedMoney, vUseStart, vUseEnd, used}. */
	public final Map<String, JsonObject> vouchers = new LinkedHashMap<String, JsonObject>();
	/** Redeem codes: {code, title, amount, need, days, userId ("" until redeemed), time}. */
	public final Map<String, JsonObject> redeemCodes = new LinkedHashMap<String, JsonObject>();
	/** Anti-fraud logs as sent: {kind, userId, payType, orderSN, scIds}. */
	public final List<JsonObject> antiLogs = new ArrayList<JsonObject>();
	// Evaluations and hair style records. An evaluated ticket gets commentId (the id of
	// its comment in comments, which then also has orderTicketId and userId) and, once its red
	// packet is made, isValidLaisee "Y".
	/** Hair style records in the order made: {albumId, userId, comment, createTime, images, isUpload}. */
	public final List<JsonObject> albums = new ArrayList<JsonObject>();

	private int nextId = 1000;

	// Bounty tasks (reward tasks), seeded and served by BountyApi.
	/**
	 * Bounties by bountySn: {bountySn, phone (the owner's), status "wait", "serving", "done" or
	 * "cancel", money, needsStr, remark, district, area, selectType, addTime, endTime, grabs[]
	 * {stylistId, remark}, chosenStylistId (0 none), commented}.
	 */
	public final Map<String, JsonObject> bounties = new LinkedHashMap<String, JsonObject>();

	static State load(String path) throws IOException {
		String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
		return new State(JsonParser.parseString(text).getAsJsonObject());
	}

	State(JsonObject seed) {
		this.seed = seed;
		for (JsonElement e : seed.getAsJsonArray("areas")) {
			areas.add(e.getAsJsonObject());
		}
		JsonArray menu = seed.getAsJsonArray("menu");
		JsonArray names = seed.getAsJsonArray("stylistNames");
		String[] grades = {"高级发型师", "总监", "首席"};
		int itemId = 1;
		int stylistId = 1;
		for (JsonElement e : seed.getAsJsonArray("salons")) {
			JsonObject s = e.getAsJsonObject();
			int sid = s.get("salonId").getAsInt();
			salons.put(sid, s);
			for (JsonElement m : menu) {
				items.put(itemId, item(itemId, sid, m.getAsJsonObject()));
				itemId++;
			}
			for (int i = 0; i < s.get("stylists").getAsInt(); i++) {
				int grade = 2 + stylistId % 3;
				stylists.put(stylistId, Server.obj("stylistId", stylistId, "salonId", sid,
						"name", names.get((stylistId - 1) % names.size()).getAsString(),
						"img", "http://img.salonapp.example/stylist/" + stylistId + ".jpg",
						"job", grades[grade - 2], "grade", grade, "gradeName", grades[grade - 2],
						"signature", "用心剪好每一个发型", "desc", "从业" + (3 + stylistId % 8) + "年，擅长日韩发型",
						"appointedNum", 10 + stylistId * 3 % 50, "phone", "1380000" + String.format("%04d", stylistId),
						"likes", stylistId * 7 % 40, "sNumber", String.format("%03d", stylistId), "works", new JsonArray()));
				stylistId++;
			}
		}
		for (JsonElement e : seed.getAsJsonArray("works")) {
			stylists.get(e.getAsJsonObject().get("stylistId").getAsInt()).getAsJsonArray("works").add(e);
		}
		for (JsonElement e : seed.getAsJsonArray("comments")) {
			comments.add(e.getAsJsonObject());
		}
		for (JsonElement e : seed.getAsJsonArray("activities")) {
			activities.add(e.getAsJsonObject());
		}
		for (JsonElement e : seed.getAsJsonArray("messages")) {
			messages.add(e.getAsJsonObject());
		}
	}

	/** One item of salon sid from a menu entry; prices vary a little by salon. */
	private static JsonObject item(int id, int sid, JsonObject m) {
		int add = sid % 5 * 10;
		JsonObject it = m.deepCopy();
		it.addProperty("itemId", id);
		it.addProperty("salonId", sid);
		it.addProperty("price", m.get("price").getAsInt() + add);
		it.addProperty("priceOri", m.get("priceOri").getAsInt() + add);
		it.addProperty("priceGroup", 0);
		it.addProperty("logo", "http://img.salonapp.example/item/" + m.get("typeId").getAsInt() + ".jpg");
		if (m.has("norms")) {
			JsonObject norms = new JsonObject();
			int n = 1;
			for (Map.Entry<String, JsonElement> e : m.getAsJsonObject("norms").entrySet()) {
				JsonArray p = e.getValue().getAsJsonArray();
				norms.add(e.getKey(), Server.obj("normsId", String.valueOf(id * 10 + n++),
						"price", String.valueOf(p.get(0).getAsInt() + add),
						"priceOri", String.valueOf(p.get(1).getAsInt() + add), "priceGroup", "0"));
			}
			it.add("norms", norms);
		}
		return it;
	}

	/** A new id for anything the requests make. */
	public synchronized int nextId() {
		return nextId++;
	}

	/** Adds a user with fresh tokens, as login does for a phone it has not seen. */
	public User addUser(String phone) {
		User u = new User();
		u.userId = String.valueOf(nextId());
		u.phone = phone;
		u.accessToken = "at" + u.userId + "x" + nextId();
		u.refreshToken = "rt" + u.userId + "x" + nextId();
		users.put(u.userId, u);
		tokens.put(u.accessToken, u);
		return u;
	}

	public User userByPhone(String phone) {
		for (User u : users.values()) {
			if (phone.equals(u.phone)) {
				return u;
			}
		}
		return null;
	}

	/** Makes later v1 requests with this token answer 10609 (expired). */
	public void expireToken(String accessToken) {
		expired.add(accessToken);
	}

	/**
	 * The current user: from the v1 access-token query param (a wrong token gives 10689, an
	 * expired one 10609), else from the body's userId; null when not logged in.
	 */
	public User user(Req r) {
		String token = r.query.get("access-token");
		if (token != null && !token.isEmpty()) {
			if (expired.contains(token)) {
				throw new Server.ApiError(Server.ERR_TOKEN_EXPIRED, "登录已过期");
			}
			User u = tokens.get(token);
			if (u == null) {
				throw new Server.ApiError(Server.ERR_TOKEN_WRONG, "登录信息有误");
			}
			return u;
		}
		return users.get(r.str("userId"));
	}

	/** The current user, or error 10601 when not logged in. */
	public User needUser(Req r) {
		User u = user(r);
		if (u == null) {
			throw new Server.ApiError(Server.ERR_NOT_LOGIN, "请先登录");
		}
		return u;
	}

	User userOrNull(Req r) {
		try {
			return user(r);
		} catch (Server.ApiError e) {
			return null;
		}
	}

	public JsonObject salon(String id) {
		JsonObject s = salons.get(toInt(id));
		if (s == null) {
			throw new Server.ApiError(Server.ERR, "店铺不存在");
		}
		return s;
	}

	public JsonObject item(String id) {
		JsonObject i = items.get(toInt(id));
		if (i == null) {
			throw new Server.ApiError(Server.ERR, "项目不存在");
		}
		return i;
	}

	public JsonObject stylist(String id) {
		JsonObject s = stylists.get(toInt(id));
		if (s == null) {
			throw new Server.ApiError(Server.ERR, "发型师不存在");
		}
		return s;
	}

	public String areaName(JsonObject salon) {
		int zone = salon.get("zone").getAsInt();
		for (JsonObject a : areas) {
			for (JsonElement z : a.getAsJsonArray("areaInfo")) {
				if (z.getAsJsonObject().get("areaId").getAsInt() == zone) {
					return z.getAsJsonObject().get("areaName").getAsString();
				}
			}
		}
		return "";
	}

	/** Whether the salon is in zone: 0, or a district's first row (the whole district), takes all of it. */
	public boolean inZone(JsonObject salon, int zone) {
		for (JsonObject a : areas) {
			if (a.getAsJsonArray("areaInfo").get(0).getAsJsonObject().get("areaId").getAsInt() == zone) {
				return a.get("tId").getAsInt() == salon.get("district").getAsInt();
			}
		}
		return zone == 0 || salon.get("zone").getAsInt() == zone;
	}

	/** Comments on one target: key is "itemId", "salonId" or "stylistId". */
	public List<JsonObject> commentsOf(String key, int id) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject c : comments) {
			if (c.has(key) && c.get(key).getAsInt() == id) {
				out.add(c);
			}
		}
		return out;
	}

	/** Counts by satisfyType 1, 2, 3 at [1..3], all at [0]. */
	public static int[] stats(List<JsonObject> cs) {
		int[] n = new int[4];
		for (JsonObject c : cs) {
			n[0]++;
			n[Math.min(3, Math.max(1, c.get("satisfyType").getAsInt()))]++;
		}
		return n;
	}

	/** Share of very satisfied and satisfied, e.g. "92%"; "100%" with no comments. */
	public static String satisfaction(int[] n) {
		return n[0] == 0 ? "100%" : Math.round((n[1] + n[2]) * 100.0 / n[0]) + "%";
	}

	/** Distance text from (lati, lng) to a salon, or "" when not located. */
	public static String dist(Req r, JsonObject salon) {
		return dist(r.dbl("lati", 0), r.dbl("long", 0), salon);
	}

	public static String dist(double la, double lo, JsonObject salon) {
		if (la == 0 && lo == 0 || la == Double.MIN_VALUE) {
			return "";
		}
		double km = km(la, lo, salon);
		return km < 1 ? Math.round(km * 1000) + "m" : String.format(java.util.Locale.ROOT, "%.1fkm", km);
	}

	public static double km(double la, double lo, JsonObject salon) {
		double r = Math.PI / 180;
		double a = salon.get("lati").getAsDouble() * r;
		double b = salon.get("lng").getAsDouble() * r;
		double d = Math.acos(Math.min(1, Math.sin(la * r) * Math.sin(a)
				+ Math.cos(la * r) * Math.cos(a) * Math.cos(lo * r - b)));
		return d * 6371;
	}

	static int toInt(String s) {
		try {
			return (int) Double.parseDouble(s);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/** A new unused ticket (status 2) for one unit of an item, as paying an order makes. */
	public JsonObject addTicket(User u, String orderSn, int itemId, String itemFormat, double amount) {
		JsonObject it = items.get(itemId);
		JsonObject salon = salons.get(it.get("salonId").getAsInt());
		int id = nextId();
		String no = String.valueOf(10000000 + id);
		JsonObject t = Server.obj("ticketNo", no, "orderTicketId", String.valueOf(id), "orderSn", orderSn,
				"userId", u.userId, "salonId", salon.get("salonId").getAsInt(),
				"salonName", salon.get("name").getAsString(), "itemId", itemId,
				"itemName", it.get("name").getAsString(), "itemFormat", itemFormat == null ? "" : itemFormat,
				"amount", amount, "status", 2, "addTime", System.currentTimeMillis() / 1000, "useTime", 0,
				"isCommented", false);
		tickets.put(no, t);
		return t;
	}

	/** The salon takes the ticket (no app endpoint does this): it becomes used. */
	public void useTicket(String ticketNo) {
		JsonObject t = tickets.get(ticketNo);
		t.addProperty("status", 4);
		t.addProperty("useTime", System.currentTimeMillis() / 1000);
	}

	/** Makes the user's refresh token answer 10614 (expired). */
	public void expireRefreshToken(String refreshToken) {
		expiredRefresh.add(refreshToken);
	}

	/** A personal message to the user, unread, as an event of the backend makes it. */
	public JsonObject addMsg(User u, int msgType, String title, String content, JsonObject eventParam) {
		JsonObject m = Server.obj("msgId", String.valueOf(nextId()), "title", title, "content", content,
				"time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()),
				"msgType", msgType, "eventParam", eventParam == null ? new JsonObject() : eventParam, "isRead", 2);
		u.msgs.add(0, m);
		return m;
	}
}
