/*
 * Backend stand-in (see Server): the catalogue: districts, price ranges, item lists, item detail,
 * comments, item collection, adding to the cart and buy-now's anti-fraud log.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Registers the catalogue routes on a Server; find, inRange and the price helpers filter and price
 * items, and BountyApi reuses sorted and logo.
 */
class CatalogueApi {

	/**
	 * Indexed directly by satisfyType, so slot 0 is blank and the values 1 to 3 name the levels;
	 * the routes below expect satisfyType between 0 and 3.
	 */
	static final String[] SATISFY = {"", "非常满意", "满意", "不满意"};

	static void register(Server sv) {
		// a top-level array, never empty
		sv.v1("location/allArea", (r, s) -> s.areas);
		// the same districts, lower-case keys
		sv.index("item", "getArea", (r, s) -> {
			List<JsonObject> main = new ArrayList<JsonObject>();
			for (JsonObject a : s.areas) {
				main.add(Server.obj("tid", a.get("tId"), "tname", a.get("tName")));
			}
			return Server.obj("main", main);
		});
		sv.index("Item", "priceRange", (r, s) -> {
			List<JsonObject> ranges = new ArrayList<JsonObject>();
			// Only rangeId and rangeTitle are sent; min and max stay on the server for inRange.
			for (JsonElement e : s.seed.getAsJsonArray("priceRanges")) {
				ranges.add(Server.obj("rangeId", e.getAsJsonObject().get("rangeId"),
						"rangeTitle", e.getAsJsonObject().get("rangeTitle")));
			}
			return Server.obj("main", Server.obj("priceRange", ranges, "timeSale", s.seed.get("timeSale")));
		});
		// rows by type, district, zone and price range; nearest first when located
		sv.v1("salon/item-list", (r, s) -> {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject it : find(s, r.str("type"), r.num("district", 0), r.num("zone", 0),
					r.dbl("lati", 0), r.dbl("long", 0))) {
				// A priceTag of 0, or one matching no range, lets every item through, because
				// inRange returns true when no range matches.
				if (!inRange(s, r.num("priceTag", 0), minPrice(it))) {
					continue;
				}
				JsonObject salon = s.salons.get(it.get("salonId").getAsInt());
				rows.add(Server.obj("itemId", Server.str(it, "itemId"), "itemName", it.get("name"),
						"salonName", salon.get("name"), "price", money(minPrice(it)),
						"priceOri", money(minPriceOri(it)), "priceGroup", it.get("priceGroup"),
						"dist", State.dist(r, salon), "area", s.areaName(salon),
						"itemLogo", Server.obj("img", it.get("logo"))));
			}
			return Server.page(rows, r.pageNum(), r.pageSize(20));
		});
		// addrLong carries the latitude, addrLati the longitude
		sv.index("Item", "index", (r, s) -> {
			double la = r.dbl("addrLati", 0);
			double lo = r.dbl("addrLong", 0);
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject it : find(s, r.str("type"), r.num("district", 0), 0, la, lo)) {
				JsonObject salon = s.salons.get(it.get("salonId").getAsInt());
				String img = "";
				// stylistImg is the first stylist met in s.stylists that works at the item's
				// salon, or "" when there is none.
				for (JsonObject st : s.stylists.values()) {
					if (st.get("salonId").equals(salon.get("salonId"))) {
						img = Server.str(st, "img");
						break;
					}
				}
				rows.add(Server.obj("itemId", Server.str(it, "itemId"), "stylistImg", img, "itemName", it.get("name"),
						"minPrice", money(minPrice(it)), "salonName", salon.get("name"),
						"areaName", s.areaName(salon), "dist", State.dist(la, lo, salon),
						"minPriceGroup", it.get("priceGroup"), "companyName", "", "companyIcon", ""));
			}
			// totalNum counts all matching items before paging.
			return Server.obj("main", Server.page(rows, r.num("page", 1), r.pageSize(20)),
					"other", Server.obj("totalNum", rows.size()));
		});
		sv.index("Item", "getItemManBanner", (r, s) -> Server.obj("main", Server.obj("banner", s.seed.get("banner"))));
		sv.v1("salon/item-detail", (r, s) -> {
			JsonObject it = s.item(r.str("itemId"));
			JsonObject salon = s.salons.get(it.get("salonId").getAsInt());
			State.User u = s.user(r);
			int id = it.get("itemId").getAsInt();
			// The list is sorted newest first, so cs.get(0) below is the newest comment.
			List<JsonObject> cs = sorted(s.commentsOf("itemId", id));
			int[] n = State.stats(cs);
			JsonObject format = new JsonObject();
			// format stays empty for items without norms.
			if (it.has("norms")) {
				format.add("norms", it.get("norms"));
				format.add("formatTypes", it.get("formatTypes"));
			}
			// collected is 1 when the user has collected the item; anonymous users always get 0.
			JsonObject item = Server.obj("logo", it.get("logo"), "name", it.get("name"), "sold", it.get("sold"),
					"desc", Server.str(it, "category") + "，含洗发和造型", "collected", u != null && u.collectItems.contains(String.valueOf(id)) ? 1 : 0,
					"isDown", 0, "specType", 1, "limits", Arrays.asList("周末节假日通用", "无需预约"),
					"useLimit", "限本店使用", "expTime", "购买后90天内有效", "promiseUrl", "http://m.salonapp.example/promise.html",
					"commentNum", n[0], "verySatisfy", n[1], "satisfy", n[2], "unsatisfy", n[3],
					"price", money(minPrice(it)), "maxPrice", money(maxPrice(it, "price")),
					"priceOri", money(minPriceOri(it)), "maxPriceOri", money(maxPrice(it, "priceOri")),
					"priceGroup", "0", "maxPriceGroup", "0");
			// The salon block takes its stats from comments on the salon, not on this item.
			int[] sn = State.stats(s.commentsOf("salonId", salon.get("salonId").getAsInt()));
			JsonObject sal = Server.obj("salonId", Server.str(salon, "salonId"), "logo", logo(salon), "name", salon.get("name"),
					"commentNum", sn[0], "satisfaction", State.satisfaction(sn), "lati", Server.str(salon, "lati"),
					"lng", Server.str(salon, "lng"), "addr", salon.get("addr"), "dist", State.dist(r, salon),
					"stars", salon.get("stars"));
			List<JsonObject> stylists = new ArrayList<JsonObject>();
			for (JsonObject st : s.stylists.values()) {
				if (st.get("salonId").equals(salon.get("salonId"))) {
					stylists.add(Server.obj("img", st.get("img")));
				}
			}
			JsonObject comment = null;
			// comment is null when the item has no comments.
			if (cs.size() > 0) {
				JsonObject c = cs.get(0);
				List<JsonObject> imgs = new ArrayList<JsonObject>();
				for (JsonElement e : c.getAsJsonArray("images")) {
					imgs.add(Server.obj("img", e.getAsJsonObject().get("url"), "thumbimg", e.getAsJsonObject().get("url")));
				}
				comment = Server.obj("img", c.get("avatar"), "phone", c.get("phone"), "time", c.get("createTime"),
						"satisfy", SATISFY[c.get("satisfyType").getAsInt()], "content", c.get("content"),
						"commentImg", imgs, "reply", c.get("reply"));
			}
			return Server.obj("format", format, "item", item, "salon", sal, "comment", comment, "stylists", stylists,
					"addedServices", Arrays.asList(Server.obj("logo", "http://img.salonapp.example/service/wash.png",
							"name", "免费洗发", "detail", "含洗发和吹干")));
		});
		// the newest first; stats count every comment on the target
		for (final String t : new String[] {"item", "salon", "stylist"}) {
			sv.v1("comment/" + t, (r, s) -> {
				// A missing id reads as -1.
				List<JsonObject> all = sorted(s.commentsOf(t + "Id", r.num(t + "Id", -1)));
				int type = r.num("satisfyType", 0);
				// Any value but "false" keeps only comments with text.
				boolean text = !"false".equals(r.str("contentNotBlank"));
				List<JsonObject> rows = new ArrayList<JsonObject>();
				for (JsonObject c : all) {
					if ((type == 0 || c.get("satisfyType").getAsInt() == type) && (!text || !Server.str(c, "content").isEmpty())) {
						List<JsonObject> imgs = new ArrayList<JsonObject>();
						for (JsonElement e : c.getAsJsonArray("images")) {
							JsonElement url = e.getAsJsonObject().get("url");
							imgs.add(Server.obj("image", Server.obj("url", url), "thumb", Server.obj("url", url)));
						}
						rows.add(Server.obj("avatar", c.get("avatar"), "phone", c.get("phone"), "createTime", c.get("createTime"),
								"satisfyType", SATISFY[c.get("satisfyType").getAsInt()], "content", c.get("content"),
								"images", imgs, "reply", c.get("reply")));
					}
				}
				// The stats cover all comments on the target, not just the rows left after the
				// filters.
				int[] n = State.stats(all);
				return Server.obj("data", Server.page(rows, r.pageNum(), r.pageSize(10)),
						"stats", Server.obj("satisfaction", State.satisfaction(n), "commentNum", String.valueOf(n[0]),
								"verySatisfiedNum", String.valueOf(n[1]), "satisfiedNum", String.valueOf(n[2]),
								"unsatisfiedNum", String.valueOf(n[3])));
			});
		}
		// buy-now's anti-fraud log; the app ignores the reply
		sv.v1("anti/order/instant/submit", (r, s) -> OrderApi.anti(s, r, "instant/submit"));
		// isCollect 2 now collected, 1 not
		sv.index("User", "collectItem", (r, s) -> {
			State.User u = s.needUser(r);
			String id = Server.str(s.item(r.str("itemId")), "itemId");
			// Toggles: add adds a new id and the user ends collected (2); for an id already held,
			// add returns false, remove takes it out and the result is 1. This relies on add
			// returning false for an id already present, as a Set's add does.
			boolean on = u.collectItems.add(id) || !u.collectItems.remove(id);
			return Server.obj("main", Server.obj("isCollect", on ? 2 : 1, "info", on ? "收藏成功" : "已取消收藏"));
		});
		// one line per (item, norms); adding again raises its quantity
		sv.index("Shopcart", "add", (r, s) -> {
			State.User u = s.needUser(r);
			JsonObject it = s.item(r.str("itemId"));
			String norms = r.str("salonNormsId");
			// An item with norms needs one of its normsId values; an item without norms needs "".
			if (!normsOk(it, norms)) {
				throw new Server.ApiError(Server.ERR, "请选择规格");
			}
			// A line matches on both itemId and normsId, so another norms of the same item starts
			// a new line.
			for (JsonObject c : u.cart) {
				if (Server.str(c, "itemId").equals(Server.str(it, "itemId")) && Server.str(c, "normsId").equals(norms)) {
					c.addProperty("quantity", c.get("quantity").getAsInt() + 1);
					return null;
				}
			}
			u.cart.add(Server.obj("cartItemId", String.valueOf(s.nextId()), "salonId", Server.str(it, "salonId"),
					"itemId", Server.str(it, "itemId"), "normsId", norms, "quantity", 1));
			return null;
		});
	}

	/** Items of the given types ("2,3"; "" all), district and zone (0 all); nearest first when located. */
	static List<JsonObject> find(State s, String types, int district, int zone, double la, double lo) {
		// types is comma separated, e.g. "2,3" keeps items of type 2 or 3.
		List<String> ts = Arrays.asList(types.split(","));
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject it : s.items.values()) {
			JsonObject salon = s.salons.get(it.get("salonId").getAsInt());
			// The isEmpty check is needed because "".split(",") gives one empty string, which no
			// typeId would match.
			if ((types.isEmpty() || ts.contains(Server.str(it, "typeId")))
					&& (district == 0 || salon.get("district").getAsInt() == district)
					&& s.inZone(salon, zone)) {
				out.add(it);
			}
		}
		// (0, 0) means the caller is not located and the map order is kept; the sort is stable, so
		// items at the same distance keep that order.
		if (la != 0 || lo != 0) {
			out.sort(Comparator.comparingDouble(it -> State.km(la, lo, s.salons.get(it.get("salonId").getAsInt()))));
		}
		return out;
	}

	/**
	 * A range covers min up to but not including max, so a price equal to max falls in the next
	 * range.
	 */
	static boolean inRange(State s, int rangeId, double price) {
		for (JsonElement e : s.seed.getAsJsonArray("priceRanges")) {
			JsonObject g = e.getAsJsonObject();
			if (g.get("rangeId").getAsInt() == rangeId) {
				return price >= g.get("min").getAsDouble() && price < g.get("max").getAsDouble();
			}
		}
		return true;
	}

	/** True when norms names one of the item's norms, or is "" for an item without them. */
	static boolean normsOk(JsonObject it, String norms) {
		// Without norms only "" is accepted.
		if (!it.has("norms")) {
			return norms.isEmpty();
		}
		for (JsonElement e : it.getAsJsonObject("norms").asMap().values()) {
			if (Server.str(e.getAsJsonObject(), "normsId").equals(norms)) {
				return true;
			}
		}
		return false;
	}

	static double minPrice(JsonObject it) {
		return price(it, "price", true);
	}

	static double minPriceOri(JsonObject it) {
		return price(it, "priceOri", true);
	}

	static double maxPrice(JsonObject it, String k) {
		return price(it, k, false);
	}

	/**
	 * Without norms the item's own field is returned; with norms priced 58 and 78 the minimum is
	 * 58 and the maximum 78.
	 */
	private static double price(JsonObject it, String k, boolean min) {
		if (!it.has("norms")) {
			return it.get(k).getAsDouble();
		}
		// An empty norms object gives Double.MAX_VALUE for a minimum and 0 for a maximum.
		double p = min ? Double.MAX_VALUE : 0;
		for (JsonElement e : it.getAsJsonObject("norms").asMap().values()) {
			double v = e.getAsJsonObject().get(k).getAsDouble();
			p = min ? Math.min(p, v) : Math.max(p, v);
		}
		return p;
	}

	/** "58" for whole amounts, else "58.50". */
	static String money(double v) {
		// 58.0 gives "58", 58.5 gives "58.50".
		return v == Math.rint(v) ? String.valueOf((long) v) : String.format(java.util.Locale.ROOT, "%.2f", v);
	}

	static String logo(JsonObject salon) {
		// Built from the salon id, e.g. salon 3 gets ".../salon/3.jpg".
		return "http://img.salonapp.example/salon/" + salon.get("salonId").getAsInt() + ".jpg";
	}

	static List<JsonObject> sorted(List<JsonObject> cs) {
		// Sorts the given list in place, newest first, by comparing createTime as text, which puts
		// them in time order when every createTime has the same fixed-width form.
		cs.sort((a, b) -> Server.str(b, "createTime").compareTo(Server.str(a, "createTime")));
		return cs;
	}
}
