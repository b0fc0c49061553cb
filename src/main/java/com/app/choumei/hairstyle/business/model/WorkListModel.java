/*
 * Holds a list of works, each with an id, description, time and images. Each image entry pairs a
 * full picture with a thumbnail, and each of those has a URL and a pixel size, nested three levels
 * deep as non-static inner classes.
 */
package com.app.choumei.hairstyle.business.model;

import java.util.List;

public class WorkListModel {

	public List<WorksModel> response;

	public class WorksModel {

		public int id;
		public String desc;
		public String time;
		public List<Images> images;

		@Override
		public String toString() {
			return "WorksModel [id=" + id + ", desc=" + desc + ", imgs=" + images + ", time=" + time + "]";
		}

		public class Images {

			public Image image;
			public Image thumb;

			@Override
			public String toString() {
				// Both image and thumb must be non-null here, since toString is called on each.
				return "Images [image=" + image.toString() + ", thumb=" + thumb.toString() + "]";
			}

			public class Image {

				public String url;
				public int width;
				public int height;

				@Override
				public String toString() {
					return "Image [url=" + url + ", width=" + width + ", height=" + height + "]";
				}
			}
		}
	}
}
