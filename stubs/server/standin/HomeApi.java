/*
 * Backend stand-in (see Server): the endpoints of the splash and home screens: device
 * registration, activities, unread flags, cart quantity, message read.
 */
package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class HomeApi {

	static void register(Server sv) {
		// the device identity is in the query string
		sv.v1("account/device-reg", (r, s) -> {
			State.User u = s.userOrNull(r);
			s.devices.put(String.valueOf(r.query.get("device-uuid")), u == null ? "" : u.userId);
			return null;
		});
		// newest first is the app's own sort
		sv.index("Activity", "index", (r, s) -> Server.obj("main", s.activities));
		// 1 when a system message is neither read nor deleted on the device
		sv.index("User", "getMsgRed", (r, s) -> {
			List<String> seen = new ArrayList<String>();
			seen.addAll(Arrays.asList(r.str("sysReadIdStr").split(",")));
			seen.addAll(Arrays.asList(r.str("sysDelIdStr").split(",")));
			int isSys = 0;
			for (JsonObject m : s.messages) {
				if (!seen.contains(Server.str(m, "msgId"))) {
					isSys = 1;
				}
			}
			return Server.obj("main", Server.obj("isSys", isSys));
		});
		sv.v1("cart/quantity", (r, s) -> {
			int n = 0;
			for (JsonObject c : s.needUser(r).cart) {
				n += c.get("quantity").getAsInt();
			}
			return Server.obj("totalQuantity", n);
		});
		sv.v1("message/read", (r, s) -> {
			s.needUser(r).readMsgs.addAll(Arrays.asList(r.str("ids").split(",")));
			return null;
		});
	}
}
