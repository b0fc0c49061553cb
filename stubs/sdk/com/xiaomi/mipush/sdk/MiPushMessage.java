// Stand-in for the Xiaomi push SDK's MiPushMessage, which can't be had here.
package com.xiaomi.mipush.sdk;

public class MiPushMessage {

	private String content;
	private String title;
	private String description;
	private String alias;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}
}
