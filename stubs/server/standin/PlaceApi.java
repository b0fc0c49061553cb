/*
 * Backend stand-in (see Server): buy-now's single-item order. A new call makes an
 * unpaid order in State.orders with the user's best voucher; a call with orderSn re-prices that
 * unpaid order with the chosen voucherId ("" for none). Prices and amounts as OrderApi's cart orders.
 */
package standin;

import com.google.gson.JsonObject;

class PlaceApi {

	static void register(Server sv) {
		sv.v1("order/place", (r, s) -> {
			State.User u = s.needUser(r);
			JsonObject o;
			String vId = r.str("voucherId");
			if (r.has("orderSn")) {
				o = OrderApi.unpaid(s, u, r.str("orderSn"));
			} else {
				JsonObject it = s.item(r.str("itemId"));
				String norms = r.str("normsId");
				if (!CatalogueApi.normsOk(it, norms)) {
					throw new Server.ApiError(Server.ERR, "请选择规格");
				}
				String sn = String.valueOf(100000000000L + s.nextId());
				o = Server.obj("orderSn", sn, "orderId", sn, "userId", u.userId, "status", "unpaid",
						"itemId", it.get("itemId").getAsInt(), "normsId", norms, "quantity", 1,
						"priceAll", CatalogueApi.money(OrderApi.price(it, norms)), "addTime", OrderApi.now());
				s.orders.put(sn, o);
				vId = OrderApi.best(s, u, OrderApi.total(s, o));
			}
			JsonObject v = vId.isEmpty() ? null : OrderApi.usable(s, u, vId, OrderApi.total(s, o));
			o.addProperty("vId", vId);
			JsonObject it = s.item(Server.str(o, "itemId"));
			String norms = Server.str(o, "normsId");
			JsonObject out = OrderApi.amounts(s, u, o, v);
			out.addProperty("orderSn", Server.str(o, "orderSn"));
			out.addProperty("itemId", Server.str(it, "itemId"));
			out.addProperty("normsId", norms);
			out.add("salonName", s.salon(Server.str(it, "salonId")).get("name"));
			out.add("itemName", it.get("name"));
			out.addProperty("normsDescription", OrderApi.normsText(it, norms));
			out.addProperty("quantity", 1);
			out.addProperty("totalAmount", CatalogueApi.money(OrderApi.total(s, o)));
			out.add("buyLimits", Server.arr(OrderApi.LIMITS));
			out.addProperty("useLimit", OrderApi.USE_LIMIT);
			return out;
		});
	}
}
