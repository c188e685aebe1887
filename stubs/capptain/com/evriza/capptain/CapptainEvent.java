/*
 * Stand-in for the SDK's analytics packet (also used as an XMPP message extension), written from
 * its callers: CapptainBinder builds packets, Channel spools them as XML, EventParser reads them
 * back. The XML layout is this stand-in's own: <name attributes><key>value</key>...
 * <extras>json</extras><json>json</json>text</name>, with the namespace when standalone.
 */
package com.evriza.capptain;

import android.os.Bundle;

import com.evriza.capptain.utils.BundleToJSON;

import java.util.LinkedHashMap;
import java.util.Map;

public class CapptainEvent implements MessageExtension {

	static final String NAMESPACE = "urn:evriza:ermin:0";

	private final String name;
	private final Map<String, String> values = new LinkedHashMap<String, String>();
	private final Map<String, String> attributes = new LinkedHashMap<String, String>();
	String extras;
	private String json;
	private String text;
	private String content;
	private boolean standalone;
	private Long spoolId;

	public CapptainEvent(String name) {
		this.name = name;
	}

	/** A null value is left out. */
	public void put(String key, String value) {
		if (value != null) {
			values.put(key, value);
		}
	}

	public void putAll(Bundle bundle) {
		for (String key : bundle.keySet()) {
			Object value = bundle.get(key);
			put(key, value == null ? null : value.toString());
		}
	}

	public void putExtras(Bundle bundle) {
		if (bundle != null) {
			extras = BundleToJSON.toString(bundle);
		}
	}

	public void setJson(String json) {
		this.json = json;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public void setAttribute(String name, String value) {
		attributes.put(name, value);
	}

	/** Raw XML placed inside the element as it is. */
	public void setContent(String xml) {
		content = xml;
	}

	/** A standalone packet declares its namespace; one inside a batch takes the batch's. */
	public void setStandalone(boolean standalone) {
		this.standalone = standalone;
	}

	public void setSpoolId(Long spoolId) {
		this.spoolId = spoolId;
	}

	public Long getSpoolId() {
		return spoolId;
	}

	public String getName() {
		return name;
	}

	public String getNamespace() {
		return NAMESPACE;
	}

	public String getValue() {
		return toXml();
	}

	public String toXml() {
		StringBuilder sb = new StringBuilder("<").append(name);
		if (standalone) {
			attribute(sb, "xmlns", NAMESPACE);
		}
		for (Map.Entry<String, String> attribute : attributes.entrySet()) {
			attribute(sb, attribute.getKey(), attribute.getValue());
		}
		sb.append('>');
		for (Map.Entry<String, String> value : values.entrySet()) {
			element(sb, value.getKey(), value.getValue());
		}
		element(sb, "extras", extras);
		element(sb, "json", json);
		if (text != null) {
			sb.append(escape(text));
		}
		if (content != null) {
			sb.append(content);
		}
		return sb.append("</").append(name).append('>').toString();
	}

	static void attribute(StringBuilder sb, String name, String value) {
		if (value != null) {
			sb.append(' ').append(name).append("=\"").append(escape(value)).append('"');
		}
	}

	static void element(StringBuilder sb, String name, String text) {
		if (text != null) {
			sb.append('<').append(name).append('>').append(escape(text)).append("</").append(name).append('>');
		}
	}

	static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
