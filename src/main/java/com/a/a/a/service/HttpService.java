/*
 * Base for the service calls: it sends GET, PUT, POST and body-carrying requests through a fresh
 * HttpClient from HttpClientHolder and hands back the response body as a stream. All requests
 * share one static cookie store through a static parent context, so cookies set by one service's
 * reply are sent by later requests of any service. Each method routes the URI through
 * HostSetting.route, adds an Accept-Language header from the device locale, and logs transport
 * failures before mapping them to NetworkException. Subclasses read the stream into response
 * objects and use tokenRetried to allow one ticket renewal per call.
 */
package com.a.a.a.service;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

import com.dorvelor.api.exception.NetworkException;
import com.dorvelor.api.exception.ServiceException;
import com.dorvelor.api.util.ApiLog;
import com.dorvelor.api.util.HttpDeleteWithBody;
import com.hotel.api.config.HostSetting;

/**
 * Base class used to manage the http client
 * 
 * 
 */
public abstract class HttpService {

    /**
     * Cookie store shared between the different http requests.
     */
    public static CookieStore cookieStore = new BasicCookieStore();

    /**
     * Http context for the requests. It is based on the cookie store
     */
    private static HttpContext httpContext = new BasicHttpContext();
    
    
    /**
     * Use to limit new Token request to one by request
     */
    protected Boolean         tokenRetried = false;

    /**
     * Default constructor of the http service
     */
    public HttpService() {
        super();
        // Binding the shared store into the static context on every construction does no harm,
        // since it is the same object each time. It must happen before any request so that the
        // per-request child contexts find the cookie store through their parent.
        httpContext.setAttribute(ClientContext.COOKIE_STORE, cookieStore);
    }

    /**
     * Executes a GET http Method
     * 
     * @param uri
     *            uri to call in GET Method
     * @return the response stream
     * @throws ServiceException
     *             Returned exception
     */
    protected InputStream executeGet(final URI uri) throws ServiceException {

        // Creating a new client per call is cheap because it wraps the shared thread-safe
        // connection manager and the parameters held by HttpClientHolder.
        final HttpClient httpClient = HttpClientHolder.getInstance().createClient();

        final HttpResponse response;
        final InputStream inputStream;
        final HttpGet httpRequest = new HttpGet(HostSetting.route(uri.toString()));
        // Asks for the device language first and English as a fallback; for example, a French
        // locale gives "fr, en;q=0.8".
        httpRequest.addHeader("Accept-Language", Locale.getDefault().getLanguage() + ", en;q=0.8");
        try {
            // the query string is left out of the log since it may carry the access token
            ApiLog.logDebug(HttpService.this.getClass().getCanonicalName(), "Starts connexion with uri : " + uri.getScheme() + "://" + uri.getAuthority() + uri.getPath());
            // Wrapping the static context in a new BasicHttpContext keeps per-request attributes
            // out of the shared one, while cookie lookups still fall through to the parent store.
            response = httpClient.execute(httpRequest, new BasicHttpContext(httpContext));
            ApiLog.logDebug(HttpService.this.getClass().getCanonicalName(), "Ends connexion.");
            // The stream is returned unread; the caller must consume or close it so the pooled
            // connection is released.
            inputStream = response.getEntity().getContent();
        } catch (final ConnectTimeoutException timeOutException) {
            // ConnectTimeoutException and SocketTimeoutException are IOException subclasses, so
            // they must be caught before the IOException branch to keep their own messages.
            // ClientProtocolException also lands in that last branch here.
            ApiLog.logError(HttpService.this.getClass().getCanonicalName(), "Connection time out.", timeOutException);
            throw new NetworkException("Connection time out.", timeOutException);

        } catch (final SocketTimeoutException socketTimeoutException) {
            ApiLog.logError(HttpService.this.getClass().getCanonicalName(), "Socket time out.", socketTimeoutException);
            throw new NetworkException("Socket time out.", socketTimeoutException);

        } catch (final IOException ioException) {
            ApiLog.logError(HttpService.this.getClass().getCanonicalName(), "IO exception", ioException);
            throw new NetworkException("IO exception.", ioException);
        }

        return inputStream;
    }

    /**
     * Executes a PUT http Method. The parameters are added to the request as a
     * String entity.
     * 
     * @param uri
     *            uri to call in PUT Method
     * @param urlParameters
     *            the JSON body placed into the request
     * @return the response stream
     * @throws ServiceException
     *             Returned exception
     */
    protected InputStream executePut(final URI uri, final String urlParameters) throws ServiceException {

        final HttpClient httpClient = HttpClientHolder.getInstance().createClient();

        // Header and entity setup sit in their own try block, so an encoding failure is reported
        // before any connection is opened.
        final HttpPut request = new HttpPut(HostSetting.route(uri.toString()));
        final HttpResponse response;
        final InputStream inputStream;
        try {
            request.addHeader("Connection", "keep-alive");
            request.addHeader("Content-Type", "application/json");
            request.addHeader("Accept-Language", Locale.getDefault().getLanguage() + ", en;q=0.8");
            // The JSON body is encoded as UTF-8 whatever the platform default charset is; Java
            // always supports UTF-8, so the checked encoding branch is not reached in practice.
            request.setEntity(new StringEntity(urlParameters, "UTF-8"));
        } catch (final UnsupportedEncodingException e) {
            ApiLog.logError(HttpService.this.getClass().getCanonicalName(), "Unsupported Parameters encoding.", e);
            throw new NetworkException("Unsupported Parameters encoding.", e);
        }

        try {
            // Unlike executeGet, this method does not tell timeouts apart: they fall into the
            // IOException branch, while protocol errors get their own message.
            response = httpClient.execute(request, new BasicHttpContext(httpContext));
            inputStream = response.getEntity().getContent();
        } catch (final ClientProtocolException e) {
            ApiLog.logError(HttpService.this.getClass().getCanonicalName(), "Client Protocol Exception.", e);
            throw new NetworkException("Client Protocol Exception.", e);
        } catch (final IOException e) {
            ApiLog.logError(HttpService.this.getClass().getCanonicalName(), "IO exception", e);
            throw new NetworkException("IO exception.", e);
        }

        return inputStream;
    }

    /**
     * Sends params, a list of name/value pairs, as a URL-encoded form body in UTF-8, and its
     * Accept header asks for HTML or XML rather than JSON.
     */
    protected InputStream executePost(final URI uri, final List params) throws ServiceException {
        ApiLog.logInfo(getClass().getCanonicalName(), "POST : " + uri.toString());
        final HttpClient httpClient = HttpClientHolder.getInstance().createClient();

        final HttpPost request = new HttpPost(HostSetting.route(uri.toString()));
        final HttpResponse response;
        final InputStream inputStream;
        try {
            request.addHeader("Connection", "keep-alive");
            request.addHeader("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
            request.addHeader("Accept-Language", Locale.getDefault().getLanguage() + ", en;q=0.8");

            ApiLog.logInfo(getClass().getName(), uri.toString());

            request.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
        } catch (final UnsupportedEncodingException e) {
            ApiLog.logError(HttpService.this.getClass().getCanonicalName(), "Unsupported Parameters encoding.", e);
            throw new NetworkException("Unsupported Parameters encoding.", e);
        }

        try {
            response = httpClient.execute(request, new BasicHttpContext(httpContext));
            inputStream = response.getEntity().getContent();
        } catch (final ClientProtocolException e) {
            ApiLog.logError(HttpService.this.getClass().getCanonicalName(), "Client Protocol Exception.", e);
            throw new NetworkException("Client Protocol Exception.", e);
        } catch (final IOException e) {
            ApiLog.logError(HttpService.this.getClass().getCanonicalName(), "IO exception", e);
            throw new NetworkException("IO exception.", e);
        }

        return inputStream;
    }

    /**
     * Executes a request with a custom http method. The parameters are added
     * to the request as a String entity.
     * 
     * @param uri
     *            uri to call
     * @param urlParameters
     *            the JSON body placed into the request
     * @return the response stream
     * @throws ServiceException
     *             Returned exception
     */
    protected InputStream executeCustomPut(final URI uri, final String urlParameters) throws ServiceException {

        final HttpClient httpClient = HttpClientHolder.getInstance().createClient();

        // Builds an HttpDeleteWithBody request, so the method sent is set by that class rather
        // than being PUT. The routed string is turned back into a URI with URI.create, which
        // throws IllegalArgumentException for a malformed route.
        final HttpDeleteWithBody request = new HttpDeleteWithBody(URI.create(HostSetting.route(uri.toString())));
        final HttpResponse response;
        final InputStream inputStream;
        try {
            request.addHeader("Connection", "keep-alive");
            request.addHeader("Content-Type", "application/json");
            request.addHeader("Accept-Language", Locale.getDefault().getLanguage() + ", en;q=0.8");
            // Uses the same headers and the same UTF-8 JSON body as executePut, so callers can
            // switch between the two with the same payload.
            request.setEntity(new StringEntity(urlParameters, "UTF-8"));
        } catch (final UnsupportedEncodingException e) {
            ApiLog.logError(HttpService.this.getClass().getCanonicalName(), "Unsupported Parameters encoding.", e);
            throw new NetworkException("Unsupported Parameters encoding.", e);
        }

        try {
            // Error mapping matches executePut and executePost: protocol errors and other IO
            // failures are each logged and then rethrown as NetworkException.
            response = httpClient.execute(request, new BasicHttpContext(httpContext));
            inputStream = response.getEntity().getContent();
        } catch (final ClientProtocolException e) {
            ApiLog.logError(HttpService.this.getClass().getCanonicalName(), "Client Protocol Exception.", e);
            throw new NetworkException("Client Protocol Exception.", e);
        } catch (final IOException e) {
            ApiLog.logError(HttpService.this.getClass().getCanonicalName(), "IO exception", e);
            throw new NetworkException("IO exception.", e);
        }

        return inputStream;
    }
}
