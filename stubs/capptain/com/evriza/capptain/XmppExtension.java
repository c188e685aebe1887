/*
 * Stand-in for the SDK's generic XMPP extension, written from its callers: an extension given as
 * XML (CapptainBinder.sendXMPPMessage) or read from a message (StanzaParser).
 */
package com.evriza.capptain;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmppExtension implements MessageExtension {

	private final String xml;
	private final String name;
	private final String namespace;

	public XmppExtension(String xml) throws XmlPullParserException, IOException {
		XmlPullParser parser = XmlParserFactory.getInstance().newPullParser();
		parser.setInput(new StringReader(xml));
		parser.nextTag();
		this.xml = xml;
		this.name = parser.getName();
		this.namespace = parser.getNamespace();
	}

	public String getName() {
		return name;
	}

	public String getNamespace() {
		return namespace;
	}

	public String getValue() {
		return xml;
	}

	/** Writes back the element the parser is on, with its subtree, and leaves it on its end tag. */
	static String readXml(XmlPullParser parser) throws XmlPullParserException, IOException {
		StringBuilder sb = new StringBuilder();
		int depth = parser.getDepth();
		String namespace = parser.getNamespace();
		for (int event = parser.getEventType();; event = parser.next()) {
			if (event == XmlPullParser.START_TAG) {
				sb.append('<').append(parser.getName());
				if (parser.getDepth() == depth || !namespace.equals(parser.getNamespace())) {
					CapptainEvent.attribute(sb, "xmlns", parser.getNamespace());
				}
				for (int i = 0; i < parser.getAttributeCount(); i++) {
					CapptainEvent.attribute(sb, parser.getAttributeName(i), parser.getAttributeValue(i));
				}
				sb.append('>');
			} else if (event == XmlPullParser.TEXT) {
				sb.append(CapptainEvent.escape(parser.getText()));
			} else if (event == XmlPullParser.END_TAG) {
				sb.append("</").append(parser.getName()).append('>');
				if (parser.getDepth() == depth) {
					return sb.toString();
				}
			}
		}
	}
}
