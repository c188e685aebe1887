/*
 * A request whose method is DELETE but which, through its entity-enclosing base class, can also
 * carry a body.
 */
package com.dorvelor.api.util;

import java.net.URI;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;

public class HttpDeleteWithBody extends HttpEntityEnclosingRequestBase {
	
	public HttpDeleteWithBody(final URI uri) {
		this();
		setURI(uri);
	}

	public HttpDeleteWithBody() {
		super();
	}

	@Override public String getMethod() { return "DELETE"; }

}
