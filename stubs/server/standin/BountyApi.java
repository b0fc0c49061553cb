/*
 * Backend stand-in (see Server): bounty (reward) tasks: the task being grabbed, cancelling it, the
 * stylists who grab it and choosing one, the stylist's home and appraisals, the stylists who served
 * and the finished tasks. Tasks are seeded below for the phone OWNER, from
 * the seed's salons and stylists; the like toggle (Stylist/appraisal) is ShopApi's.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers the bounty routes after seeding the tasks; a task is a JsonObject in State.bounties
 * keyed by bountySn, and the statuses used here are wait, serving, done and cancel.
 */
public class BountyApi {

	/** The phone whose user owns the seeded tasks. */
	public static final String OWNER = "13800138000";

	static void register(Server sv) {
		// Seeding comes first because the routes read only s.bounties and no route here creates
		// tasks.
		seed(sv.state());
		// the owner's latest task still waiting for a choice
		sv.index("Bounty", "waitSelect", (r, s) -> {
			// Keeps the last waiting task met, so with several the latest made wins.
			JsonObject b = null;
			for (JsonObject o : owned(s, s.needUser(r))) {
				if ("wait".equals(Server.str(o, "status"))) {
					b = o;
				}
			}
			if (b == null) {
				throw new Server.ApiError(Server.ERR, "暂无进行中的悬赏");
			}
			// requestNum is the number of stylists who grabbed the task.
			return Server.obj("main", Server.obj("detail", b.get("detail"), "needsStr", b.get("needsStr"),
					"remark", b.get("remark"), "area", b.get("area"), "selectType", b.get("selectType"),
					"addTime", b.get("addTime"), "bountySn", b.get("bountySn"), "money", b.get("money"),
					"requestNum", b.getAsJsonArray("grabs").size()));
		});
		// the anti-fraud log of a cancel
		sv.v1("anti/order/bounty/cancel", (r, s) -> {
			// Only logs; the reply is an empty object.
			Server.log("anti-fraud cancel " + r.str("bountySN") + " by " + r.str("userId"));
			return new JsonObject();
		});
		sv.index("Bounty", "cancelTask", (r, s) -> {
			// own refuses both a missing task and another user's task.
			JsonObject b = own(s, r);
			if (!"wait".equals(Server.str(b, "status"))) {
				throw new Server.ApiError(Server.ERR, "该悬赏不能取消");
			}
			// Only a waiting task can be cancelled; endTime gets the current minute in "yyyy-MM-dd
			// HH:mm".
			b.addProperty("status", "cancel");
			b.addProperty("endTime", now());
			return new JsonObject();
		});
		// requireNum grabbed, matchNum told (the stylists of the task's district)
		sv.index("Bounty", "stylistList", (r, s) -> {
			JsonObject b = own(s, r);
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonElement g : b.getAsJsonArray("grabs")) {
				JsonObject st = s.stylist(Server.str(g.getAsJsonObject(), "stylistId"));
				JsonObject salon = s.salons.get(st.get("salonId").getAsInt());
				rows.add(Server.obj("stylistId", st.get("stylistId"), "stylistName", st.get("name"),
						"stylistImg", st.get("img"), "gradeValue", st.get("gradeName"), "salonname", salon.get("name"),
						"goodScale", goodScale(s, st), "district", district(s, salon.get("district").getAsInt()),
						"zone", s.areaName(salon), "remark", g.getAsJsonObject().get("remark")));
			}
			// matchNum counts every stylist whose salon is in the task's district, whether or not
			// they grabbed the task.
			int told = 0;
			for (JsonObject st : s.stylists.values()) {
				if (s.salons.get(st.get("salonId").getAsInt()).get("district").getAsInt() == b.get("district").getAsInt()) {
					told++;
				}
			}
			// requireNum is the number of grabs before paging; the page size is read with r.num
			// and defaults to 20.
			return Server.obj("main", Server.obj("requireNum", rows.size(), "matchNum", told,
					"stylistList", Server.page(rows, r.num("page", 1), r.num("pageSize", 20))));
		});
		// only a stylist who grabbed the waiting task
		sv.index("Bounty", "chooseStylist", (r, s) -> {
			JsonObject b = own(s, r);
			if (!"wait".equals(Server.str(b, "status"))) {
				throw new Server.ApiError(Server.ERR, "该悬赏已选定造型师");
			}
			// The id is taken from the stylist record found, so any form s.stylist accepts matches
			// the grab entries.
			String id = Server.str(s.stylist(r.str("stylistId")), "stylistId");
			for (JsonElement g : b.getAsJsonArray("grabs")) {
				if (id.equals(Server.str(g.getAsJsonObject(), "stylistId"))) {
					// Stored as a number because serviceStylistList, rewardList and
					// stylistHomepage read it with getAsInt; nothing in this class moves a serving
					// task on to done.
					b.addProperty("chosenStylistId", Integer.parseInt(id));
					b.addProperty("status", "serving");
					return new JsonObject();
				}
			}
			throw new Server.ApiError(Server.ERR, "该造型师没有抢单");
		});
		// isCollect 2 liked, 1 not; teamList pages
		sv.index("Stylist", "stylistHomepage", (r, s) -> {
			JsonObject st = s.stylist(r.str("stylistId"));
			State.User u = s.user(r);
			JsonObject salon = s.salons.get(st.get("salonId").getAsInt());
			int done = 0;
			int doneMoney = 0;
			int all = 0;
			// orderAllTimes and orderAllMoneyTimes count done tasks for which this stylist was
			// chosen, while bountyAll adds the money of every task the stylist grabbed, whatever
			// its status. For the first seeded grabber that gives 1, 300 and 100 + 300 + 200 =
			// 600, since the cancelled task has no grabs.
			for (JsonObject b : s.bounties.values()) {
				if (b.get("chosenStylistId").getAsInt() == st.get("stylistId").getAsInt()
						&& "done".equals(Server.str(b, "status"))) {
					done++;
					doneMoney += b.get("money").getAsInt();
				}
				for (JsonElement g : b.getAsJsonArray("grabs")) {
					if (Server.str(g.getAsJsonObject(), "stylistId").equals(Server.str(st, "stylistId"))) {
						all += b.get("money").getAsInt();
					}
				}
			}
			List<JsonObject> team = new ArrayList<JsonObject>();
			for (JsonElement w : ShopApi.works(st)) {
				// Takes the first image of each work, so every work needs at least one image.
				JsonObject img = w.getAsJsonObject().getAsJsonArray("images").get(0).getAsJsonObject();
				team.add(Server.obj("commoditiesImg", img.getAsJsonObject("image").get("url"),
						"thumbImg", img.getAsJsonObject("thumb").get("url"), "desc", w.getAsJsonObject().get("desc")));
			}
			JsonArray salonImg = new JsonArray();
			// The salon's only picture is its built logo, used as both image and thumbnail.
			salonImg.add(Server.obj("img", CatalogueApi.logo(salon), "thumbimg", CatalogueApi.logo(salon)));
			return Server.obj("main", Server.obj("stylist", Server.obj("likeNum", ShopApi.likes(s, st),
					"stylistName", st.get("name"), "gradeName", st.get("gradeName"), "signature", st.get("signature"),
					"stylistDescription", st.get("desc"), "stylistImg", st.get("img"),
					"orderAllMoneyTimes", doneMoney, "bountyAll", all, "goodScale", goodScale(s, st),
					"orderAllTimes", done, "addr", salon.get("addr"), "mobilePhone", st.get("phone"),
					"addrlati", salon.get("lati"), "addrlong", salon.get("lng"),
					"isCollect", u != null && u.likeStylists.contains(Server.str(st, "stylistId")) ? 2 : 1,
					"isComment", s.commentsOf("stylistId", st.get("stylistId").getAsInt()).isEmpty() ? 0 : 1),
					"teamList", Server.page(team, r.num("page", 1), r.num("pageSize", 20)), "salonImg", salonImg));
		});
		// the stylist's appraisals, newest first; img[] {imgSrc, thumbimg}
		sv.index("Bounty", "stylistComment", (r, s) -> {
			JsonObject st = s.stylist(r.str("stylistId"));
			// satisfyType is clamped to 1 to 3 before indexing, so 0 gives "很满意" and 5 gives
			// "不满意".
			String[] levels = {"很满意", "满意", "不满意"};
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject c : CatalogueApi.sorted(s.commentsOf("stylistId", st.get("stylistId").getAsInt()))) {
				JsonArray imgs = new JsonArray();
				for (JsonElement i : c.getAsJsonArray("images")) {
					imgs.add(Server.obj("imgSrc", i.getAsJsonObject().get("url"), "thumbimg", i.getAsJsonObject().get("url")));
				}
				rows.add(Server.obj("userName", c.get("phone"), "userImg", c.get("avatar"), "mobilephone", c.get("phone"),
						"content", c.get("content"), "level", levels[Math.min(3, Math.max(1, c.get("satisfyType").getAsInt())) - 1],
						"addTime", c.get("createTime"), "img", imgs));
			}
			// totalNum is the count of all the stylist's comments before paging.
			return Server.obj("main", Server.page(rows, r.num("page", 1), r.num("pageSize", 20)),
					"other", Server.obj("totalNum", rows.size()));
		});
		// the stylists chosen for the user's tasks, once each
		sv.index("BountyTask", "serviceStylistList", (r, s) -> {
			// The LinkedHashMap keeps stylists in the order first met and drops repeats; an id of
			// 0 means no stylist was chosen, as for the seeded waiting and cancelled tasks.
			Map<Integer, JsonObject> rows = new LinkedHashMap<Integer, JsonObject>();
			for (JsonObject b : owned(s, s.needUser(r))) {
				int id = b.get("chosenStylistId").getAsInt();
				if (id != 0 && !rows.containsKey(id)) {
					JsonObject st = s.stylists.get(id);
					JsonObject salon = s.salons.get(st.get("salonId").getAsInt());
					rows.put(id, Server.obj("hairstylistId", String.valueOf(id), "stylistName", st.get("name"),
							"stylistImg", st.get("img"), "salonName", salon.get("name"), "salonId", salon.get("salonId")));
				}
			}
			return Server.obj("main", Server.page(new ArrayList<JsonObject>(rows.values()), r.num("page", 1),
					r.num("pageSize", 10)));
		});
		// the user's finished tasks; commentStatus 1 not yet appraised, else appraised
		sv.index("Bounty", "rewardList", (r, s) -> {
			// commentStatus 1, the default, lists tasks not yet appraised; any other value lists
			// the appraised ones.
			boolean appraised = r.num("commentStatus", 1) != 1;
			int[] n = new int[2];
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject b : owned(s, s.needUser(r))) {
				if (!"done".equals(Server.str(b, "status"))) {
					continue;
				}
				boolean c = b.get("commented").getAsBoolean();
				// Both counters take every done task before the filter, so the seed gives
				// noAppraisalNum 1 and appraisalNum 1 whichever list is asked for.
				n[c ? 1 : 0]++;
				if (c != appraised) {
					continue;
				}
				JsonObject st = s.stylists.get(b.get("chosenStylistId").getAsInt());
				JsonObject salon = s.salons.get(st.get("salonId").getAsInt());
				rows.add(Server.obj("stylistId", st.get("stylistId"), "stylistImg", st.get("img"),
						"stylistName", st.get("name"), "salonName", salon.get("name"), "job", st.get("job"),
						"bountySn", b.get("bountySn"), "taskType", b.get("needsStr"), "money", b.get("money"),
						"getMoney", b.get("money"), "addr", salon.get("addr"), "mobilephone", st.get("phone"),
						"addrLati", salon.get("lati"), "addrLong", salon.get("lng"), "endTime", b.get("endTime"),
						"hairstylistId", String.valueOf(st.get("stylistId"))));
			}
			return Server.obj("main", Server.page(rows, r.num("page", 1), r.num("pageSize", 20)),
					"other", Server.obj("noAppraisalNum", n[0], "appraisalNum", n[1]));
		});
	}

	/**
	 * OWNER's tasks, in the district of the first salon: one waiting, grabbed by the first stylist
	 * of each of its first three salons; two done (one appraised) and one cancelled.
	 */
	static void seed(State s) {
		// Uses the first salon in s.salons order; grabbers gets the first stylist met from each
		// salon in that district, three at most.
		JsonObject first = s.salons.values().iterator().next();
		int district = first.get("district").getAsInt();
		List<Integer> grabbers = new ArrayList<Integer>();
		List<Integer> seen = new ArrayList<Integer>();
		for (JsonObject st : s.stylists.values()) {
			int sid = st.get("salonId").getAsInt();
			if (grabbers.size() < 3 && !seen.contains(sid)
					&& s.salons.get(sid).get("district").getAsInt() == district) {
				seen.add(sid);
				grabbers.add(st.get("stylistId").getAsInt());
			}
		}
		String area = district(s, district) + " " + s.areaName(first);
		// Three remarks, one for each of the at most three grabbers.
		String[] remarks = {"可以到店详谈", "擅长短发，欢迎选我", "今天下午有空"};
		JsonArray grabs = new JsonArray();
		for (int i = 0; i < grabbers.size(); i++) {
			grabs.add(Server.obj("stylistId", grabbers.get(i), "remark", remarks[i]));
		}
		// The seed needs at least two grabbers, since the two done tasks choose grabbers.get(0)
		// and grabbers.get(1).
		add(s, "1612010001", "wait", 100, "洗剪吹", "想剪短一点", district, area, "2026-12-01 10:00", "", grabs, 0, false);
		add(s, "1611200002", "done", 300, "烫发", "", district, area, "2026-11-20 14:00", "2026-11-21 16:00",
				grabs, grabbers.get(0), false);
		add(s, "1611100003", "done", 200, "染发", "", district, area, "2026-11-10 09:30", "2026-11-11 11:00",
				grabs, grabbers.get(1), true);
		add(s, "1611050004", "cancel", 80, "洗剪吹", "", district, area, "2026-11-05 18:00", "2026-11-05 20:00",
				new JsonArray(), 0, false);
	}

	private static void add(State s, String sn, String status, int money, String needs, String remark, int district,
			String area, String addTime, String endTime, JsonArray grabs, int chosen, boolean commented) {
		JsonArray detail = new JsonArray();
		detail.add(Server.obj("needsStr", needs, "money", money));
		// The grabs array is copied because seed passes the same array to several tasks; without
		// the copy a change to one task's grabs would show in the others.
		s.bounties.put(sn, Server.obj("bountySn", sn, "phone", OWNER, "status", status, "money", money,
				"needsStr", needs, "remark", remark, "district", district, "area", area, "selectType", "自己选择",
				"addTime", addTime, "endTime", endTime, "detail", detail, "grabs", grabs.deepCopy(),
				"chosenStylistId", chosen, "commented", commented));
	}

	/** The user's tasks, in the order made. */
	static List<JsonObject> owned(State s, State.User u) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject b : s.bounties.values()) {
			if (Server.str(b, "phone").equals(u.phone)) {
				out.add(b);
			}
		}
		return out;
	}

	/** The user's task of the body's bountySn (text or number). */
	static JsonObject own(State s, Req r) {
		State.User u = s.needUser(r);
		String sn = r.str("bountySn");
		try {
			// A numeric sn is reduced to its integer text, so "1612010001.0" and "1.612010001E9"
			// both become "1612010001".
			sn = new BigDecimal(sn).toBigInteger().toString();
		} catch (NumberFormatException e) {
			// not numeric: no such task
		}
		JsonObject b = s.bounties.get(sn);
		// Another user's task gets the same error as a missing one.
		if (b == null || !Server.str(b, "phone").equals(u.phone)) {
			throw new Server.ApiError(Server.ERR, "悬赏不存在");
		}
		return b;
	}

	static String goodScale(State s, JsonObject st) {
		// The satisfaction text from the stats of every comment on the stylist.
		return State.satisfaction(State.stats(s.commentsOf("stylistId", st.get("stylistId").getAsInt())));
	}

	static String district(State s, int tId) {
		// The name of the district with this tId, or "" when none matches.
		for (JsonObject a : s.areas) {
			if (a.get("tId").getAsInt() == tId) {
				return a.get("tName").getAsString();
			}
		}
		return "";
	}

	static String now() {
		// Minute precision in the same format as the seeded addTime and endTime.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}
}
