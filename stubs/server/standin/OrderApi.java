/*
 * Backend stand-in (see Server): the cart, cart orders and their pricing with vouchers, balance
 * pay that makes tickets, the pay SDKs' order params, anti-fraud logs, unpaid orders, tickets and
 * refunds, vouchers and redeem codes.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class OrderApi {

	static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
	static final List<String> LIMITS = Arrays.asList("周末节假日通用", "无需预约");
	static final String USE_LIMIT = "限本店使用";

	static void register(Server sv) {
		// redeem codes that exist before any request: two fresh, one already used
		State st = sv.state();
		addCode(st, "CM20A8", "新客立减券", 20, 50, "");
		addCode(st, "CM10B6", "洗剪吹立减券", 10, 0, "");
		addCode(st, "CM30C2", "烫染立减券", 30, 200, "0");

		sv.v1("cart/quantity", (r, s) -> Server.obj("totalQuantity", quantity(s.needUser(r))));
		// the cart lines grouped by salon, in the order they were added
		sv.v1("cart/list", (r, s) -> {
			State.User u = s.needUser(r);
			Map<String, List<JsonObject>> bySalon = new LinkedHashMap<String, List<JsonObject>>();
			for (JsonObject c : u.cart) {
				bySalon.computeIfAbsent(Server.str(c, "salonId"), k -> new ArrayList<JsonObject>()).add(c);
			}
			List<JsonObject> salons = new ArrayList<JsonObject>();
			for (Map.Entry<String, List<JsonObject>> e : bySalon.entrySet()) {
				List<JsonObject> items = new ArrayList<JsonObject>();
				for (JsonObject c : e.getValue()) {
					JsonObject it = s.item(Server.str(c, "itemId"));
					items.add(Server.obj("cartItemId", c.get("cartItemId"), "itemId", Server.str(it, "itemId"),
							"itemName", it.get("name"), "discountPrice", CatalogueApi.money(price(it, Server.str(c, "normsId"))),
							"normsDescription", normsText(it, Server.str(c, "normsId")), "quantity", c.get("quantity"),
							"useLimit", USE_LIMIT, "buyLimits", LIMITS));
				}
				salons.add(Server.obj("salonId", e.getKey(), "salonName", s.salon(e.getKey()).get("name"), "items", items));
			}
			return Server.obj("totalQuantity", quantity(u), "salons", salons);
		});
		// quantity is a change of +1 or -1; a line keeps at least one
		sv.v1("cart/plus", (r, s) -> {
			JsonObject c = cartLine(s.needUser(r), r.str("cartItemId"));
			int q = c.get("quantity").getAsInt() + r.num("quantity", 0);
			if (q < 1) {
				throw new Server.ApiError(Server.ERR, "数量不能少于1");
			}
			c.addProperty("quantity", q);
			return Server.obj("quantity", q);
		});
		sv.v1("cart/delete", (r, s) -> {
			State.User u = s.needUser(r);
			for (String id : strings(r.get("cartItemIds"))) {
				u.cart.remove(cartLine(u, id));
			}
			return null;
		});
		// cartItemIds makes a cart order, with the best voucher applied; shopcartSn re-prices it
		sv.v1("cart/place", (r, s) -> {
			State.User u = s.needUser(r);
			JsonObject o;
			String vId = r.str("voucherId");
			if (r.has("shopcartSn")) {
				o = unpaid(s, u, r.str("shopcartSn"));
			} else {
				List<String> ids = strings(r.get("cartItemIds"));
				if (ids.isEmpty()) {
					throw new Server.ApiError(Server.ERR, "请选择项目");
				}
				List<JsonObject> lines = new ArrayList<JsonObject>();
				for (String id : ids) {
					lines.add(cartLine(u, id).deepCopy());
				}
				String sn = String.valueOf(200000000000L + s.nextId());
				o = Server.obj("orderSn", sn, "orderId", sn, "userId", u.userId, "status", "unpaid", "cart", true,
						"lines", lines, "addTime", now());
				s.orders.put(sn, o);
				vId = best(s, u, total(s, o));
			}
			JsonObject v = vId.isEmpty() ? null : usable(s, u, vId, total(s, o));
			o.addProperty("vId", vId);
			Map<String, List<JsonObject>> bySalon = new LinkedHashMap<String, List<JsonObject>>();
			for (JsonObject l : lines(o)) {
				bySalon.computeIfAbsent(Server.str(s.item(Server.str(l, "itemId")), "salonId"),
						k -> new ArrayList<JsonObject>()).add(l);
			}
			List<JsonObject> salons = new ArrayList<JsonObject>();
			for (Map.Entry<String, List<JsonObject>> e : bySalon.entrySet()) {
				List<JsonObject> items = new ArrayList<JsonObject>();
				int n = 0;
				double sum = 0;
				for (JsonObject l : e.getValue()) {
					JsonObject it = s.item(Server.str(l, "itemId"));
					double p = price(it, Server.str(l, "normsId"));
					int q = l.get("quantity").getAsInt();
					n += q;
					sum += p * q;
					items.add(Server.obj("itemName", it.get("name"), "discountPrice", CatalogueApi.money(p),
							"normsDescription", normsText(it, Server.str(l, "normsId")), "quantity", q,
							"buyLimits", LIMITS, "useLimit", USE_LIMIT));
				}
				salons.add(Server.obj("salonName", s.salon(e.getKey()).get("name"), "totalQuantity", n,
						"totalAmount", CatalogueApi.money(sum), "items", items));
			}
			JsonObject out = amounts(s, u, o, v);
			out.addProperty("shopcartSn", Server.str(o, "orderSn"));
			out.add("salons", Server.arr(salons));
			return out;
		});
		// logged only
		sv.v1("anti/order/shopcart/submit", (r, s) -> anti(s, r, "shopcart/submit"));
		sv.v1("anti/trade/instant/pay", (r, s) -> anti(s, r, "instant/pay"));
		sv.v1("anti/trade/shopcart/pay", (r, s) -> anti(s, r, "shopcart/pay"));
		// the SDKs' params for what is left after the balance; the order stays unpaid
		for (final String sdk : new String[] {"wechat", "alipay", "payeco"}) {
			sv.v1(sdk + "/place", (r, s) -> {
				State.User u = s.needUser(r);
				JsonObject o = unpaid(s, u, r.has("ordersn") ? r.str("ordersn") : r.str("shopcartsn"));
				String sn = Server.str(o, "orderSn");
				String amount = third(s, u, o, voucherOf(s, u, o, Server.str(o, "vId")));
				String time = String.valueOf(now());
				String sign = md5(sdk + sn + amount + time);
				if (sdk.equals("wechat")) {
					return Server.obj("appid", "wxsalonapp0001", "partnerid", "1230000001", "prepayid", "wx" + sn + time,
							"nonce", sign.substring(0, 16), "timestamp", time, "package", "Sign=WXPay", "sign", sign);
				} else if (sdk.equals("alipay")) {
					return Server.obj("package", "partner=\"2088000000000001\"&out_trade_no=\"" + sn + "\"&subject=\"美发服务\"&total_fee=\""
							+ amount + "\"&sign=\"" + sign + "\"&sign_type=\"MD5\"");
				}
				return Server.obj("version", "2.0.0", "merchOrderId", sn, "merchantId", "502050000001", "amount", amount,
						"tradeTime", DateTimeFormatter.ofPattern("yyyyMMddHHmmss").format(Instant.now().atZone(ZONE)),
						"orderId", "30" + sn, "sign", sign);
			});
		}
		// balance pay; the voucher is used, the order paid, one ticket a unit
		sv.index("Order", "confirmPay", (r, s) -> {
			pay(s, s.needUser(r), r.str("orderSn"), r.str("vId"));
			return null;
		});
		sv.index("Shopcart", "moneyPay", (r, s) -> {
			State.User u = s.needUser(r);
			JsonObject o = pay(s, u, r.str("shopcartsn"), r.str("vId"));
			for (JsonObject l : lines(o)) {
				JsonObject c = findLine(u, Server.str(l, "cartItemId"));
				if (c != null) {
					u.cart.remove(c);
				}
			}
			return null;
		});
		// an unpaid order gives one row without a ticketNo
		sv.index("Order", "getTicket", (r, s) -> Server.obj("main", ticketRows(s, mine(s, s.needUser(r), r.str("orderSn")))));
		sv.index("Shopcart", "requestTicket", (r, s) -> {
			JsonObject o = mine(s, s.needUser(r), r.str("shopcartsn"));
			List<JsonObject> rows = ticketRows(s, o);
			boolean paid = "paid".equals(Server.str(o, "status"));
			return Server.obj("main", rows, "other", Server.obj("haveTicket", paid ? rows.size() : 0,
					"growth", paid ? o.get("growth").getAsInt() : 0));
		});
		// the gift shows once the user has paid an order
		sv.v1("laisee/get-laisee-active", (r, s) -> {
			State.User u = s.needUser(r);
			for (JsonObject o : s.orders.values()) {
				if (u.userId.equals(Server.str(o, "userId")) && "paid".equals(Server.str(o, "status"))) {
					return Server.obj("active", "Y");
				}
			}
			return Server.obj("active", "N");
		});
		sv.index("Order", "beforeSubmitOrder", (r, s) -> {
			JsonObject it = s.item(r.str("itemId"));
			String norms = r.str("salonNormsId");
			checkItem(it, r.str("salonId"), norms);
			State.User u = s.user(r);
			return Server.obj("main", Server.obj("salonName", s.salon(r.str("salonId")).get("name"), "itemName", it.get("name"),
					"normsStr", normsText(it, norms), "totalMoney", CatalogueApi.money(price(it, norms)), "saleRule", LIMITS,
					"useLimit", USE_LIMIT, "mobilePhone", u == null ? "" : u.phone));
		});
		// an unpaid order of one unit
		sv.index("Order", "submitOrder", (r, s) -> {
			State.User u = s.needUser(r);
			JsonObject it = s.item(r.str("itemId"));
			String norms = r.str("salonNormsId");
			checkItem(it, r.str("salonId"), norms);
			String sn = String.valueOf(100000000000L + s.nextId());
			s.orders.put(sn, Server.obj("orderSn", sn, "orderId", sn, "userId", u.userId, "status", "unpaid",
					"itemId", it.get("itemId").getAsInt(), "normsId", norms, "quantity", 1,
					"priceAll", CatalogueApi.money(price(it, norms)), "addTime", now()));
			return Server.obj("main", Server.obj("orderSn", sn));
		});
		// the user's unpaid single orders, newest first
		sv.index("Order", "notPayOrder", (r, s) -> {
			State.User u = s.needUser(r);
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject o : s.orders.values()) {
				if (u.userId.equals(Server.str(o, "userId")) && "unpaid".equals(Server.str(o, "status")) && !o.has("cart")) {
					rows.add(0, orderRow(s, o));
				}
			}
			return Server.obj("main", Server.page(rows, r.num("page", 1), r.pageSize(20)),
					"other", Server.obj("totalNum", rows.size()));
		});
		sv.index("Order", "deleteOrder", (r, s) -> {
			s.orders.remove(Server.str(unpaid(s, s.needUser(r), orderSnOf(s, r.str("orderId"))), "orderSn"));
			return null;
		});
		sv.index("Order", "notPayOrderDetail", (r, s) -> {
			JsonObject o = unpaid(s, s.needUser(r), orderSnOf(s, r.str("orderId")));
			JsonObject row = orderRow(s, o);
			JsonObject l = lines(o).get(0);
			row.addProperty("addTime", date(o.get("addTime").getAsLong(), "yyyy-MM-dd HH:mm"));
			row.addProperty("norms", normsText(s.item(Server.str(l, "itemId")), Server.str(l, "normsId")));
			row.addProperty("useLimit", USE_LIMIT);
			row.add("saleRule", Server.arr(LIMITS));
			return Server.obj("main", row);
		});
		// "notuse" the unused tickets, "refund" the refunds; newest first
		sv.index("Fundflow", "ticketFlow", (r, s) -> {
			State.User u = s.needUser(r);
			boolean refunds = "refund".equals(r.str("status"));
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject t : s.tickets.values()) {
				int status = t.get("status").getAsInt();
				if (u.userId.equals(Server.str(t, "userId")) && (refunds ? status >= 6 && status <= 8 : status == 2)) {
					rows.add(0, Server.obj("ticketNo", t.get("ticketNo"), "salonName", t.get("salonName"),
							"itemName", t.get("itemName"), "limitTime", limitTime(t), "itemType", 1, "isInvalid", 1,
							"status", status));
				}
			}
			return Server.obj("main", Server.page(rows, r.num("page", 1), r.pageSize(20)),
					"other", Server.obj("totalNum", rows.size()));
		});
		// canRefund 2 hides the refund button
		sv.index("Fundflow", "ticketInfo", (r, s) -> {
			JsonObject t = ticket(s, s.needUser(r), r.str("ticketNo"));
			JsonObject it = s.item(Server.str(t, "itemId"));
			JsonObject salon = s.salon(Server.str(t, "salonId"));
			JsonObject o = s.orders.get(Server.str(t, "orderSn"));
			int[] n = State.stats(s.commentsOf("salonId", salon.get("salonId").getAsInt()));
			int status = t.get("status").getAsInt();
			return Server.obj("main", Server.obj("note", Server.str(it, "category") + "，含洗发和造型",
					"canRefund", status == 2 ? 1 : 2,
					"itemInfo", Server.obj("itemType", 1, "logo", it.get("logo"), "itemName", it.get("name"),
							"price", CatalogueApi.money(t.get("amount").getAsDouble()), "useLimit", USE_LIMIT,
							"itemId", Server.str(it, "itemId"), "priceOri", Server.str(it, "priceOri"), "companyAcronym", "",
							"itemShowType", 1),
					"ticketInfo", Server.obj("listExtra", t.get("itemFormat"), "limitTime", limitTime(t),
							"ticketNo", t.get("ticketNo"), "status", status),
					"salonInfo", Server.obj("logo", CatalogueApi.logo(salon), "salonName", salon.get("name"),
							"commentNum", String.valueOf(n[0]), "goodScale", State.satisfaction(n), "addr", salon.get("addr"),
							"lati", Server.str(salon, "lati"), "lng", Server.str(salon, "lng"),
							"dist", State.dist(r.dbl("addrLati", 0), r.dbl("addrLong", 0), salon),
							"salonId", Server.str(salon, "salonId")),
					"orderInfo", Server.obj("payMoney", CatalogueApi.money(t.get("amount").getAsDouble()),
							"orderSn", t.get("orderSn"), "payTime", o == null ? "" : date(o.get("payTime").getAsLong(), "yyyy-MM-dd HH:mm"),
							"useMoneyByVoucher", o == null ? "0" : Server.str(o, "voucherMoney"))));
		});
		// reType 1 back to where it was paid from (refunding), 2 into the balance at once
		sv.index("Fundflow", "ticketRefundDo", (r, s) -> {
			State.User u = s.needUser(r);
			JsonObject t = ticket(s, u, r.str("ticketNo"));
			if (t.get("status").getAsInt() != 2) {
				throw new Server.ApiError(2306, "该消费券已使用或已退款");
			}
			int type = r.num("reType", 1);
			t.addProperty("reType", type);
			t.addProperty("reReason", r.str("reReason"));
			t.addProperty("refundTime", now());
			if (type == 2) {
				u.balance += t.get("amount").getAsDouble();
				t.addProperty("status", 7);
			} else {
				t.addProperty("status", 6);
			}
			return null;
		});
		// the three steps: applied, being refunded, refunded
		sv.index("Fundflow", "refundInfo", (r, s) -> {
			JsonObject t = ticket(s, s.needUser(r), r.str("ticketNo"));
			int status = t.get("status").getAsInt();
			if (status < 6 || status > 8) {
				throw new Server.ApiError(Server.ERR, "没有退款记录");
			}
			boolean balance = t.get("reType").getAsInt() == 2;
			String time = date(t.get("refundTime").getAsLong(), "yyyy-MM-dd HH:mm");
			JsonObject msg = Server.obj("one", Server.obj("desc", "退款申请已提交", "remark", time),
					"two", Server.obj("desc", balance ? "退款已退回账户余额" : "退款处理中，款项将退回原支付账户"));
			if (status == 7) {
				msg.add("three", Server.obj("desc", "退款已到账", "tips", "可在账户余额中查看"));
			}
			return Server.obj("main", Server.obj("salonName", t.get("salonName"), "itemName", t.get("itemName"),
					"endTime", limitTime(t), "status", status, "route", balance ? "退回账户余额" : "退回原支付账户",
					"priceAll", CatalogueApi.money(t.get("amount").getAsDouble()), "message", msg));
		});
		// all the user's vouchers, newest first
		sv.index("User", "voucherList", (r, s) -> {
			State.User u = s.needUser(r);
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject v : s.vouchers.values()) {
				if (u.userId.equals(Server.str(v, "userId"))) {
					rows.add(0, voucherRow(v));
				}
			}
			return Server.obj("main", Server.page(rows, r.num("page", 1), r.pageSize(20)),
					"other", Server.obj("totalNum", rows.size()));
		});
		// the vouchers usable on this order
		sv.index("Voucher", "chooseVoucher", (r, s) -> {
			State.User u = s.needUser(r);
			JsonObject o = unpaid(s, u, r.has("orderSn") ? r.str("orderSn") : r.str("shopcartSn"));
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject v : usables(s, u, total(s, o))) {
				rows.add(voucherRow(v));
			}
			return Server.obj("main", Server.page(rows, r.num("page", 1), r.pageSize(20)),
					"other", Server.obj("totalNum", rows.size()));
		});
		// a fresh code gives the user its voucher
		sv.v1("voucher/redeem", (r, s) -> {
			State.User u = s.needUser(r);
			JsonObject c = s.redeemCodes.get(r.str("code").trim().toUpperCase(Locale.ROOT));
			if (c == null) {
				throw new Server.ApiError(Server.ERR, "兑换码不存在");
			}
			if (!Server.str(c, "userId").isEmpty()) {
				throw new Server.ApiError(Server.ERR, "兑换码已被使用");
			}
			c.addProperty("userId", u.userId);
			c.addProperty("time", now());
			addVoucher(s, u, Server.str(c, "title"), c.get("amount").getAsDouble(), c.get("need").getAsDouble(),
					c.get("days").getAsInt());
			return null;
		});
		// the codes this user redeemed, newest first; a bare array
		sv.v1("voucher/redeemed-list", (r, s) -> {
			State.User u = s.needUser(r);
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject c : s.redeemCodes.values()) {
				if (u.userId.equals(Server.str(c, "userId"))) {
					rows.add(0, Server.obj("code", c.get("code"), "title", c.get("title")));
				}
			}
			return Server.page(rows, r.num("page", 1), r.num("size", 20));
		});
	}

	/** Gives a user a usable voucher worth amount on orders of at least need, valid for days. */
	public static JsonObject addVoucher(State s, State.User u, String title, double amount, double need, int days) {
		String id = String.valueOf(s.nextId());
		LocalDate today = LocalDate.now(ZONE);
		JsonObject v = Server.obj("vId", id, "vSn", "V" + id, "userId", u.userId, "vcTitle", title,
				"vUseMoney", CatalogueApi.money(amount), "vUseNeedMoney", CatalogueApi.money(need),
				"vUseStart", today.toString(), "vUseEnd", today.plusDays(days).toString(), "used", false);
		s.vouchers.put(id, v);
		return v;
	}

	private static void addCode(State s, String code, String title, int amount, int need, String userId) {
		s.redeemCodes.put(code, Server.obj("code", code, "title", title, "amount", amount, "need", need, "days", 30,
				"userId", userId, "time", 0));
	}

	/** vStatus 1 usable, 2 used, 5 expired. */
	static int vStatus(JsonObject v) {
		if (v.get("used").getAsBoolean()) {
			return 2;
		}
		return LocalDate.parse(Server.str(v, "vUseEnd")).isBefore(LocalDate.now(ZONE)) ? 5 : 1;
	}

	static JsonObject voucherRow(JsonObject v) {
		JsonObject row = v.deepCopy();
		row.addProperty("vStatus", vStatus(v));
		double need = v.get("vUseNeedMoney").getAsDouble();
		row.addProperty("limit", need > 0 ? "满" + CatalogueApi.money(need) + "元可用" : "无门槛");
		return row;
	}

	/** The user's usable vouchers for an order of total, the largest first. */
	static List<JsonObject> usables(State s, State.User u, double total) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject v : s.vouchers.values()) {
			if (u.userId.equals(Server.str(v, "userId")) && vStatus(v) == 1
					&& v.get("vUseNeedMoney").getAsDouble() <= total) {
				out.add(v);
			}
		}
		out.sort((a, b) -> Double.compare(b.get("vUseMoney").getAsDouble(), a.get("vUseMoney").getAsDouble()));
		return out;
	}

	static String best(State s, State.User u, double total) {
		List<JsonObject> vs = usables(s, u, total);
		return vs.isEmpty() ? "" : Server.str(vs.get(0), "vId");
	}

	/** Voucher vId when the user may use it on an order of total; an error otherwise. */
	static JsonObject usable(State s, State.User u, String vId, double total) {
		for (JsonObject v : usables(s, u, total)) {
			if (Server.str(v, "vId").equals(vId)) {
				return v;
			}
		}
		throw new Server.ApiError(Server.ERR, "该优惠券不可用");
	}

	static JsonObject voucherOf(State s, State.User u, JsonObject o, String vId) {
		return vId.isEmpty() ? null : usable(s, u, vId, total(s, o));
	}

	static double discount(State s, JsonObject o, JsonObject v) {
		return v == null ? 0 : Math.min(v.get("vUseMoney").getAsDouble(), total(s, o));
	}

	/** payableAmount, userBalance, thirdpayAmount ("0.00" when the balance covers it) and voucher. */
	static JsonObject amounts(State s, State.User u, JsonObject o, JsonObject v) {
		double payable = total(s, o) - discount(s, o, v);
		JsonObject out = Server.obj("payableAmount", fmt(payable), "userBalance", fmt(u.balance),
				"thirdpayAmount", third(s, u, o, v));
		if (v != null) {
			JsonObject first = s.item(Server.str(lines(o).get(0), "itemId"));
			out.add("voucher", Server.obj("vId", v.get("vId"), "name", v.get("vcTitle"),
					"usableAmount", CatalogueApi.money(discount(s, o, v)), "appliedItemName", first.get("name")));
		}
		return out;
	}

	static String third(State s, State.User u, JsonObject o, JsonObject v) {
		return fmt(Math.max(0, total(s, o) - discount(s, o, v) - u.balance));
	}

	/** Balance pay of order sn with voucher vId (may be ""): refused when the balance is short. */
	static JsonObject pay(State s, State.User u, String sn, String vId) {
		JsonObject o = unpaid(s, u, sn);
		JsonObject v = voucherOf(s, u, o, vId);
		double off = discount(s, o, v);
		double payable = total(s, o) - off;
		if (u.balance + 1e-9 < payable) {
			throw new Server.ApiError(Server.ERR, "余额不足，请选择其他支付方式");
		}
		u.balance -= payable;
		if (v != null) {
			v.addProperty("used", true);
		}
		o.addProperty("status", "paid");
		o.addProperty("vId", vId);
		o.addProperty("voucherMoney", CatalogueApi.money(off));
		o.addProperty("payTime", now());
		o.addProperty("growth", (int) Math.floor(payable));
		// the voucher comes off the first unit
		for (JsonObject l : lines(o)) {
			JsonObject it = s.item(Server.str(l, "itemId"));
			double p = price(it, Server.str(l, "normsId"));
			for (int i = 0; i < l.get("quantity").getAsInt(); i++) {
				double cut = Math.min(off, p);
				off -= cut;
				s.addTicket(u, sn, it.get("itemId").getAsInt(), normsText(it, Server.str(l, "normsId")), p - cut);
			}
		}
		return o;
	}

	/**
	 * The ticket rows of an order (Order/getTicket, Shopcart/requestTicket): the order's tickets; while unpaid, a single order gives one row without a
	 * ticketNo and a cart order none (the cart rows' layout needs the success page's views).
	 */
	static List<JsonObject> ticketRows(State s, JsonObject o) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		String sn = Server.str(o, "orderSn");
		List<JsonObject> services = Arrays.asList(Server.obj("sLogo", "http://img.salonapp.example/service/wash.png",
				"sName", "免费洗发", "sDetail", "含洗发和吹干"));
		for (JsonObject t : s.tickets.values()) {
			if (sn.equals(Server.str(t, "orderSn"))) {
				rows.add(Server.obj("ticketNo", t.get("ticketNo"), "growth", o.get("growth"), "itemName", t.get("itemName"),
						"salonName", t.get("salonName"), "normsStr", t.get("itemFormat"), "useLimit", USE_LIMIT,
						"addedService", services));
			}
		}
		if (rows.isEmpty() && !o.has("cart")) {
			JsonObject l = lines(o).get(0);
			JsonObject it = s.item(Server.str(l, "itemId"));
			rows.add(Server.obj("ticketNo", "", "growth", 0, "itemName", it.get("name"),
					"salonName", s.salon(Server.str(it, "salonId")).get("name"),
					"normsStr", normsText(it, Server.str(l, "normsId")), "useLimit", USE_LIMIT));
		}
		return rows;
	}

	static JsonObject orderRow(State s, JsonObject o) {
		JsonObject l = lines(o).get(0);
		JsonObject it = s.item(Server.str(l, "itemId"));
		return Server.obj("orderId", Server.str(o, "orderId").isEmpty() ? o.get("orderSn") : o.get("orderId"),
				"orderSn", o.get("orderSn"), "salonName", s.salon(Server.str(it, "salonId")).get("name"),
				"itemName", it.get("name"), "img", it.get("logo"), "priceAll", CatalogueApi.money(total(s, o)),
				"priceOri", CatalogueApi.money(priceOri(it, Server.str(l, "normsId"))), "itemType", 1, "repertory", 0,
				"isCanPay", 1);
	}

	/** An order's lines: a cart order's own, else one of its item and norms. */
	static List<JsonObject> lines(JsonObject o) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		if (o.has("lines")) {
			for (JsonElement e : o.getAsJsonArray("lines")) {
				out.add(e.getAsJsonObject());
			}
		} else {
			out.add(Server.obj("itemId", Server.str(o, "itemId"), "normsId", Server.str(o, "normsId"),
					"quantity", o.has("quantity") ? o.get("quantity").getAsInt() : 1));
		}
		return out;
	}

	static double total(State s, JsonObject o) {
		double t = 0;
		for (JsonObject l : lines(o)) {
			t += price(s.item(Server.str(l, "itemId")), Server.str(l, "normsId")) * l.get("quantity").getAsInt();
		}
		return t;
	}

	static double price(JsonObject it, String norms) {
		return normsPrice(it, norms, "price");
	}

	static double priceOri(JsonObject it, String norms) {
		return normsPrice(it, norms, "priceOri");
	}

	private static double normsPrice(JsonObject it, String norms, String k) {
		if (it.has("norms")) {
			for (JsonElement e : it.getAsJsonObject("norms").asMap().values()) {
				if (Server.str(e.getAsJsonObject(), "normsId").equals(norms)) {
					return e.getAsJsonObject().get(k).getAsDouble();
				}
			}
		}
		return it.get(k).getAsDouble();
	}

	/** The names of the formats a norms stands for, e.g. "短发 日本药水"; "" without norms. */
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
			return String.join(" ", names);
		}
		return "";
	}

	static void checkItem(JsonObject it, String salonId, String norms) {
		if (!Server.str(it, "salonId").equals(salonId)) {
			throw new Server.ApiError(Server.ERR, "项目不存在");
		}
		if (!CatalogueApi.normsOk(it, norms)) {
			throw new Server.ApiError(Server.ERR, "请选择规格");
		}
	}

	static int quantity(State.User u) {
		int n = 0;
		for (JsonObject c : u.cart) {
			n += c.get("quantity").getAsInt();
		}
		return n;
	}

	static JsonObject findLine(State.User u, String id) {
		for (JsonObject c : u.cart) {
			if (Server.str(c, "cartItemId").equals(id)) {
				return c;
			}
		}
		return null;
	}

	static JsonObject cartLine(State.User u, String id) {
		JsonObject c = findLine(u, id);
		if (c == null) {
			throw new Server.ApiError(Server.ERR, "购物车中没有该项目");
		}
		return c;
	}

	/** The user's order sn, paid or not. */
	static JsonObject mine(State s, State.User u, String sn) {
		JsonObject o = s.orders.get(sn);
		if (o == null || !u.userId.equals(Server.str(o, "userId"))) {
			throw new Server.ApiError(Server.ERR, "订单不存在");
		}
		return o;
	}

	static JsonObject unpaid(State s, State.User u, String sn) {
		JsonObject o = mine(s, u, sn);
		if (!"unpaid".equals(Server.str(o, "status"))) {
			throw new Server.ApiError(Server.ERR, "订单已支付");
		}
		return o;
	}

	static String orderSnOf(State s, String orderId) {
		for (JsonObject o : s.orders.values()) {
			if (orderId.equals(Server.str(o, "orderId")) || orderId.equals(Server.str(o, "orderSn"))) {
				return Server.str(o, "orderSn");
			}
		}
		return "";
	}

	static JsonObject ticket(State s, State.User u, String no) {
		JsonObject t = s.tickets.get(no);
		if (t == null || !u.userId.equals(Server.str(t, "userId"))) {
			throw new Server.ApiError(Server.ERR, "消费券不存在");
		}
		return t;
	}

	static String limitTime(JsonObject t) {
		return date(t.get("addTime").getAsLong() + 90L * 24 * 3600, "yyyy-MM-dd");
	}

	static Object anti(State s, Req r, String kind) {
		s.antiLogs.add(Server.obj("kind", kind, "userId", r.str("userId"), "payType", r.str("payType"),
				"orderSN", r.str("orderSN"), "scIds", r.str("scIds")));
		return null;
	}

	static List<String> strings(JsonElement e) {
		List<String> out = new ArrayList<String>();
		if (e != null && e.isJsonArray()) {
			for (JsonElement x : (JsonArray) e) {
				out.add(x.getAsString());
			}
		} else if (e != null && e.isJsonPrimitive()) {
			// an array sent as its JSON text
			JsonElement p = com.google.gson.JsonParser.parseString(e.getAsString());
			if (p.isJsonArray()) {
				return strings(p);
			}
		}
		return out;
	}

	static String md5(String text) {
		try {
			byte[] d = java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
			return String.format("%032x", new java.math.BigInteger(1, d));
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	static long now() {
		return System.currentTimeMillis() / 1000;
	}

	static String date(long seconds, String pattern) {
		return DateTimeFormatter.ofPattern(pattern).format(Instant.ofEpochSecond(seconds).atZone(ZONE));
	}

	static String fmt(double v) {
		return String.format(Locale.ROOT, "%.2f", v);
	}
}
