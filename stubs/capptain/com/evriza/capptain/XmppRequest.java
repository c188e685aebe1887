/*
 * Stand-in for the SDK's XMPP IQ request, written from its callers: the channel sends its batches
 * as IQ stanzas of type set.
 */
package com.evriza.capptain;

import java.util.Locale;

public abstract class XmppRequest extends XmppStanza {

	public enum Type {
		SET;

		@Override
		public String toString() {
			return name().toLowerCase(Locale.US);
		}
	}

	private Type type;

	public void setType(Type type) {
		this.type = type;
	}

	@Override
	public String toXml() {
		StringBuilder sb = new StringBuilder("<iq");
		CapptainEvent.attribute(sb, "type", type == null ? null : type.toString());
		appendAddress(sb);
		return sb.append('>').append(childXml()).append("</iq>").toString();
	}

	abstract String childXml();
}
