/*
 * A socket factory for the Apache HTTP client that creates its sockets from its own TLS
 * SSLContext. Hostname checks on layered sockets use the base class's verifier.
 */
package com.dorvelor.api.util;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * SSL socket factory that creates its sockets from a TLS context
 */
public class TlsSocketFactory extends SSLSocketFactory {

	/**
	 * Created during construction. If TLS is unavailable, the NoSuchAlgorithmException the
	 * constructor declares is thrown.
	 */
	SSLContext sslContext = SSLContext.getInstance("TLS");

	public TlsSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
		// The truststore goes only to the base class; sockets built by the overrides below use
		// sslContext's trust managers.
		super(truststore);

		// validate server certificates against the platform's trusted CAs
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init((KeyStore) null);
		// Null key managers mean no client certificate is offered, and null randomness selects the
		// default source.
		sslContext.init(null, tmf.getTrustManagers(), null);
	}

	@Override
	public Socket createSocket() throws IOException {
		return sslContext.getSocketFactory().createSocket();
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
		// Layers TLS over an already connected socket. autoClose decides whether closing the TLS
		// socket also closes the underlying one.
		SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
		// Throws IOException when the host does not match the server certificate, so a socket is
		// only returned once it has passed.
		getHostnameVerifier().verify(host, sslSocket);
		return sslSocket;
	}
}
