/*
 * Stand-in for the SDK's packet parser, written from its callers (the channel states reading the
 * spool): reads back the XML that CapptainEvent.toXml writes, the parser being on its start tag.
 */
package com.evriza.capptain;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

final class EventParser {

	CapptainEvent parse(XmlPullParser parser) throws XmlPullParserException, IOException {
		CapptainEvent event = new CapptainEvent(parser.getName());
		for (int i = 0; i < parser.getAttributeCount(); i++) {
			event.setAttribute(parser.getAttributeName(i), parser.getAttributeValue(i));
		}
		int depth = parser.getDepth();
		StringBuilder text = null;
		while (parser.next() != XmlPullParser.END_TAG || parser.getDepth() > depth) {
			if (parser.getEventType() == XmlPullParser.START_TAG) {
				String key = parser.getName();
				String value = parser.nextText();
				if ("extras".equals(key)) {
					event.extras = value;
				} else if ("json".equals(key)) {
					event.setJson(value);
				} else {
					event.put(key, value);
				}
			} else if (parser.getEventType() == XmlPullParser.TEXT && !parser.isWhitespace()) {
				if (text == null) {
					text = new StringBuilder();
				}
				text.append(parser.getText());
			}
		}
		if (text != null) {
			event.setText(text.toString());
		}
		return event;
	}
}
