/*
 * Reads and updates the current user's profile, professional information and device registration,
 * and parses a server info page. The profile, update, device and professional methods pass the
 * session id, the ticket from AuthenticationManager and AppConfig.language to a private sender.
 * That sender builds a GET query or a JSON PUT body and wraps the reply in a response type. Each
 * of those senders retries once on an invalid-token status after SessionManager renews the ticket,
 * guarded by the inherited tokenRetried flag.
 */
package com.a.a.a.service;

import com.a.a.a.response.ProfessionalInformationResponse;
import com.a.a.a.response.UserProfileResponse;
import com.a.a.a.response.UserProfileUpdateResponse;
import com.a.a.a.response.AppInfo;
import com.dorvelor.api.client.SessionManager;
import com.dorvelor.api.client.AuthenticationManager;
import com.hotel.api.config.AppConfig;
import com.dorvelor.api.exception.ServiceException;
import com.dorvelor.api.util.ApiLog;
import com.dorvelor.api.util.ApiUtils;
import com.dorvelor.api.util.ResponseType;

import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.zip.DataFormatException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserProfileService extends HttpService {

	/**
	 * Builds the query by plain concatenation, so session s, ticket t and language l give base +
	 * rest/ui1/user/profile?appId=s&kt2bds=t&language=l. Values are not URL-encoded, so a
	 * character illegal in a URI fails in the constructor and becomes ServiceException.
	 */
	private UserProfileResponse fetchUserProfile(String sessionId, String token, String language) throws ServiceException {
		StringBuilder data = new StringBuilder();
		data.append(AppConfig.getBaseUrl());
		data.append("rest/ui1/user/profile");
		data.append("?appId=");
		data.append(sessionId);
		data.append("&kt2bds=");		
		data.append(token);
		data.append("&language=");
		data.append(language);
        
        InputStream content;
        UserProfileResponse userProfileResponse;
        try {
            URI uri = new URI(data.toString());
            
            content = executeGet(uri);
            userProfileResponse = new UserProfileResponse(content);
            // On an invalid-token status the retry goes through getUserProfile, so it reads the
            // ticket and session id again instead of reusing the arguments. The flag stops the
            // nested call from retrying again, and it is cleared after the retry.
            if(ResponseType.SERVICE_INVALID_TOKEN.equals(userProfileResponse.getStatusCode())&& !tokenRetried){
            	tokenRetried=true;
            	try {
            		SessionManager.getInstance().renewServiceTicket();
            		userProfileResponse= getUserProfile();
            	} finally {
            		tokenRetried=false;
            	}
            }
        } catch (URISyntaxException e) {
            throw new ServiceException("Uri not valid : "+data.toString()+" exception : "+e);
        }    
        
        return userProfileResponse;
    }

    /**
     * Builds a nested body: kt2bds, language and appId at the top, and userInformation holding an
     * object keyed UserProfileInformationRest with the profile fields. Optional fields are added
     * only when non-null and non-empty; the others are always put.
     */
    private UserProfileUpdateResponse sendProfileUpdate(String sessionId, String token, String language, String salutation, String firstName, String lastname,
            String mail, String phoneCode, String phone, String dateOfBirth, String address, 
            String extensionAddress,String additionalInfo,String zipCode, String city, String stateCode,String countryCode, String companyName, 
            String companyCode, String professionIdentifier) throws ServiceException {
        UserProfileUpdateResponse userProfileUpdateResponse;
        try {
            URI uri = new URI(AppConfig.getBaseUrl() + "rest/ui1/user/profile");
            
            JSONObject json = new JSONObject();
            
            json.put("kt2bds", token);
            json.put("language", language);
            json.put("appId", sessionId);
            JSONObject information=new JSONObject();
            information.put("civilityCode", salutation);
            information.put("firstName", firstName);
            information.put("lastName", lastname);
            information.put("email", mail);
            information.put("phonePrefix", phoneCode);
            information.put("phoneNumber", phone);
            if(dateOfBirth!=null&&!dateOfBirth.isEmpty())information.put("birthDate", dateOfBirth);
            information.put("address1", address);
            // Key names differ from parameter names: extensionAddress goes to address2 and
            // additionalInfo to extensionAddress, and below, companyName, companyCode and
            // professionIdentifier go to userCompanyName, companyId and contracts.
            if(extensionAddress!=null&&!extensionAddress.isEmpty())information.put("address2", extensionAddress);
            if(additionalInfo!=null&&!additionalInfo.isEmpty())information.put("extensionAddress", additionalInfo);
            information.put("zipCode", zipCode);
            information.put("city", city);
            if(stateCode!=null&&!stateCode.isEmpty()) information.put("stateCode", stateCode);
            information.put("countryCode", countryCode);
            if(companyName!=null&&!companyName.isEmpty()) information.put("userCompanyName", companyName);
            if(companyCode!=null&&!companyCode.isEmpty()) information.put("companyId", companyCode);
            if(professionIdentifier!=null&&!professionIdentifier.isEmpty()) information.put("contracts", professionIdentifier);   
            
            JSONObject userProfileRest=new JSONObject();
            userProfileRest.put("UserProfileInformationRest", information);
           
            json.put("userInformation", userProfileRest);
            
            // The service ticket is kept out of the log
            JSONObject loggedJson = new JSONObject(json.toString());
            // Reparsing makes an independent copy, so the body sent through executePut still
            // carries the ticket.
            loggedJson.remove("kt2bds");
            ApiLog.logInfo("UserProfile", loggedJson.toString());
            InputStream content = executePut(uri, json.toString());
            userProfileUpdateResponse = new UserProfileUpdateResponse(content);
            if(ResponseType.SERVICE_INVALID_TOKEN.equals(userProfileUpdateResponse.getStatusCode())&& !tokenRetried){
            	tokenRetried=true;
            	try {
            		SessionManager.getInstance().renewServiceTicket();
            		// Keeps the original session id and language and takes only the renewed ticket
            		// from AuthenticationManager.
            		userProfileUpdateResponse= sendProfileUpdate(sessionId, AuthenticationManager.getInstance().getServiceTicket(), language, salutation, firstName, lastname, mail, phoneCode, phone, dateOfBirth, address, extensionAddress,additionalInfo, zipCode, city, stateCode,countryCode, companyName, companyCode, professionIdentifier);
            	} finally {
            		tokenRetried=false;
            	}
            }
        } catch (URISyntaxException e) {
            throw new ServiceException("Uri not valid : "+AppConfig.getBaseUrl()+"rest/pi1/user/profile : "+e);
        } catch (JSONException e) {
            throw new ServiceException("JSON Exception", e);
        }
        
        return userProfileUpdateResponse;
    }
    
    /**
     * Each installed AppInfo becomes an object under ApplicationRest in the applications array,
     * and the entry whose package name equals packageName also carries pushId, userAgent and two
     * true flags. The status is read from DeviceInformationResponse.statusCode in the raw reply
     * and converted by ResponseType.fromCode.
     */
    private ResponseType sendDeviceInformation(String sessionId, String token, String language, String uniqueId, String packageName, ArrayList applications, String pushId, String userAgent) throws ServiceException {
        ResponseType responseType;
        try {
            URI uri = new URI(AppConfig.getBaseUrl() + "rest/v1.0/user/deviceinformation");
            
            JSONObject json = new JSONObject();
            
            json.put("kt2bds", token);
            json.put("language", language);
            json.put("appId", sessionId);
            json.put("uniqueId", uniqueId);
            
            JSONArray applicationslist = new JSONArray();
            
            if(applications != null) {
	            // Each element of the raw list is cast to AppInfo as it is read, so every element
	            // must be an AppInfo or a ClassCastException follows.
	            for(Iterator<AppInfo> i = applications.iterator(); i.hasNext();) {
	                AppInfo app = i.next();
	            	// Entries that are not installed are skipped entirely and send neither
	            	// identifier nor version.
	            	if(app.isInstalled()) {
		                JSONObject applicationrest=new JSONObject();
		                applicationrest.put("identifier", app.getPackageName());
		                applicationrest.put("version", app.getInstalledVersion());
		            
		                // Send pushId / userAgent only to the running application
		                if (packageName.equals(app.getPackageName())) {
		                    applicationrest.put("pushId", pushId);
		                    applicationrest.put("userAgent", userAgent);
		                    applicationrest.put("notifications", true);
		                    applicationrest.put("isRunningApplication", true);
		                }
		                
		                JSONObject ar = new JSONObject();
		                ar.put("ApplicationRest", applicationrest);
		                applicationslist.put(ar);
	            	}
	            }
            
                // Only a non-null list adds the key: null omits applications, while a list with no
                // installed entries sends an empty array.
                json.put("applications", applicationslist);
            }
            
            // The service ticket is kept out of the log
            JSONObject loggedJson = new JSONObject(json.toString());
            loggedJson.remove("kt2bds");
            ApiLog.logInfo("updateDeviceInformation", loggedJson.toString());
            InputStream content = executePut(uri, json.toString());
            // A reply lacking DeviceInformationResponse or its statusCode throws JSONException,
            // which is reported as ServiceException.
            JSONObject jsonResponse = new JSONObject(ApiUtils.readStream(content));
            responseType = ResponseType.fromCode(jsonResponse
                    .getJSONObject("DeviceInformationResponse").getString("statusCode"));
            if(ResponseType.SERVICE_INVALID_TOKEN.equals(responseType)&& !tokenRetried){
            	tokenRetried=true;
            	try {
            		SessionManager.getInstance().renewServiceTicket();
            		// Retries through the deprecated public method, which re-reads the session id,
            		// ticket and language; the other arguments pass on as received.
            		responseType= updateDeviceInformation( uniqueId, packageName, applications, pushId, userAgent);
            	} finally {
            		tokenRetried=false;
            	}
            }

        } catch (URISyntaxException e) {
            throw new ServiceException("Uri not valid : "+AppConfig.getBaseUrl()+"rest/pi1/user/profile : "+e);
        } catch (JSONException e) {
            throw new ServiceException("JSON Exception", e);
        }
        
        return responseType;
    }
    
    /**
     * Same GET pattern as fetchUserProfile on the pro1 path. Its retry calls itself with the
     * renewed ticket and the original session id and language.
     */
    private ProfessionalInformationResponse fetchProfessionalInformation(String sessionId, String token, String language) throws ServiceException {
    	StringBuilder data = new StringBuilder();
		data.append(AppConfig.getBaseUrl());
		data.append("rest/pro1/user/professionalinformation");
		data.append("?appId=");
		data.append(sessionId);
		data.append("&kt2bds=");		
		data.append(token);
		data.append("&language=");
		data.append(language);
		
        InputStream content;
        ProfessionalInformationResponse professionalInformation;
        try {
            URI uri = new URI(data.toString());
            
            content = executeGet(uri);
			professionalInformation = new ProfessionalInformationResponse(content);
			// Retries once with the renewed ticket; the flag limits this to one nested attempt.
			if(ResponseType.SERVICE_INVALID_TOKEN.equals(professionalInformation.getStatusCode())&& !tokenRetried){
            	tokenRetried=true;
            	try {
            		SessionManager.getInstance().renewServiceTicket();
            		professionalInformation= fetchProfessionalInformation(sessionId, AuthenticationManager.getInstance().getServiceTicket(), language);
            	} finally {
            		tokenRetried=false;
            	}
            }
        } catch (URISyntaxException e) {
            throw new ServiceException("Uri not valid : "+data.toString()+" exception : "+e);
        }  
        
        return professionalInformation;
    }
    
    /**
     * Reads the page as text and keeps the part from the serverTomcat marker up to the first </p>.
     * That part must split on <br>, <br/> or <br /> into exactly two pieces, and the second piece
     * must split on : into exactly two. For example, serverTomcat A<br/>B:C gives {serverTomcat A,
     * B, C}, with the marker kept in the first value.
     */
    private String[] fetchServerInfo(URI uri) throws ServiceException {
    	String content = "";
        try {
        	content = ApiUtils.readStream(executeGet(uri));
        	// If either marker is missing, or </p> comes first, substring gets a negative or
        	// reversed range and throws, and the catch turns that into ServiceException like every
        	// other failure here.
        	content=content.substring(content.indexOf("serverTomcat"), content.indexOf("</p>"));
        	String[] data=new String[3];
       		String[] dataArray = content.split("<br.?/?>");
       		if (dataArray.length != 2)
            	throw new DataFormatException();
       		data[0]=dataArray[0].trim();
       		dataArray = dataArray[1].split(":");
       		if (dataArray.length != 2)
            	throw new DataFormatException();
       		data[1]=dataArray[0].trim();
       		data[2]=dataArray[1].trim();
       		return data;
            
        } catch (Exception e) {
            // content is empty if the read failed, the whole page if cutting failed, and the cut
            // text if splitting failed, so the message shows what could not be parsed.
            throw new ServiceException("data not valid : " +content+" exception : " + e);
        }
    }

    /**
     * Also the retry target of fetchUserProfile, so a retry sees the renewed ticket.
     */
    public UserProfileResponse getUserProfile() throws ServiceException {

        return fetchUserProfile(AppConfig.getSessionId(), AuthenticationManager.getInstance().getServiceTicket(), AppConfig.language);
    }
    
    public UserProfileUpdateResponse updateUserProfile(String salutation, String firstName, String lastName,
            String email, String phoneCode, String phone, String dateOfBirth, String address, 
            String extensionAddress, String additionalInfo, String zipCode, String city, String state, String country, String companyName,
            String companyCode,String professionIdentifier) throws ServiceException {
        return sendProfileUpdate(AppConfig.getSessionId(), AuthenticationManager.getInstance().getServiceTicket(), AppConfig.language, salutation, firstName, lastName,
                email, phoneCode, phone, dateOfBirth, address,extensionAddress, additionalInfo, zipCode, city,state, country, companyName,companyCode, professionIdentifier);
    }
    
    /**
     * Besides outside callers, the token retry in sendDeviceInformation also enters through this
     * method.
     */
    @Deprecated
    public ResponseType updateDeviceInformation(String uniqueId, String packageName, ArrayList applications, String pushId, String userAgent) throws ServiceException {
    	return sendDeviceInformation(AppConfig.getSessionId(), AuthenticationManager.getInstance().getServiceTicket(), AppConfig.language, uniqueId, packageName, applications, pushId, userAgent);
    }
    
    public ProfessionalInformationResponse getProfessionalInformation() throws ServiceException {    	
    	return fetchProfessionalInformation(AppConfig.getSessionId(), AuthenticationManager.getInstance().getServiceTicket(), AppConfig.language);
    }
    
    /**
     * Builds base + services/who.jsp; a URI syntax error is reported here before any request, and
     * parsing is left to fetchServerInfo.
     */
    public String[] getServerInfo() throws ServiceException {
    	URI uri;
    	StringBuilder data= new StringBuilder();
    	data.append(AppConfig.getBaseUrl());
		data.append("services/who.jsp");	
    	
		try {
            uri = new URI(data.toString());          
        } catch (URISyntaxException e) {
            throw new ServiceException("Uri not valid : "+data.toString()+" exception : "+e);
        }
		return fetchServerInfo(uri);
    }

}
