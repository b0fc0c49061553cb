/*
 * Backend stand-in (see Server): evaluations of used tickets and their red packets. A ticket the
 * salon took (State.useTicket) can be evaluated once; the comment
 * joins the seed's comments, so the item, salon and stylist pages show it too.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class EvaluateApi {

	/** Labels of satisfyType 1, 2, 3 as the evaluation pages read them. */
	static final String[] LABEL = {"", "很满意", "满意", "不满意"};
	static final String[] TYPE = {"", "VERY_SATISFIED", "SATISFIED", "UNSATISFIED"};

	static void register(Server sv) {
		// the user's used tickets, last used first
		sv.v1("order/history", (r, s) -> {
			State.User u = s.needUser(r);
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject t : s.tickets.values()) {
				if (t.get("userId").getAsString().equals(u.userId) && t.get("status").getAsInt() == 4) {
					JsonObject c = comment(s, t);
					rows.add(0, Server.obj("orderTicketId", t.get("orderTicketId"), "itemId", t.get("itemId"),
							"itemName", t.get("itemName"), "salonId", t.get("salonId"), "salonName", t.get("salonName"),
							"ticketNO", t.get("ticketNo"), "useTime", time(t.get("useTime").getAsLong()),
							"amount", t.get("amount"), "itemFormat", t.get("itemFormat"), "isCommented", c != null,
							"satisfyType", c == null ? "" : LABEL[c.get("satisfyType").getAsInt()],
							"canLaisee", c == null ? "N" : "Y", "isValidLaisee", laisee(t)));
				}
			}
			return Server.page(rows, r.pageNum(), r.pageSize(20));
		});
		// counts of the salon's comments on the item by satisfyType
		sv.index("Order", "commentInit", (r, s) -> {
			JsonObject item = s.item(r.str("itemId"));
			List<JsonObject> cs = new ArrayList<JsonObject>();
			for (JsonObject c : s.commentsOf("itemId", item.get("itemId").getAsInt())) {
				if (c.get("salonId").getAsInt() == item.get("salonId").getAsInt()) {
					cs.add(c);
				}
			}
			int[] n = State.stats(cs);
			return Server.obj("main", Server.obj("itemId", item.get("itemId"), "salonId", item.get("salonId"),
					"satisfyOne", n[1], "satisfyTwo", n[2], "satisfyThree", n[3]));
		});
		sv.v1("comment/post-item", (r, s) -> {
			State.User u = s.needUser(r);
			JsonObject t = ticket(r, s, u);
			if (comment(s, t) != null) {
				throw new Server.ApiError(Server.ERR, "已经评价过了");
			}
			int type = indexOf(TYPE, r.str("satisfyType"));
			if (type < 1) {
				throw new Server.ApiError(Server.ERR, "请选择满意度");
			}
			if (r.str("content").trim().isEmpty()) {
				throw new Server.ApiError(Server.ERR, "请填写评价内容");
			}
			int id = s.nextId();
			JsonArray photos = AlbumApi.images(s, r.str("images"));
			String phone = u.phone.length() == 11 ? u.phone.substring(0, 3) + "****" + u.phone.substring(7) : u.phone;
			JsonObject c = Server.obj("id", id, "orderTicketId", t.get("orderTicketId"), "userId", u.userId,
					"itemId", t.get("itemId"), "salonId", t.get("salonId"), "satisfyType", type,
					"satisfyRemark", r.has("satisfyRemark") ? r.str("satisfyRemark") : null, "content", r.str("content"),
					"phone", phone, "avatar", "", "createTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
					"images", urls(photos), "reply", "");
			if (r.has("hairStylistId")) {
				c.addProperty("stylistId", State.toInt(r.str("hairStylistId")));
			}
			s.comments.add(c);
			// the ticked 保存到我的发型 box: the photos become a hair style record
			if (Boolean.parseBoolean(r.str("saveToAlbum")) && photos.size() > 0) {
				AlbumApi.add(s, u, r.str("content"), photos);
			}
			t.addProperty("commentId", id);
			t.addProperty("isCommented", true);
			return null;
		});
		sv.v1("user/comment", (r, s) -> {
			State.User u = s.needUser(r);
			JsonObject t = ticket(r, s, u);
			JsonObject c = comment(s, t);
			if (c == null) {
				throw new Server.ApiError(Server.ERR, "还没有评价");
			}
			List<JsonObject> imgs = new ArrayList<JsonObject>();
			for (JsonElement e : c.getAsJsonArray("images")) {
				JsonElement url = e.getAsJsonObject().get("url");
				imgs.add(Server.obj("image", Server.obj("url", url), "thumb", Server.obj("url", url)));
			}
			return Server.obj("isValidLaisee", laisee(t), "canLaisee", "Y", "salonId", t.get("salonId"),
					"salonName", t.get("salonName"), "itemId", t.get("itemId"), "itemName", t.get("itemName"),
					"addTime", c.get("createTime"), "satisfyType", LABEL[c.get("satisfyType").getAsInt()],
					"content", c.get("content"), "reply", c.get("reply"), "images", imgs);
		});
		// the red packet of an evaluated ticket, to share on WeChat
		sv.v1("laisee/creat-laisee", (r, s) -> {
			State.User u = s.needUser(r);
			JsonObject t = ticket(r, s, u);
			if (comment(s, t) == null) {
				throw new Server.ApiError(Server.ERR, "评价后才能领红包");
			}
			t.addProperty("isValidLaisee", "Y");
			return Server.obj("h5URL", "http://m.salonapp.example/module/activity/laisee/laisee.html?orderTicketId="
					+ t.get("orderTicketId").getAsString(), "imgURL", "http://img.salonapp.example/laisee.png",
					"linkContent", "评价送红包", "wechatContent", "我在" + t.get("salonName").getAsString() + "做了"
					+ t.get("itemName").getAsString() + "，送你一个红包", "wechatTitle", "送你一个红包");
		});
		// an unsatisfied evaluation changed to very satisfied or satisfied
		sv.index("Order", "doComment", (r, s) -> {
			State.User u = s.needUser(r);
			JsonObject c = comment(s, ticket(r, s, u));
			if (c == null) {
				throw new Server.ApiError(Server.ERR, "还没有评价");
			}
			if (r.str("content").trim().isEmpty()) {
				throw new Server.ApiError(Server.ERR, "请填写评价内容");
			}
			c.addProperty("satisfyType", r.num("satisfyType", 2) == 1 ? 1 : 2);
			c.remove("satisfyRemark");
			c.addProperty("content", r.str("content"));
			if (r.has("imgSrc")) {
				c.add("images", urls(AlbumApi.images(s, r.str("imgSrc"))));
			}
			return null;
		});
	}

	/** The user's ticket of the request's orderTicketId. */
	static JsonObject ticket(Req r, State s, State.User u) {
		for (JsonObject t : s.tickets.values()) {
			if (t.get("orderTicketId").getAsString().equals(r.str("orderTicketId"))
					&& t.get("userId").getAsString().equals(u.userId)) {
				if (t.get("status").getAsInt() != 4) {
					throw new Server.ApiError(Server.ERR, "券还没有消费");
				}
				return t;
			}
		}
		throw new Server.ApiError(Server.ERR, "券不存在");
	}

	/** The ticket's comment, or null. */
	static JsonObject comment(State s, JsonObject t) {
		if (!t.has("commentId")) {
			return null;
		}
		for (JsonObject c : s.comments) {
			if (c.get("id").getAsInt() == t.get("commentId").getAsInt()) {
				return c;
			}
		}
		return null;
	}

	static String laisee(JsonObject t) {
		return t.has("isValidLaisee") ? t.get("isValidLaisee").getAsString() : "N";
	}

	/** Pictures in AlbumApi.images form ({image{url,…}, thumb}) as the seed's [{url}]. */
	static JsonArray urls(JsonArray photos) {
		JsonArray out = new JsonArray();
		for (JsonElement e : photos) {
			out.add(Server.obj("url", e.getAsJsonObject().getAsJsonObject("image").get("url")));
		}
		return out;
	}

	static int indexOf(String[] a, String v) {
		for (int i = 1; i < a.length; i++) {
			if (a[i].equals(v)) {
				return i;
			}
		}
		return -1;
	}

	static String time(long seconds) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000));
	}
}
