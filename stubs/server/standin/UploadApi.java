/*
 * Backend stand-in (see Server): Qiniu upload tokens and the upload itself, which
 * the Qiniu stand-in posts as multipart fields key, token and file to Qiniu's upload host; the
 * uploaded files are then served at their URLs.
 */
package standin;

import java.util.ArrayList;
import java.util.List;

class UploadApi {

	static final String FILES = "http://img.salonapp.example/u/";

	static void register(Server sv) {
		// one {fileName, uptoken} a file; type 1 avatar, 2 comment pictures
		sv.v1("file/qiniu/get-token", (r, s) -> {
			State.User u = s.needUser(r);
			List<Object> data = new ArrayList<Object>();
			for (int i = 0; i < Math.max(1, r.num("num", 1)); i++) {
				String key = (r.num("type", 1) == 1 ? "avatar_" : "comment_") + u.userId + "_" + s.nextId() + ".jpg";
				String token = "up" + s.nextId();
				s.uptokens.put(token, key);
				data.add(Server.obj("fileName", key, "uptoken", token));
			}
			return Server.obj("data", data);
		});
		sv.upload((r, s) -> {
			// Each token works for one upload here, unlike Qiniu, which accepts a token until its
			// deadline.
			String key = s.uptokens.remove(r.form.get("token"));
			byte[] file = r.files.get("file");
			if (key == null || !key.equals(r.form.get("key")) || file == null || file.length == 0) {
				return Server.obj("error", "上传凭证无效");
			}
			s.files.put(key, file);
			return Server.obj("response", Server.obj("img", FILES + key, "thumbimg", FILES + key));
		});
		sv.file((r, s) -> r.path.startsWith("/u/") ? s.files.get(r.path.substring(3)) : null);
	}
}
