package cn.com.cylevel.model.bean;

import org.json.JSONArray;

/**
 * Appends to a JSONArray in place, so holders of the array see the new items.
 */
public class JSONArrayHelper {

	private final JSONArray target;

	public JSONArrayHelper(JSONArray target) {
		this.target = target;
	}

	/** Appends every item of more; a null more is ignored. */
	public JSONArray addAll(JSONArray more) {
		if (more != null) {
			for (int i = 0; i < more.length(); i++)
				target.put(more.opt(i));
		}
		return target;
	}
}
