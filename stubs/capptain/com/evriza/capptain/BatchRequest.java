/*
 * Stand-in for the SDK's batch of analytics packets, written from its callers: the channel fills
 * it with spooled events, sends it to the logger address and deletes them from the spool on ack.
 */
package com.evriza.capptain;

import java.util.ArrayList;
import java.util.List;

public class BatchRequest extends XmppRequest {

	private final String appId;
	private final List<CapptainEvent> events = new ArrayList<CapptainEvent>();

	public BatchRequest(String appId) {
		this.appId = appId;
	}

	public List<CapptainEvent> getEvents() {
		return events;
	}

	@Override
	String childXml() {
		StringBuilder sb = new StringBuilder("<batch");
		CapptainEvent.attribute(sb, "xmlns", CapptainEvent.NAMESPACE);
		CapptainEvent.attribute(sb, "appid", appId);
		sb.append('>');
		for (CapptainEvent event : events) {
			sb.append(event.toXml());
		}
		return sb.append("</batch>").toString();
	}
}
