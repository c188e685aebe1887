/*
 * Stand-in for the SDK's stanza parser, written from its callers (the channel states reading
 * spooled messages): reads back the XML that Message.toXml writes, the parser being on its start
 * tag. Extensions in the SDK's namespace come back as CapptainEvent, others as XmppExtension.
 */
package com.evriza.capptain;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

final class StanzaParser {

	static Message parse(XmlPullParser parser) throws XmlPullParserException, IOException {
		Message message = new Message();
		message.setTo(parser.getAttributeValue(null, "to"));
		message.setFrom(parser.getAttributeValue(null, "from"));
		message.setPacketId(parser.getAttributeValue(null, "id"));
		String type = parser.getAttributeValue(null, "type");
		if (type != null) {
			message.setType(Message.XmppMessageType.fromString(type));
		}
		int depth = parser.getDepth();
		while (parser.next() != XmlPullParser.END_TAG || parser.getDepth() > depth) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			String name = parser.getName();
			if ("subject".equals(name)) {
				message.setSubject(parser.nextText());
			} else if ("body".equals(name)) {
				message.setBody(parser.nextText());
			} else if ("thread".equals(name)) {
				message.setThread(parser.nextText());
			} else if (CapptainEvent.NAMESPACE.equals(parser.getNamespace())) {
				CapptainEvent event = Channel.packetParser.parse(parser);
				event.setStandalone(true);
				message.addExtension(event);
			} else {
				message.addExtension(new XmppExtension(XmppExtension.readXml(parser)));
			}
		}
		return message;
	}
}
