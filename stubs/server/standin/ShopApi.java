/*
 * Backend stand-in (see Server): the shops and stylists: salon lists, salon detail, branches,
 * salon collection, stylist lists, home page, works, likes and bookings.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ShopApi {

	static void register(Server sv) {
		// by district, zone and keyword; nearest first when located; 5 a page unless asked
		sv.v1("salon/nearby", (r, s) -> {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject salon : salons(r, s, r.num("district", 0), r.num("zone", 0))) {
				if (salon.get("name").getAsString().contains(r.str("keyword"))
						|| salon.get("addr").getAsString().contains(r.str("keyword"))) {
					rows.add(card(r, s, salon));
				}
			}
			return Server.obj("salons", Server.page(rows, r.pageNum(), r.pageSize(5)));
		});
		// the starred salons, no paging
		sv.v1("salon/praise", (r, s) -> {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject salon : salons(r, s, r.num("district", 0), r.num("zone", 0))) {
				if (salon.get("stars").getAsInt() > 0) {
					rows.add(card(r, s, salon));
				}
			}
			return Server.obj("salons", rows);
		});
		// the other salons of the same group
		sv.v1("salon/branch", (r, s) -> {
			JsonObject me = s.salon(r.str("salonId"));
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject salon : salons(r, s, 0, 0)) {
				if (salon != me && salon.get("group").equals(me.get("group"))) {
					rows.add(card(r, s, salon));
				}
			}
			return Server.obj("salons", Server.page(rows, r.pageNum(), r.pageSize(5)));
		});
		sv.index("Salon", "index", (r, s) -> {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject salon : salons(r, s, r.num("district", 0), 0)) {
				rows.add(card(r, s, salon));
			}
			return Server.obj("main", Server.page(rows, r.num("page", 1), r.pageSize(5)),
					"other", Server.obj("totalNum", rows.size()));
		});
		// the app ignores the reply
		sv.index("Salon", "getZone", (r, s) -> Server.obj("main", s.areas));
		// items grouped by category; item rows carry no itemTypeId
		sv.v1("salon/salon-detail", (r, s) -> {
			JsonObject salon = s.salon(r.str("salonId"));
			int id = salon.get("salonId").getAsInt();
			State.User u = s.user(r);
			int[] n = State.stats(s.commentsOf("salonId", id));
			int branches = 0;
			for (JsonObject o : s.salons.values()) {
				if (o != salon && o.get("group").equals(salon.get("group"))) {
					branches++;
				}
			}
			List<JsonObject> imgs = new ArrayList<JsonObject>();
			for (int i = 1; i <= 3; i++) {
				String img = "http://img.salonapp.example/salon/" + id + "_" + i + ".jpg";
				imgs.add(Server.obj("img", img, "thumbimg", img));
			}
			Map<String, List<JsonObject>> groups = new LinkedHashMap<String, List<JsonObject>>();
			for (JsonObject it : s.items.values()) {
				if (it.get("salonId").getAsInt() == id) {
					groups.computeIfAbsent(it.get("category").getAsString(), k -> new ArrayList<JsonObject>())
							.add(Server.obj("itemId", Server.str(it, "itemId"), "name", it.get("name"),
									"price", CatalogueApi.money(CatalogueApi.minPrice(it)),
									"priceOri", CatalogueApi.money(CatalogueApi.minPriceOri(it)),
									"priceGroup", Server.str(it, "priceGroup")));
				}
			}
			List<JsonObject> item = new ArrayList<JsonObject>();
			for (Map.Entry<String, List<JsonObject>> g : groups.entrySet()) {
				item.add(Server.obj("type", g.getKey(), "list", g.getValue()));
			}
			return Server.obj("salon", Server.obj("name", salon.get("name"),
					"collected", u != null && u.collectSalons.contains(String.valueOf(id)) ? 1 : 0, "img", imgs,
					"lati", Server.str(salon, "lati"), "lng", Server.str(salon, "lng"), "addr", salon.get("addr"),
					"tel", salon.get("tel"), "branchNum", branches, "commentNum", n[0],
					"satisfaction", State.satisfaction(n), "verySatisfy", n[1], "satisfy", n[2], "unsatisfy", n[3],
					"teamImg", imgs.subList(0, 1), "stars", salon.get("stars")), "item", item);
		});
		// isCollect 2 now collected, 1 not
		sv.index("User", "collectSalon", (r, s) -> {
			State.User u = s.needUser(r);
			String id = Server.str(s.salon(r.str("salonId")), "salonId");
			boolean on = u.collectSalons.add(id) || !u.collectSalons.remove(id);
			return Server.obj("main", Server.obj("isCollect", on ? 2 : 1, "info", on ? "收藏成功" : "已取消收藏"));
		});
		// sort 1 nearest (or by id), 2 most liked, 3 most reviewed
		sv.v1("stylist/list", (r, s) -> {
			List<JsonObject> list = new ArrayList<JsonObject>();
			int salonId = r.num("salonId", 0);
			int district = r.num("district", 0);
			int area = r.num("area", 0);
			int grade = r.num("grade", 0);
			for (JsonObject st : s.stylists.values()) {
				JsonObject salon = s.salons.get(st.get("salonId").getAsInt());
				if ((salonId == 0 || salon.get("salonId").getAsInt() == salonId)
						&& (district == 0 || salon.get("district").getAsInt() == district)
						&& s.inZone(salon, area)
						&& (grade == 0 || st.get("grade").getAsInt() == grade)) {
					list.add(st);
				}
			}
			int sort = r.num("sort", 1);
			double la = r.dbl("lati", 0);
			double lo = r.dbl("long", 0);
			if (sort == 2) {
				list.sort(Comparator.comparingInt(st -> -likes(s, st)));
			} else if (sort == 3) {
				list.sort(Comparator.comparingInt(st -> -s.commentsOf("stylistId", st.get("stylistId").getAsInt()).size()));
			} else if (la != 0 || lo != 0) {
				list.sort(Comparator.comparingDouble(st -> State.km(la, lo, s.salons.get(st.get("salonId").getAsInt()))));
			}
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject st : list) {
				JsonObject salon = s.salons.get(st.get("salonId").getAsInt());
				rows.add(Server.obj("stylistId", st.get("stylistId"), "img", st.get("img"), "name", st.get("name"),
						"grade", st.get("gradeName"), "salonname", salon.get("name"), "areaName", s.areaName(salon),
						"distance", State.dist(r, salon)));
			}
			return Server.page(rows, r.pageNum(), r.pageSize(20));
		});
		// collected 1 liked, 0 not
		sv.v1("stylist/homepage", (r, s) -> {
			JsonObject st = s.stylist(r.str("stylistId"));
			JsonObject salon = s.salons.get(st.get("salonId").getAsInt());
			State.User u = s.user(r);
			int[] n = State.stats(s.commentsOf("stylistId", st.get("stylistId").getAsInt()));
			List<JsonObject> imgs = new ArrayList<JsonObject>();
			String img = "http://img.salonapp.example/salon/" + salon.get("salonId") + "_1.jpg";
			imgs.add(Server.obj("img", img, "thumbimg", img));
			return Server.obj("stylist", Server.obj("name", st.get("name"), "img", st.get("img"), "job", st.get("job"),
					"grade", st.get("gradeName"), "signature", st.get("signature"), "likenum", likes(s, st),
					"desc", st.get("desc"), "appointedNum", appointed(s, st), "satisfaction", State.satisfaction(n),
					"collected", u != null && u.likeStylists.contains(Server.str(st, "stylistId")) ? 1 : 0,
					"commentNum", n[0]),
					"salon", Server.obj("name", salon.get("name"), "area", s.areaName(salon), "addr", salon.get("addr"),
							"salonId", salon.get("salonId"), "lng", salon.get("lng"), "lati", salon.get("lati"),
							"dist", State.dist(r, salon), "imgs", imgs));
		});
		// every work, no paging
		sv.v1("stylist/works", (r, s) -> works(s.stylist(r.str("stylistId"))));
		// keeps the booking {appointmentId, userId, stylistId, salonId, serviceItem, date
		// ("YYYY-M-D"), addTime (seconds)}, for the detail and the user's hairdressers
		sv.v1("stylist/make-appointment", (r, s) -> {
			State.User u = s.needUser(r);
			JsonObject st = s.stylist(r.str("stylistId"));
			if (!r.has("serviceItem") || !r.has("appointTime")) {
				throw new Server.ApiError(Server.ERR, "请选择服务项目和时间");
			}
			int id = s.nextId();
			s.appointments.put(id, Server.obj("appointmentId", id, "userId", u.userId, "stylistId", st.get("stylistId"),
					"salonId", st.get("salonId"), "serviceItem", r.str("serviceItem"), "date", r.str("appointTime"),
					"addTime", System.currentTimeMillis() / 1000));
			return Server.obj("appointmentId", id);
		});
		sv.v1("stylist/appointment-detail", (r, s) -> {
			State.User u = s.needUser(r);
			JsonObject a = s.appointments.get(r.num("appointmentId", -1));
			if (a == null || !Server.str(a, "userId").equals(u.userId)) {
				throw new Server.ApiError(Server.ERR, "预约不存在");
			}
			JsonObject st = s.stylists.get(a.get("stylistId").getAsInt());
			JsonObject salon = s.salons.get(a.get("salonId").getAsInt());
			return Server.obj("appointment", Server.obj("date", a.get("date"), "serviceItem", a.get("serviceItem"),
					"appointmentId", a.get("appointmentId")),
					"salon", Server.obj("addr", salon.get("addr"), "area", s.areaName(salon), "distance", State.dist(r, salon),
							"salonId", salon.get("salonId"), "name", salon.get("name"), "tel", salon.get("tel"),
							"lati", salon.get("lati"), "lng", salon.get("lng")),
					"stylist", Server.obj("grade", st.get("gradeName"), "id", st.get("stylistId"), "name", st.get("name"),
							"img", st.get("img"), "phone", st.get("phone")));
		});
		sv.index("Stylist", "index", (r, s) -> {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject st : s.stylists.values()) {
				if (Server.str(st, "salonId").equals(r.str("salonId"))) {
					rows.add(Server.obj("stylistId", st.get("stylistId"), "stylistImg", st.get("img"),
							"stylistName", st.get("name"), "likeNum", likes(s, st), "job", st.get("job"),
							"sNumber", st.get("sNumber")));
				}
			}
			return Server.obj("main", Server.page(rows, r.num("page", 1), r.pageSize(20)),
					"other", Server.obj("totalNum", rows.size()));
		});
		// isCollect 2 liked, 1 not; teamList pages
		sv.index("Stylist", "teamDetail", (r, s) -> {
			JsonObject st = s.stylist(r.str("stylistId"));
			State.User u = s.user(r);
			List<JsonObject> team = new ArrayList<JsonObject>();
			for (JsonElement w : works(st)) {
				JsonObject img = w.getAsJsonObject().getAsJsonArray("images").get(0).getAsJsonObject();
				team.add(Server.obj("commoditiesImg", img.getAsJsonObject("image").get("url"),
						"thumbImg", img.getAsJsonObject("thumb").get("url"), "desc", w.getAsJsonObject().get("desc")));
			}
			return Server.obj("main", Server.obj("stylist", Server.obj("stylistImg", st.get("img"),
					"stylistName", st.get("name"), "signature", st.get("signature"), "job", st.get("job"),
					"likeNum", likes(s, st),
					"isCollect", u != null && u.likeStylists.contains(Server.str(st, "stylistId")) ? 2 : 1),
					"teamList", Server.page(team, r.num("page", 1), r.pageSize(20))),
					"other", Server.obj("totalNum", team.size()));
		});
		// like toggle; isCollect 2 liked, 1 not
		sv.index("Stylist", "appraisal", (r, s) -> {
			State.User u = s.needUser(r);
			String id = Server.str(s.stylist(r.str("stylistId")), "stylistId");
			boolean on = u.likeStylists.add(id) || !u.likeStylists.remove(id);
			return Server.obj("main", Server.obj("isCollect", on ? 2 : 1, "info", on ? "点赞成功" : "已取消点赞"));
		});
	}

	/** Salons of a district and zone (0 all); nearest first when located. */
	static List<JsonObject> salons(Req r, State s, int district, int zone) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject salon : s.salons.values()) {
			if ((district == 0 || salon.get("district").getAsInt() == district)
					&& s.inZone(salon, zone)) {
				out.add(salon);
			}
		}
		double la = r.dbl("lati", 0);
		double lo = r.dbl("long", 0);
		if (la != 0 || lo != 0) {
			out.sort(Comparator.comparingDouble(salon -> State.km(la, lo, salon)));
		}
		return out;
	}

	/** A salon as the salon lists and collections show it. */
	static JsonObject card(Req r, State s, JsonObject salon) {
		int[] n = State.stats(s.commentsOf("salonId", salon.get("salonId").getAsInt()));
		return Server.obj("salonId", salon.get("salonId"), "name", salon.get("name"), "commentNum", n[0],
				"satisfy", n[1] + n[2], "satisfaction", State.satisfaction(n), "areaName", s.areaName(salon),
				"dist", State.dist(r, salon), "img", CatalogueApi.logo(salon), "stars", salon.get("stars"));
	}

	/** Seed likes plus the users who like the stylist. */
	static int likes(State s, JsonObject st) {
		int n = st.get("likes").getAsInt();
		for (State.User u : s.users.values()) {
			if (u.likeStylists.contains(Server.str(st, "stylistId"))) {
				n++;
			}
		}
		return n;
	}

	/** Seed bookings plus the bookings kept for the stylist. */
	static int appointed(State s, JsonObject st) {
		int n = st.get("appointedNum").getAsInt();
		for (JsonObject a : s.appointments.values()) {
			if (a.get("stylistId").getAsInt() == st.get("stylistId").getAsInt()) {
				n++;
			}
		}
		return n;
	}

	/** The stylist's own works (its record's), each image with a half-size thumb. */
	static JsonArray works(JsonObject st) {
		JsonArray out = new JsonArray();
		for (JsonElement e : st.getAsJsonArray("works")) {
			JsonObject w = e.getAsJsonObject();
			List<JsonObject> imgs = new ArrayList<JsonObject>();
			for (JsonElement i : w.getAsJsonArray("images")) {
				JsonObject img = i.getAsJsonObject();
				JsonObject thumb = Server.obj("url", img.get("url"), "width", img.get("width").getAsInt() / 2,
						"height", img.get("height").getAsInt() / 2);
				imgs.add(Server.obj("image", img, "thumb", thumb));
			}
			out.add(Server.obj("id", w.get("id"), "desc", w.get("desc"),
					"time", w.get("time"), "images", imgs));
		}
		return out;
	}
}
