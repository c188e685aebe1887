/*
 * Stand-in for the SDK's parser factory, written from its callers: a namespace-aware XML pull
 * parser factory (the platform's org.xmlpull implementation).
 */
package com.evriza.capptain;

import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

final class XmlParserFactory {

	static XmlPullParserFactory getInstance() throws XmlPullParserException {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		return factory;
	}
}
