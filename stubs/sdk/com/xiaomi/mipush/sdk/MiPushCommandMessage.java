// Stand-in for the Xiaomi push SDK's MiPushCommandMessage, which can't be had here.
package com.xiaomi.mipush.sdk;

public class MiPushCommandMessage {

	private String command;

	public String getCommand() {
		return command;
	}

	public void setCommand(String command) {
		this.command = command;
	}
}
