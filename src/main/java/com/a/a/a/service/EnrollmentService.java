package com.a.a.a.service;

import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

import com.dorvelor.api.client.SessionManager;
import com.dorvelor.api.client.AuthenticationManager;
import com.hotel.api.config.AppConfig;
import com.dorvelor.api.exception.ServiceException;
import com.a.a.a.response.EnrollmentResponse;
import com.dorvelor.api.util.ApiLog;
import com.dorvelor.api.util.ResponseType;

/**
 * Service used to make an enrollment.
 * 
 */
public class EnrollmentService extends HttpService {
    /**
     * "rest/lce1/enrollement/lcah" method is used to make an enrollment.
     * 
     * @param appId
     *            the application identifier
     * @param kt2bds
     *            The KT2BDS access token as an encoded String
     * @param language
     *            the language to use in the message results
     * @param address1
     *            The first line of the address
     * @param address2
     *            the second line of the address
     * @param extensionAddress
     *            the third line of the address
     * @param zipCode
     *            The Zip code
     * @param city
     *            The city
     * @param stateCode
     *            the state code
     * @param countryCode
     *            the country code
     * @param phonePrefix
     *            the country prefix
     * @param phoneNumber
     *            the phone number
     * @param companyName
     *            the company
     * @param promotionCode
     *            the promotion code
     * @param subscribeLCAHNewsletter
     *            the newsletter subscription state
     * @param subscribeLCAHNewsletterSMS
     *            SMS newsletter subscription state
     * @param cguAccepted
     *            terms acceptance state
     *@throws ServiceException
     *             Returned exception
     */
    private EnrollmentResponse requestEnrollment(final String appId, final String kt2bds, final String language, final String address1,
            final String address2, final String extensionAddress, final String companyName, final String phonePrefix,
            final String phoneNumber, final String zipCode, final String city, final String stateCode, final String countryCode,
            final String promotionCode, final Boolean subscribeLCAHNewsletter, final Boolean subscribeLCAHNewsletterSMS,
            final Boolean cguAccepted) throws ServiceException {
        try {

            final URI uri = new URI(AppConfig.getBaseUrl() + "rest/lce1/enrollement/lcah");

            final JSONObject enrollmentJson = new JSONObject();
            enrollmentJson.put("kt2bds", kt2bds);
            enrollmentJson.put("language", language);
            enrollmentJson.put("appId", appId);

            final JSONObject enrollmentInformation = new JSONObject();
            if (address1 != null) {
                enrollmentInformation.put("address1", address1);
            }
            if (address2 != null) {
                enrollmentInformation.put("address2", address2);
            }
            if (extensionAddress != null) {
                enrollmentInformation.put("extensionAddress", extensionAddress);
            }
            if (companyName != null) {
                enrollmentInformation.put("companyName", companyName);
            }
            if (phonePrefix != null) {
                enrollmentInformation.put("phonePrefix", phonePrefix);
            }
            if (phoneNumber != null) {
                enrollmentInformation.put("phoneNumber", phoneNumber);
            }
            if (zipCode != null) {
                enrollmentInformation.put("zipCode", zipCode);
            }
            if (city != null) {
                enrollmentInformation.put("city", city);
            }
            if (stateCode != null) {
                enrollmentInformation.put("stateCode", stateCode);
            }
            if (countryCode != null) {
                enrollmentInformation.put("countryCode", countryCode);
            }
            if (promotionCode != null) {
                enrollmentInformation.put("promotionCode", promotionCode);
            }
            if (Boolean.TRUE.equals(subscribeLCAHNewsletter)) {
                enrollmentInformation.put("subscribeLCAHNewsletter", subscribeLCAHNewsletter.toString());
            }
            if (Boolean.TRUE.equals(subscribeLCAHNewsletterSMS)) {
                enrollmentInformation.put("subscribeLCAHNewsletterSMS", subscribeLCAHNewsletterSMS.toString());
            }
            if (Boolean.TRUE.equals(cguAccepted)) {
                enrollmentInformation.put("cguAccepted", cguAccepted.toString());
            }

            final JSONObject enrollmentInformationRest = new JSONObject();
            enrollmentInformationRest.put("EnrollementInformationRest", enrollmentInformation);
            enrollmentJson.put("enrollementInformation", enrollmentInformationRest);
            // the access token is kept out of the log
            ApiLog.logInfo("Enrollement", enrollmentInformationRest.toString());
            final InputStream inputStream = this.executePut(uri, enrollmentJson.toString());

            EnrollmentResponse enrollmentResponse = new EnrollmentResponse(inputStream);
            
            if (ResponseType.SERVICE_INVALID_TOKEN.equals(enrollmentResponse.getStatusCode()) && !this.tokenRetried){
				this.tokenRetried = true;
				try {
					SessionManager.getInstance().renewServiceTicket();
					enrollmentResponse = this.requestEnrollment(appId, AuthenticationManager.getInstance().getServiceTicket(), language, address1, address2, extensionAddress, companyName, phonePrefix, phoneNumber, zipCode, city, stateCode, countryCode, promotionCode, subscribeLCAHNewsletter, subscribeLCAHNewsletterSMS, cguAccepted);
				} finally {
					this.tokenRetried = false;
				}
			}
            
            return enrollmentResponse;

        } catch (final URISyntaxException e) {
            throw new ServiceException("Uri not valid : " + AppConfig.getBaseUrl() + "rest/lce1/enrollement/lcah exception : " + e);
        } catch (final JSONException e) {
			throw new ServiceException("JSON Exception", e);
		}
    }

    /**
     * Executes an enrollment with the given information
     * 
     * @return The enrollment response
     * @throws ServiceException
     *             Returned exception
     */
    public EnrollmentResponse getEnrollment(final String address1, final String address2, final String extensionAddress, final String zipCode,
            final String city, final String stateCode, final String countryCode, final String phonePrefix, final String phoneNumber, final String companyName,
            final String promotionCode, final Boolean subscribeLCAHNewsletter, final Boolean subscribeLCAHNewsletterSMS, final Boolean cguAccepted)
            throws ServiceException {

        return this.requestEnrollment(AppConfig.getSessionId(), AuthenticationManager.getInstance().getServiceTicket(), AppConfig.language, address1,
                address2, extensionAddress, companyName, phonePrefix, phoneNumber, zipCode, city, stateCode, countryCode, promotionCode,
                subscribeLCAHNewsletter, subscribeLCAHNewsletterSMS, cguAccepted);
    }

}
