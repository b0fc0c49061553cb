/*
 * Backend stand-in (see Server): the account endpoints: SMS and
 * voice codes, login, token refresh, the my page, profile changes, invite, privilege and company
 * codes, personal and system messages (and the pages system messages link to), feedback, and the
 * stylists the user has booked.
 */
package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Registers the account routes on a Server and keeps their helpers; the handlers read and change
 * the shared State and fail by throwing Server.ApiError with a code and a message for the user.
 */
class AccountApi {

	/**
	 * The code the refresh route throws when the refresh token is refused: an unknown userId, a
	 * token that is not the user's current refresh token, or one listed in expiredRefresh.
	 */
	static final int ERR_REFRESH_EXPIRED = 10614;

	/**
	 * Seeds the codes into State before adding the routes, so the salons must already be loaded;
	 * the seed also needs a salon under key 1, which is read by name below.
	 */
	static void register(Server sv) {
		State st = sv.state();
		// the codes the app can be given: an invite code a salon, a trade code, a company
		for (JsonObject salon : st.salons.values()) {
			int sid = salon.get("salonId").getAsInt();
			// Each salon gets the invite code 8000 plus its id, so salon 3 gets "8003" with
			// activity 2.
			st.inviteCodes.put(String.valueOf(8000 + sid), Server.obj("activity", 2, "salonId", sid,
					"salonName", salon.get("name").getAsString()));
		}
		// A trade code with activity 1, also bound to salon 1; it is put after the loop, under its
		// own key.
		st.inviteCodes.put("6688", Server.obj("activity", 1, "salonId", 1, "salonName", st.salons.get(1).get("name")));
		JsonObject company = Server.obj("companyId", "1", "companyName", "悦美科技", "companyStatus", "1",
				"companyUrl", "http://m.salonapp.example/company/1.html",
				"companyLogo", "http://img.salonapp.example/company/1.png");
		st.companies.put("QY1001", company);
		// codeType 3 joins a company; its company field is the key into companies, here QY1001.
		st.privilegeCodes.put("TQ1001", Server.obj("codeType", 3, "codeInfo", "加入" + Server.str(company, "companyName") + "，享集团价",
				"company", "QY1001"));
		// Any other codeType binds the invite code it names; "8001" exists only because the loop
		// above gave it to salon 1.
		st.privilegeCodes.put("TQ8001", Server.obj("codeType", 1, "codeInfo", "绑定" + st.salons.get(1).get("name").getAsString(),
				"inviteCode", "8001"));

		// a new code for the phone, good for smsCodeLife
		sv.v1("captcha/sms", (r, s) -> {
			sendCode(r, s);
			return null;
		});
		// The voice route makes the same code as the SMS route and also returns the number shown
		// to the user.
		sv.v1("captcha/voice", (r, s) -> {
			sendCode(r, s);
			return Server.obj("displayNum", "10690123456");
		});
		// anti-fraud, only logged by the app
		sv.v1("anti/sms/auth-code/login", (r, s) -> null);
		sv.v1("anti/user/login", (r, s) -> null);
		sv.v1("anti/user/invite-code/consume", (r, s) -> null);
		// the code is used once; a phone seen first makes a new user
		sv.index("Login", "index", (r, s) -> {
			String phone = r.str("mobilephone");
			if (phone.isEmpty()) {
				throw new Server.ApiError(Server.ERR, "请输入手机号");
			}
			// A missing or different code is refused before its age is checked; the code is
			// removed only after every check passes, so a wrong guess leaves it usable until it
			// expires.
			JsonObject c = s.smsCodes.get(phone);
			if (c == null || !Server.str(c, "code").equals(r.str("authcode"))) {
				throw new Server.ApiError(Server.ERR, "验证码错误");
			}
			// The code's age in milliseconds against smsCodeLife; a code exactly smsCodeLife old
			// still passes.
			if (System.currentTimeMillis() - c.get("time").getAsLong() > s.smsCodeLife) {
				throw new Server.ApiError(Server.ERR, "验证码已过期");
			}
			s.smsCodes.remove(phone);
			// A returning user loses the old access token's entry in tokens and gets both tokens
			// replaced, so earlier tokens stop working; for user "12" and a nextId of 40 the
			// access token is "at12x40". A new user keeps what addUser sets up.
			State.User u = s.userByPhone(phone);
			boolean isNew = u == null;
			if (isNew) {
				u = s.addUser(phone);
			} else {
				s.tokens.remove(u.accessToken);
				u.accessToken = "at" + u.userId + "x" + s.nextId();
				u.refreshToken = "rt" + u.userId + "x" + s.nextId();
				s.tokens.put(u.accessToken, u);
			}
			JsonObject main = profile(u);
			main.addProperty("accessToken", u.accessToken);
			main.addProperty("refreshToken", u.refreshToken);
			// Made from the user id alone, so it is the same at every login.
			main.addProperty("uatoken", "ua" + u.userId);
			main.addProperty("newUser", isNew ? 1 : 0);
			// The company fields appear only once the user has joined a company through
			// activationGroup or a type 3 privilege code.
			if (u.companyInfo != null) {
				main.addProperty("companyId", Server.str(u.companyInfo, "companyId"));
				main.addProperty("companyName", Server.str(u.companyInfo, "companyName"));
				main.addProperty("companyIcon", Server.str(u.companyInfo, "companyLogo"));
				main.addProperty("companyUrl", Server.str(u.companyInfo, "companyUrl"));
			}
			return Server.obj("main", main);
		});
		// a new access token for a good refresh token; the old one stops working
		sv.v1("getAccessTokenByRefreshToken", (r, s) -> {
			State.User u = s.users.get(r.str("userId"));
			String rt = r.str("refreshToken");
			// Only the access token is replaced below; the refresh token stays, so it can be used
			// again until login replaces it.
			if (u == null || !rt.equals(u.refreshToken) || s.expiredRefresh.contains(rt)) {
				throw new Server.ApiError(ERR_REFRESH_EXPIRED, "登录已失效，请重新登录");
			}
			s.tokens.remove(u.accessToken);
			u.accessToken = "at" + u.userId + "x" + s.nextId();
			s.tokens.put(u.accessToken, u);
			return Server.obj("accessToken", u.accessToken);
		});
		// the profile and the counters of the my page
		sv.v1("user/my-choumei", (r, s) -> {
			State.User u = s.needUser(r);
			JsonObject o = profile(u);
			int ticketnum = 0;
			int notcomment = 0;
			int refund = 0;
			// Counts the user's tickets by status: 2 as unused, 6 to 8 as refund, and 4 as waiting
			// for a comment while isCommented is false; other statuses count nowhere.
			for (JsonObject t : s.tickets.values()) {
				if (!Server.str(t, "userId").equals(u.userId)) {
					continue;
				}
				int status = t.get("status").getAsInt();
				if (status == 2) {
					ticketnum++;
				} else if (status >= 6 && status <= 8) {
					refund++;
				} else if (status == 4 && !t.get("isCommented").getAsBoolean()) {
					notcomment++;
				}
			}
			int notpay = 0;
			for (JsonObject od : s.orders.values()) {
				// Orders count as unpaid only with the exact status text "unpaid".
				if (Server.str(od, "userId").equals(u.userId) && "unpaid".equals(Server.str(od, "status"))) {
					notpay++;
				}
			}
			int voucherNum = 0;
			for (JsonObject v : s.vouchers.values()) {
				// Only vouchers whose OrderApi.vStatus is 1 count.
				if (Server.str(v, "userId").equals(u.userId) && OrderApi.vStatus(v) == 1) {
					voucherNum++;
				}
			}
			o.addProperty("voucherNum", voucherNum);
			o.addProperty("ticketnum", ticketnum);
			o.addProperty("notcommentnum", notcomment);
			o.addProperty("notpaynum", notpay);
			o.addProperty("refundnum", refund);
			o.addProperty("isActivated", u.isActivated);
			o.addProperty("activity", u.activity);
			o.addProperty("code", u.activatedCode);
			// The salon name comes from the code object stored by bind; with no code bound it is
			// "".
			o.addProperty("salonName", u.activatedSalon == null ? "" : Server.str(u.activatedSalon, "salonName"));
			return o;
		});
		// one or more profile fields
		sv.index("User", "updateInfo", (r, s) -> {
			// Each key present in the body is copied, even when its value is empty; absent keys
			// leave the field as it was.
			State.User u = indexUser(r, s);
			if (r.body.has("nickname")) {
				u.nickname = r.str("nickname");
			}
			if (r.body.has("img")) {
				u.img = r.str("img");
			}
			if (r.body.has("sex")) {
				u.sex = r.num("sex", 0);
			}
			if (r.body.has("hairtype")) {
				u.hairType = r.num("hairtype", 0);
			}
			if (r.body.has("area")) {
				u.area = r.str("area");
			}
			if (r.body.has("birthday")) {
				u.birthday = r.str("birthday");
			}
			return Server.obj("main", Server.obj("user_id", u.userId, "nickname", u.nickname));
		});
		// join a company by its code
		sv.index("User", "activationGroup", (r, s) -> {
			State.User u = indexUser(r, s);
			JsonObject c = s.companies.get(r.str("code"));
			if (c == null) {
				throw new Server.ApiError(Server.ERR, "集团码不存在");
			}
			// Replaces any company joined before, so the route can be called again with another
			// code.
			u.companyInfo = c;
			return Server.obj("main", Server.obj("companyId", c.get("companyId"), "companyIcon", c.get("companyLogo"),
					"code", r.str("code"), "companyName", c.get("companyName"), "status", "1", "companyUrl", c.get("companyUrl")));
		});
		// an invite or trade code, bound once
		sv.index("User", "valiInviteCode", (r, s) -> {
			// Only looks the code up and returns it; nothing is bound, so it can be checked any
			// number of times.
			indexUser(r, s);
			return Server.obj("main", inviteCode(s, r.str("code")));
		});
		sv.index("User", "useInviteCode", (r, s) -> {
			State.User u = indexUser(r, s);
			// bind refuses a user who has already bound a code, so this works once per user.
			return Server.obj("main", bind(u, r.str("code"), inviteCode(s, r.str("code"))));
		});
		// a privilege code, given to a new user
		sv.index("User", "queryPrivilegeCode", (r, s) -> {
			indexUser(r, s);
			JsonObject p = privilegeCode(s, r.str("code"));
			return Server.obj("main", Server.obj("codeType", p.get("codeType"), "codeInfo", p.get("codeInfo")));
		});
		sv.index("User", "privilegeCode", (r, s) -> {
			State.User u = indexUser(r, s);
			JsonObject p = privilegeCode(s, r.str("code"));
			// The company branch sets companyInfo without touching isActivated, so the user can
			// still bind an invite code afterwards.
			if (p.get("codeType").getAsInt() == 3) {
				JsonObject c = s.companies.get(Server.str(p, "company"));
				u.companyInfo = c;
				return Server.obj("main", new JsonObject(), "other", Server.obj("companyUrl", c.get("companyUrl"),
						"companyId", c.get("companyId"), "companyName", c.get("companyName")));
			}
			// Other types bind the invite code through the same bind as useInviteCode, and fail in
			// the same way for a user already bound.
			String code = Server.str(p, "inviteCode");
			bind(u, code, inviteCode(s, code));
			return Server.obj("main", new JsonObject());
		});
		// personal messages, newest first
		sv.index("User", "myMsg", (r, s) -> {
			State.User u = indexUser(r, s);
			return Server.obj("main", Server.page(u.msgs, r.num("page", 1), r.pageSize(20)));
		});
		sv.index("User", "upMsg", (r, s) -> {
			State.User u = indexUser(r, s);
			// msgIdStr is split on commas and each part is matched to msgId as text.
			List<String> ids = Arrays.asList(r.str("msgIdStr").split(","));
			// Walks a copy, so removing from u.msgs inside the loop does not disturb the
			// iteration.
			for (JsonObject m : new ArrayList<JsonObject>(u.msgs)) {
				if (ids.contains(Server.str(m, "msgId"))) {
					// upType 2 deletes the message; any other value, or none, marks it read.
					if (r.num("upType", 1) == 2) {
						u.msgs.remove(m);
					} else {
						m.addProperty("isRead", 1);
					}
				}
			}
			return null;
		});
		// system messages, read and deleted per user (HomeApi's message/read marks them read)
		sv.v1("message/system", (r, s) -> {
			// s.user may give null: then every system message is listed and each shows as unread
			// (2).
			State.User u = s.user(r);
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject m : s.messages) {
				String id = Server.str(m, "msgId");
				if (u == null || !u.deletedMsgs.contains(id)) {
					// The copy takes the per-user isRead, so the shared message in s.messages is
					// never changed.
					JsonObject o = m.deepCopy();
					o.addProperty("isRead", u != null && u.readMsgs.contains(id) ? 1 : 2);
					rows.add(o);
				}
			}
			return Server.page(rows, r.pageNum(), r.pageSize(20));
		});
		// the page a system message's link opens
		sv.file((r, s) -> {
			for (JsonObject m : s.messages) {
				// Serves "/message/<msgId>.html" for a known message; any other path gives null.
				if (r.path.equals("/message/" + Server.str(m, "msgId") + ".html")) {
					return "<html><head><meta charset=\"utf-8\"><title>" + Server.str(m, "title") + "</title></head><body><h3>"
							+ Server.str(m, "title") + "</h3><p>" + Server.str(m, "content") + "</p></body></html>";
				}
			}
			return null;
		});
		sv.v1("message/delete", (r, s) -> {
			// The ids are stored whether or not such messages exist; they only hide rows from
			// message/system.
			s.needUser(r).deletedMsgs.addAll(Arrays.asList(r.str("ids").split(",")));
			return null;
		});
		sv.index("User", "feedback", (r, s) -> {
			// Only the content is checked; no login is needed, the body's userId is stored as sent
			// and the time is in seconds.
			if (r.str("content").trim().isEmpty()) {
				throw new Server.ApiError(Server.ERR, "请输入反馈内容");
			}
			s.feedback.add(Server.obj("userId", r.str("userId"), "content", r.str("content"), "contact", r.str("contact"),
					"time", System.currentTimeMillis() / 1000));
			return null;
		});
		// the stylists the user has booked (make-appointment), newest booking first, one row a stylist
		sv.v1("stylist/my-appointment-list", (r, s) -> {
			State.User u = s.needUser(r);
			List<JsonObject> rows = new ArrayList<JsonObject>();
			List<String> seen = new ArrayList<String>();
			List<JsonObject> all = new ArrayList<JsonObject>(s.appointments.values());
			// Walks the appointments from the end, so the first booking met for a stylist is the
			// one kept and later ones for that stylist are skipped by seen.
			for (int i = all.size() - 1; i >= 0; i--) {
				JsonObject a = all.get(i);
				String sid = Server.str(a, "stylistId");
				if (!Server.str(a, "userId").equals(u.userId) || seen.contains(sid)) {
					continue;
				}
				seen.add(sid);
				// The distance is measured from the location in the request to the stylist's
				// salon.
				JsonObject sty = s.stylist(sid);
				JsonObject salon = s.salons.get(sty.get("salonId").getAsInt());
				rows.add(Server.obj("stylist", Server.obj("stylistId", sty.get("stylistId"), "img", sty.get("img"),
						"grade", sty.get("grade"), "job", sty.get("job"), "name", sty.get("name"), "phone", sty.get("phone")),
						"salon", Server.obj("name", salon.get("name"), "area", s.areaName(salon), "addr", salon.get("addr"),
								"distance", State.dist(r, salon)),
						"appointment", Server.obj("serviceItem", a.get("serviceItem"), "date", a.get("date"))));
			}
			return Server.page(rows, r.pageNum(), r.pageSize(20));
		});
	}

	/**
	 * Only the length of the phone is checked; a new code replaces any earlier one for that phone
	 * and is written to the log.
	 */
	private static void sendCode(Req r, State s) {
		String phone = r.str("mobilephone");
		if (phone.length() != 11) {
			throw new Server.ApiError(Server.ERR, "请输入正确的手机号");
		}
		// The remainder keeps the code to six digits for a non-negative id: an id of 5 gives 39595
		// % 900000 = 39595, so the code is "139595".
		String code = String.valueOf(100000 + s.nextId() * 7919 % 900000);
		s.smsCodes.put(phone, Server.obj("code", code, "time", System.currentTimeMillis()));
		Server.log("code " + code + " for " + phone);
	}

	/** The user of an Index call, by the body's userId. */
	private static State.User indexUser(Req r, State s) {
		// The user comes from the body's userId alone; an unknown id gives ERR_NOT_LOGIN.
		State.User u = s.users.get(r.str("userId"));
		if (u == null) {
			throw new Server.ApiError(Server.ERR_NOT_LOGIN, "请先登录");
		}
		return u;
	}

	private static JsonObject profile(State.User u) {
		// grade is growth / 3 + 1 with integer division, so growth 7 gives "3"; money always has
		// two decimals with a dot because of Locale.ROOT.
		return Server.obj("userId", u.userId, "nickname", u.nickname, "img", u.img, "grade", String.valueOf(u.growth / 3 + 1),
				"mobilephone", u.phone, "username", u.phone, "sex", u.sex, "hairType", u.hairType, "area", u.area,
				"birthday", u.birthday, "money", String.format(java.util.Locale.ROOT, "%.2f", u.balance),
				"growth", String.valueOf(u.growth));
	}

	private static JsonObject inviteCode(State s, String code) {
		JsonObject c = s.inviteCodes.get(code);
		if (c == null) {
			throw new Server.ApiError(Server.ERR, "邀请码不存在");
		}
		return c;
	}

	private static JsonObject privilegeCode(State s, String code) {
		JsonObject p = s.privilegeCodes.get(code);
		if (p == null) {
			throw new Server.ApiError(Server.ERR, "特权码不存在");
		}
		return p;
	}

	private static JsonObject bind(State.User u, String code, JsonObject c) {
		// A user can bind one code ever; bind stores the whole code object as activatedSalon,
		// which is what my-choumei reads salonName from.
		if (u.isActivated == 1) {
			throw new Server.ApiError(Server.ERR, "您已激活过邀请码");
		}
		u.isActivated = 1;
		u.activity = c.get("activity").getAsInt();
		u.activatedCode = code;
		u.activatedSalon = c;
		return c;
	}
}
