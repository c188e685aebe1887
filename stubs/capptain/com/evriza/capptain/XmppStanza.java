/*
 * Stand-in for the SDK's XMPP stanza, written from its callers: addressing and packet id, and the
 * XML that the connection would write.
 */
package com.evriza.capptain;

public abstract class XmppStanza {

	private String to;
	private String from;
	private String packetId;

	public void setTo(String to) {
		this.to = to;
	}

	public String getFrom() {
		return from;
	}

	void setFrom(String from) {
		this.from = from;
	}

	public void setPacketId(String packetId) {
		this.packetId = packetId;
	}

	public String getPacketId() {
		return packetId;
	}

	public abstract String toXml();

	final void appendAddress(StringBuilder sb) {
		CapptainEvent.attribute(sb, "to", to);
		CapptainEvent.attribute(sb, "from", from);
		CapptainEvent.attribute(sb, "id", packetId);
	}
}
