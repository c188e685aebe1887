package com.a.a.a.service;

import java.security.KeyStore;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

import com.hotel.api.config.AppConfig;
import com.dorvelor.api.util.ApiLog;
import com.dorvelor.api.util.TlsSocketFactory;

/**
 * Class managing the non thread safe HttpClient
 */
public class HttpClientHolder {

    /**
     * Singleton instance of this class
     */
    private static HttpClientHolder instance   = null;

    /**
     * The default parameters used by the HttpClient
     */
    private HttpParams               params;

    /**
     * Connection manager for the HttpClient
     */
    private ClientConnectionManager  connectionManager;

    private HttpClientHolder() {

        // Set the different protocol schemes (HTTP/HTTPS)
        final SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory
                .getSocketFactory(), 80));

        // Custom socket factory without hostname check when a prefix is active
        if("".equals(AppConfig.getActivePrefix())){
            final SSLSocketFactory sf = SSLSocketFactory
                    .getSocketFactory();
            sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
            schemeRegistry.register(new Scheme("https",
                    sf, 443));
        } else {
            try{
                ApiLog.logInfo(getClass().getCanonicalName(), "ALLOW_ALL_HOSTNAME");
                final KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
                trustStore.load(null, null);
                
                final SSLSocketFactory sf = new TlsSocketFactory(trustStore);
                sf.setHostnameVerifier(SSLSocketFactory.ALLOW_ALL_HOSTNAME_VERIFIER);
                schemeRegistry.register(new Scheme("https",
                        sf, 443));
            } catch (final Exception e) {
                ApiLog.logError(getClass().getName(), "Error while creating custom SSL trustStore");
            }
        }
        

        // Standard HTTP parameters
        this.params = new BasicHttpParams();
        HttpProtocolParams.setVersion(this.params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(this.params, "utf-8");
        this.params.setBooleanParameter(
                CoreProtocolPNames.USE_EXPECT_CONTINUE, false);

        // Configuration parameters
        HttpConnectionParams
                .setConnectionTimeout(
                        this.params,
                        15000);
        HttpConnectionParams.setSoTimeout(
                this.params,
                25000);

        this.connectionManager = new ThreadSafeClientConnManager(
                this.params, schemeRegistry);

    }

    /**
     * Returns the singleton instance of this class
     * 
     * @return the singleton instance of this class
     */
    public static synchronized HttpClientHolder getInstance() {
        if (instance == null) {
            instance = new HttpClientHolder();
        }
        return instance;
    }

    /**
     * Returns a new HttpClient instance that is made from the default connection manager (thread-
     * safe) and the default http parameters
     * 
     * @return a new HttpClient instance
     */
    public HttpClient createClient() {
        final HttpClient httpClient = new DefaultHttpClient(this.connectionManager, this.params);
        
        // Allows circular redirects
        httpClient.getParams().setParameter(ClientPNames.ALLOW_CIRCULAR_REDIRECTS, true);
        
        return httpClient;
    }

}
