// Stand-in for the Easemob chat SDK's TextMessageBody: a text body, printed as txt:"<text>".
package com.easemob.chat;

public class TextMessageBody {
	private String message;

	public TextMessageBody(String message) {
		this.message = message;
	}

	@Override
	public String toString() {
		return "txt:\"" + message + "\"";
	}
}
