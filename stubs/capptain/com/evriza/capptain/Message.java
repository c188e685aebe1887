/*
 * Stand-in for the SDK's XMPP message, written from its callers: CapptainBinder.sendXMPPMessage,
 * the channel (spool, app id extension, device messages) and ServiceBroadcaster (received
 * messages). A message without a type is a normal one, as in XMPP.
 */
package com.evriza.capptain;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Message extends XmppStanza {

	public enum XmppMessageType {
		NORMAL, CHAT, GROUPCHAT, HEADLINE, ERROR;

		public static XmppMessageType fromString(String type) {
			return valueOf(type.toUpperCase(Locale.US));
		}

		@Override
		public String toString() {
			return name().toLowerCase(Locale.US);
		}
	}

	private String subject;
	private String body;
	private String thread;
	private XmppMessageType type = XmppMessageType.NORMAL;
	private final List<MessageExtension> extensions = new ArrayList<MessageExtension>();

	Message() {
	}

	public Message(String to) {
		setTo(to);
	}

	public void setId(String id) {
		setPacketId(id);
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getThread() {
		return thread;
	}

	public void setThread(String thread) {
		this.thread = thread;
	}

	public XmppMessageType getType() {
		return type;
	}

	public void setType(XmppMessageType type) {
		this.type = type;
	}

	public void addExtension(MessageExtension extension) {
		extensions.add(extension);
	}

	public MessageExtension getExtension(String name, String namespace) {
		for (MessageExtension extension : extensions) {
			if (extension.getName().equals(name) && namespace.equals(extension.getNamespace())) {
				return extension;
			}
		}
		return null;
	}

	public void removeExtension(MessageExtension extension) {
		extensions.remove(extension);
	}

	public List<MessageExtension> getExtensions() {
		return extensions;
	}

	@Override
	public String toXml() {
		StringBuilder sb = new StringBuilder("<message");
		appendAddress(sb);
		CapptainEvent.attribute(sb, "type", type == null ? null : type.toString());
		sb.append('>');
		CapptainEvent.element(sb, "subject", subject);
		CapptainEvent.element(sb, "body", body);
		CapptainEvent.element(sb, "thread", thread);
		for (MessageExtension extension : extensions) {
			sb.append(extension.getValue());
		}
		return sb.append("</message>").toString();
	}
}
