/*
 * Stand-in for the SDK's XMPP message extension, written from its callers: ServiceBroadcaster
 * reads each extension of a message as name and XML value; Message looks them up by name and
 * namespace.
 */
package com.evriza.capptain;

public interface MessageExtension {

	String getName();

	String getNamespace();

	/** The extension as XML. */
	String getValue();
}
