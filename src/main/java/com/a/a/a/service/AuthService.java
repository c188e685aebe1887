/*
 * Handles sign-in against the authentication server. The CAS login, the credential login and
 * registration each post form parameters built from AppConfig URLs and parse the reply with
 * LoginResult. On AUTH_OK they give the token to the AuthenticationManager instance, refresh its
 * session and raise authenticated. loggedIn is raised only by loginWithHost or setLoggedIn, and it
 * lets later host logins return at once. logout clears both flags and the session, and the static
 * rememberMe value links login, loginWithCas and logout across instances.
 */
package com.a.a.a.service;

import android.text.TextUtils;
import android.webkit.CookieManager;

import com.a.a.a.response.LoginResponse;
import com.a.a.a.response.LoginResult;
import com.dorvelor.api.client.AuthenticationManager;
import com.hotel.api.config.AppConfig;
import com.hotel.api.config.HostSetting;
import com.dorvelor.api.exception.NetworkException;
import com.dorvelor.api.exception.ServiceException;
import com.dorvelor.api.util.ApiLog;
import com.dorvelor.api.util.ResponseType;

import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import lombok.SneakyThrows;

import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.message.BasicNameValuePair;

public class AuthService extends HttpService {

    /**
     * Shared by every instance: login stores the caller's choice here, loginWithCas passes it to
     * saveCookie, and logout resets it to false once its request completes.
     */
    public static Boolean rememberMe = false;
	/**
	 * Static attempt counter for loginWithHost, shared by all instances: it starts at 1, drops by
	 * one per failed host login, and is reset to 1 on success or once it falls below zero.
	 */
	private static short failedHostAttempts=1;
    /**
     * Once true, loginWithHost answers AUTH_OK without contacting the server; loginWithCas, login
     * and logout clear it.
     */
    private boolean loggedIn=false;
    private boolean authenticated=false;



    @SneakyThrows
    public LoginResponse loginWithCas() throws ServiceException {
    	
        ApiLog.logInfo(getClass().getCanonicalName(), "loginWithCas");
        
        // Both flags drop before the request, so a thrown exception leaves this instance
        // unauthenticated and a later host login sends a real request.
        loggedIn = false;
 		authenticated=false;
        
        LoginResponse loginResponse;
    	
    	try {
            URI uri = new URI(AppConfig.getAuthenticationUrl() + "login");
            List<NameValuePair> data = new ArrayList<NameValuePair>(1);
            data.add(new BasicNameValuePair("service", AppConfig.getBaseUrl() + "services/authentication/loginBds.action?appContext=&forceLogin=false&appId=" + AppConfig.getSessionId()));
            InputStream content = executePost(uri, data);
            LoginResult loginResult = new LoginResult(content);
 			loginResponse = loginResult.getLoginResponse();
 			if(loginResponse.getCode()==ResponseType.AUTH_OK) {
                AuthenticationManager.getInstance().setServiceTicket(loginResult.getToken());
                // Uses the static rememberMe last stored by login, which is false at class load or
                // after logout.
                AuthenticationManager.getInstance().saveCookie(rememberMe);
                AuthenticationManager.getInstance().refreshSession();
                this.authenticated=true;
            } else {
                AuthenticationManager.getInstance().clearSession();
            }
        } catch (URISyntaxException e) {
            throw new ServiceException("Uri not valid : "+AppConfig.getAuthenticationUrl()+" exception : "+e);
 		} catch (NetworkException e) {
 			this.authenticated = false;
 			throw e;
        }
 		return loginResponse;
    }

    /**
     * Posts a service URL built from host plus the session id. A failed reply decrements the
     * static counter and recurses, so two requests are made before giving up: 1 becomes 0 and it
     * retries, 0 becomes -1 and it retries, and the next call sees -1, resets to 1 and returns
     * AUTH_FAILED without a third request.
     */
    @SneakyThrows
    public LoginResponse loginWithHost(String host) throws ServiceException {
        LoginResponse loginResponse;

        // Reached after the second failed request; resetting to 1 gives the next caller a fresh
        // pair of attempts.
        if (failedHostAttempts<0) {
            failedHostAttempts=1;
            ApiLog.logError(getClass().getCanonicalName(), "Connection failed in mobile site twice. AHTH_FAILED is fired");
            this.loggedIn=false;
            return new LoginResponse(ResponseType.AUTH_FAILED);
        }

        if (this.loggedIn) {
            return new LoginResponse(ResponseType.AUTH_OK);
        }

        // A null host is rejected without touching the attempt counter.
        if (host ==  null) {
            ApiLog.logError(getClass().getCanonicalName(), "LoginWithHost : host is null");
            return new LoginResponse(ResponseType.AUTH_FAILED);
        }

        try {
            URI uri = new URI(AppConfig.getAuthenticationUrl() + "login");
            List<NameValuePair> data = new ArrayList<NameValuePair>(1);
            data.add(new BasicNameValuePair("service", host + "/authentication/loginBds.action?appContext=&forceLogin=false&appId=" + AppConfig.getSessionId()));
            InputStream content = executePost(uri, data);
            loginResponse = new LoginResult(content).getLoginResponse();

            if (loginResponse.getCode() == ResponseType.AUTH_OK) {
                failedHostAttempts =1;
            	CookieStore cookieStore = HttpService.cookieStore;
            	android.webkit.CookieManager cm = android.webkit.CookieManager.getInstance();

                // On fait égalemment la mise à jour pour le cookie de session du site mobile
                for (Cookie resultCookie:cookieStore.getCookies()) {
                    // Copies each cookie whose domain occurs in host (as routed by HostSetting)
                    // from the shared HTTP cookie store into the WebView cookie manager.
                    if (HostSetting.route(host).contains(resultCookie.getDomain())) {
                        // The cookie string takes the form name=value; Domain=domain, so a cookie
                        // s with value 1 and domain d gives s=1; Domain=d, set for the URL from
                        // HostSetting.route(host).
                        cm.setCookie(HostSetting.route(host), resultCookie.getName()+"="+resultCookie.getValue()+"; Domain="+resultCookie.getDomain());
                    }
                }
                loggedIn = true;
                // Even after AUTH_OK from the server this call reports AUTH_IN_PROCESS; since
                // loggedIn is now true, later calls report AUTH_OK straight away.
                loginResponse = new LoginResponse(ResponseType.AUTH_IN_PROCESS);

            } else {
                ApiLog.logError(getClass().getCanonicalName(), "Connection failed in mobile site. Status code : "+loginResponse.getCode());
                // Retries until the attempt counter drops below zero
                failedHostAttempts--;
                loginResponse = loginWithHost(host);
            }
        } catch (URISyntaxException e) {
            throw new ServiceException("Uri not valid : "+AppConfig.getAuthenticationUrl()+" exception : "+e);
        }
        return loginResponse;
    }

    /**
     * Sends the credentials with fixed form flags and stores the ticket on AUTH_OK. On any other
     * code the session is left as it was and the response goes back to the caller.
     */
    @SneakyThrows
    public LoginResponse login(String username, String password, Boolean rememberMe) throws ServiceException {
        loggedIn = false;
		authenticated=false;
		
        LoginResponse loginResponse;
        
    	try {
    		URI uri = new URI(AppConfig.getAuthenticationUrl() + "login");
    		List<NameValuePair> data = new ArrayList<NameValuePair>(6);
    		data.add(new BasicNameValuePair("service", AppConfig.getBaseUrl() + "services/authentication/loginBds.action?appContext=&forceLogin=false&appId=" + AppConfig.getSessionId()));
    		data.add(new BasicNameValuePair("get-lt", "true"));
    		data.add(new BasicNameValuePair("_eventId", "submit"));
    		data.add(new BasicNameValuePair("accorLoginForm", "accorLoginForm"));
    		data.add(new BasicNameValuePair("username", username));
    		data.add(new BasicNameValuePair("password", password));
    		data.add(new BasicNameValuePair("rememberMe",rememberMe.toString()));
    		// Qualified because the parameter shadows the static field; it is stored before the
    		// request, so the choice persists even if this login fails.
    		AuthService.rememberMe = rememberMe;
    		InputStream content = executePost(uri, data);
    		LoginResult loginResult = new LoginResult(content);
    		loginResponse = loginResult.getLoginResponse();
    		if(loginResponse.getCode()==ResponseType.AUTH_OK) {
    			AuthenticationManager.getInstance().setServiceTicket(loginResult.getToken());
    			AuthenticationManager.getInstance().saveCookie(rememberMe);
    			AuthenticationManager.getInstance().refreshSession();
    			this.authenticated=true;
    		}
    	} catch (URISyntaxException e) {
    		throw new ServiceException("Uri not valid : "+AppConfig.getAuthenticationUrl()+" exception : "+e);
    	}

        return loginResponse;
    }

    /**
     * Posts to the base URL rather than the authentication URL, with the language taken from the
     * device default locale, not AppConfig.language. On AUTH_OK it stores the ticket and refreshes
     * the session but saves no cookie and leaves loggedIn alone. The flags are not reset first, so
     * a failed registration keeps an earlier authenticated state.
     */
    @SneakyThrows
    public LoginResponse registerAccount(String email, String password, String salutation, String lastName, String firstName, String countryCode, String stateCode, String phoneCode, String phone, Boolean receiveAHNewsLetter, Boolean receiveNhNewsletterSMS, Boolean agree) throws ServiceException {
    	
    	LoginResponse loginResponse;
    	try {
            URI uri = new URI(AppConfig.getBaseUrl() + "services/authentication/saveRegistrationBds.action?appContext=&forceLogin=false&appId=" + AppConfig.getSessionId());
            List<NameValuePair> data = new ArrayList<NameValuePair>(13);
            data.add(new BasicNameValuePair("user.language", Locale.getDefault().getLanguage()));
            data.add(new BasicNameValuePair("user.email", email));
            data.add(new BasicNameValuePair("user.password", password));
            data.add(new BasicNameValuePair("user.civility", salutation));
            data.add(new BasicNameValuePair("user.lastName", lastName));
            data.add(new BasicNameValuePair("user.firstName", firstName));
            data.add(new BasicNameValuePair("user.country", countryCode));
            data.add(new BasicNameValuePair("user.state", stateCode));
            // TextUtils.isEmpty treats null and empty alike, so the phone fields are sent only
            // when filled.
            if (!TextUtils.isEmpty(phoneCode)) {
                data.add(new BasicNameValuePair("user.phonePrefix", phoneCode));
            }
            if (!TextUtils.isEmpty(phone)) {
                data.add(new BasicNameValuePair("user.phoneNumber", phone));
            }
            data.add(new BasicNameValuePair("subscribeAHNewsletter", receiveAHNewsLetter.toString()));
            data.add(new BasicNameValuePair("subscribeAHNewsletterSMS", receiveNhNewsletterSMS.toString()));
            data.add(new BasicNameValuePair("cguAccepted", agree.toString()));

            InputStream content = executePost(uri, data);
            LoginResult loginResult = new LoginResult(content);
            loginResponse = loginResult.getLoginResponse();
            if(loginResponse.getCode() == ResponseType.AUTH_OK) {
                AuthenticationManager.getInstance().setServiceTicket(loginResult.getToken());
                AuthenticationManager.getInstance().refreshSession();
                this.authenticated=true;
            }
        } catch (URISyntaxException e) {
            throw new ServiceException("Uri not valid : "+AppConfig.getAuthenticationUrl()+" exception : "+e);
        }
    	
        return loginResponse;
    }

    public void setLoggedIn(boolean b) {
    	this.loggedIn=b;
    }
    
    /**
     * Flags are cleared before the request so they are off whatever the outcome. The finally block
     * clears the session on every exit, including a network exception. rememberMe is reset only
     * when the request completes, so a thrown exception leaves it as it was.
     */
    @SneakyThrows
    public LoginResponse logout() throws ServiceException {
        ApiLog.logInfo(getClass().getCanonicalName(), "logout");
        authenticated=false;
        loggedIn = false;
        
        LoginResponse loginResponse;
        
        try {
            URI uri = new URI(AppConfig.getAuthenticationUrl() + "logout");
            List<NameValuePair> data = new ArrayList<NameValuePair>(1);
            data.add(new BasicNameValuePair("service", AppConfig.getBaseUrl() + "services/authentication/logoutBds.action"));
            InputStream content = executePost(uri, data);
            loginResponse = new LoginResponse(content);
        } catch (URISyntaxException e) {
            AuthenticationManager.getInstance().clearSession();
            throw new ServiceException("Uri not valid : "+AppConfig.getAuthenticationUrl()+" exception : "+e);
        }finally{
        	AuthenticationManager.getInstance().clearSession();
        }
     	rememberMe=false;
        return loginResponse;
    }

	/**
	 * Reports the flag as last set by this instance's calls; nothing here re-checks it with the
	 * server.
	 */
	public Boolean getAuthenticated() {
		return authenticated;
	}

}
