/*
 * Backend stand-in (see Server): the user's hair style records (paths from
 * BusinessCut.hair_user, post_ and delete_ with EBusinessType albums/album): v1/user/albums,
 * v1/user/post-album, v1/user/delete-album. An evaluation with saveToAlbum adds one too (EvaluateApi).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class AlbumApi {

	static void register(Server sv) {
		// newest first
		sv.v1("user/albums", (r, s) -> {
			State.User u = s.needUser(r);
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject a : s.albums) {
				if (a.get("userId").getAsString().equals(u.userId)) {
					rows.add(0, a);
				}
			}
			return Server.page(rows, r.num("page", 1), r.pageSize(20));
		});
		sv.v1("user/post-album", (r, s) -> {
			State.User u = s.needUser(r);
			JsonArray images = images(s, r.str("images"));
			if (images.size() == 0) {
				throw new Server.ApiError(Server.ERR, "请先添加照片");
			}
			return Server.obj("albumId", add(s, u, r.str("comment"), images));
		});
		sv.v1("user/delete-album", (r, s) -> {
			State.User u = s.needUser(r);
			for (JsonObject a : s.albums) {
				if (a.get("albumId").getAsString().equals(r.str("albumId"))
						&& a.get("userId").getAsString().equals(u.userId)) {
					s.albums.remove(a);
					return null;
				}
			}
			throw new Server.ApiError(Server.ERR, "记录不存在");
		});
	}

	/** Keeps a hair style record of the user's pictures; its albumId. */
	static String add(State s, State.User u, String comment, JsonArray images) {
		String id = String.valueOf(s.nextId());
		s.albums.add(Server.obj("albumId", id, "userId", u.userId, "comment", comment,
				"createTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date()), "images", images,
				"isUpload", true));
		return id;
	}

	/**
	 * The uploaded pictures (the JSON-array text of Qiniu replies {img, thumbimg}) as
	 * {image{url, width, height}, thumb{url}}, sized from the stored file.
	 */
	static JsonArray images(State s, String text) {
		JsonArray out = new JsonArray();
		if (text.trim().isEmpty()) {
			return out;
		}
		for (JsonElement e : JsonParser.parseString(text).getAsJsonArray()) {
			JsonObject o = e.getAsJsonObject();
			String url = Server.str(o, "img");
			int w = 300;
			int h = 300;
			byte[] file = s.files.get(url.substring(url.lastIndexOf('/') + 1));
			try {
				java.awt.image.BufferedImage img = javax.imageio.ImageIO.read(new ByteArrayInputStream(file));
				w = img.getWidth();
				h = img.getHeight();
			} catch (Exception ignored) {
				// not a stored picture: the default size
			}
			out.add(Server.obj("image", Server.obj("url", url, "width", w, "height", h),
					"thumb", Server.obj("url", Server.str(o, "thumbimg"))));
		}
		return out;
	}
}
