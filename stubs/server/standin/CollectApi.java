/*
 * Backend stand-in (see Server): the user's collections, listed from what the
 * item and salon pages collected (State.User.collectItems, collectSalons).
 */
package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

class CollectApi {

	static void register(Server sv) {
		// 20 a page, no pageSize is sent
		sv.v1("user/salon-collection", (r, s) -> {
			State.User u = s.needUser(r);
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (int id : ids(u.collectSalons)) {
				rows.add(ShopApi.card(r, s, s.salon(String.valueOf(id))));
			}
			return Server.obj("salons", Server.page(rows, r.pageNum(), 20), "salonNum", u.collectSalons.size(),
					"itemNum", u.collectItems.size());
		});
		// the counts of both tabs in other
		sv.index("User", "favoritesItem", (r, s) -> {
			State.User u = s.needUser(r);
			double la = r.dbl("addrlati", 0);
			double lo = r.dbl("addrlong", 0);
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (int id : ids(u.collectItems)) {
				JsonObject it = s.item(String.valueOf(id));
				JsonObject salon = s.salons.get(it.get("salonId").getAsInt());
				rows.add(Server.obj("itemId", it.get("itemId"), "itemName", it.get("name"), "salonName", salon.get("name"),
						"itemShowType", 1, "itemType", "1", "img", it.get("logo"),
						"minPrice", CatalogueApi.money(CatalogueApi.minPrice(it)),
						"minPriceOri", CatalogueApi.money(CatalogueApi.minPriceOri(it)), "minPriceGroup", 0,
						"companyName", "", "dist", State.dist(la, lo, salon), "areaName", s.areaName(salon)));
			}
			return Server.obj("main", Server.page(rows, r.num("page", 1), r.pageSize(20)),
					"other", Server.obj("salonNum", u.collectSalons.size(), "itemNum", u.collectItems.size(),
							"companyIcon", ""));
		});
	}

	/** The collected ids in order. */
	static TreeSet<Integer> ids(java.util.Set<String> set) {
		TreeSet<Integer> ids = new TreeSet<Integer>();
		for (String id : set) {
			ids.add(State.toInt(id));
		}
		return ids;
	}
}
