/*
 * Backend stand-in (see Server): buy-now's single-item order (api-a.md V-06). A new call makes an
 * unpaid order in State.orders; a call with orderSn answers that unpaid order again.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

class PlaceApi {

	static void register(Server sv) {
		sv.v1("order/place", (r, s) -> {
			State.User u = s.needUser(r);
			JsonObject o;
			if (r.has("orderSn")) {
				o = s.orders.get(r.str("orderSn"));
				if (o == null || !u.userId.equals(Server.str(o, "userId"))) {
					throw new Server.ApiError(Server.ERR, "订单不存在");
				}
				if (!"unpaid".equals(Server.str(o, "status"))) {
					throw new Server.ApiError(Server.ERR, "订单已支付");
				}
			} else {
				JsonObject it = s.item(r.str("itemId"));
				String norms = r.str("normsId");
				if (!CatalogueApi.normsOk(it, norms)) {
					throw new Server.ApiError(Server.ERR, "请选择规格");
				}
				String sn = String.valueOf(100000000000L + s.nextId());
				o = Server.obj("orderSn", sn, "orderId", sn, "userId", u.userId, "status", "unpaid",
						"itemId", it.get("itemId").getAsInt(), "normsId", norms, "quantity", 1,
						"priceAll", CatalogueApi.money(price(it, norms)), "addTime", System.currentTimeMillis() / 1000);
				s.orders.put(sn, o);
			}
			JsonObject it = s.item(Server.str(o, "itemId"));
			String norms = Server.str(o, "normsId");
			double total = price(it, norms);
			double third = Math.max(0, total - u.balance);
			return Server.obj("orderSn", o.get("orderSn"), "itemId", Server.str(it, "itemId"), "normsId", norms,
					"salonName", s.salons.get(it.get("salonId").getAsInt()).get("name"), "itemName", it.get("name"),
					"normsDescription", normsText(it, norms), "quantity", 1, "totalAmount", CatalogueApi.money(total),
					"buyLimits", Arrays.asList("周末节假日通用", "无需预约"), "useLimit", "限本店使用",
					"userBalance", String.format(java.util.Locale.ROOT, "%.2f", u.balance),
					"payableAmount", CatalogueApi.money(total),
					"thirdpayAmount", String.format(java.util.Locale.ROOT, "%.2f", third));
		});
	}

	/** The price of the chosen norms, or the item's own for an item without norms. */
	static double price(JsonObject it, String norms) {
		if (it.has("norms")) {
			for (JsonElement e : it.getAsJsonObject("norms").asMap().values()) {
				if (Server.str(e.getAsJsonObject(), "normsId").equals(norms)) {
					return e.getAsJsonObject().get("price").getAsDouble();
				}
			}
		}
		return it.get("price").getAsDouble();
	}

	/** The chosen format names, e.g. "短发,日本药水"; "" for an item without norms. */
	static String normsText(JsonObject it, String norms) {
		if (!it.has("norms")) {
			return "";
		}
		for (Map.Entry<String, JsonElement> e : it.getAsJsonObject("norms").entrySet()) {
			if (!Server.str(e.getValue().getAsJsonObject(), "normsId").equals(norms)) {
				continue;
			}
			List<String> names = new ArrayList<String>();
			for (String fid : e.getKey().split(",")) {
				for (JsonElement ft : it.getAsJsonArray("formatTypes")) {
					for (JsonElement d : ft.getAsJsonObject().getAsJsonArray("detail")) {
						if (Server.str(d.getAsJsonObject(), "formatId").equals(fid)) {
							names.add(Server.str(d.getAsJsonObject(), "name"));
						}
					}
				}
			}
			return String.join(",", names);
		}
		return "";
	}
}
