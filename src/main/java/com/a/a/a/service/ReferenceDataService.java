/*
 * Fetches the civility and country reference lists with GET requests whose query carries the
 * language, and wraps each stream in its response type. The public getters pass
 * AppConfig.language.
 */
package com.a.a.a.service;

import com.a.a.a.response.CivilitiesResponse;
import com.a.a.a.response.CountryInfosResponse;
import com.hotel.api.config.AppConfig;
import com.dorvelor.api.exception.ServiceException;

import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;

public class ReferenceDataService extends HttpService {

    /**
     * The URL is base + rest/ref1/referentiel/civility?language= + language, with no encoding, so
     * fr gives ...?language=fr. A language containing a character illegal in a URI, such as a
     * space, makes the URI constructor fail and surfaces as ServiceException.
     */
    private CivilitiesResponse fetchCivilities(String language) throws ServiceException {
        StringBuilder data = new StringBuilder();
		data.append(AppConfig.getBaseUrl());
		data.append("rest/ref1/referentiel/civility");
		data.append("?language=");		
		data.append(language);

        CivilitiesResponse civilitiesResponse;
        InputStream content;
        try {
            URI uri = new URI (data.toString());
            content = executeGet(uri);
            civilitiesResponse = new CivilitiesResponse(content);
        } catch (URISyntaxException e) {
            throw new ServiceException("Uri not valid : "+data.toString()+" exception : "+e);
        }
        return civilitiesResponse;
    }

    /**
     * Same construction as fetchCivilities with the countryinfos path, and the same URI failure
     * applies.
     */
    private CountryInfosResponse fetchCountryInfos(String language) throws ServiceException {
        StringBuilder data = new StringBuilder();
		data.append(AppConfig.getBaseUrl());
		data.append("rest/ref1/referentiel/countryinfos");
		data.append("?language=");		
		data.append(language);

        CountryInfosResponse countryInfomationsResponse;
        InputStream content;
        try {
            URI uri = new URI (data.toString());
            content = executeGet(uri);
            countryInfomationsResponse = new CountryInfosResponse(content);
        } catch (URISyntaxException e) {
            throw new ServiceException("Uri not valid : "+data.toString()+" exception : "+e);
        }
        return countryInfomationsResponse;
    }

    public CivilitiesResponse getCivilities() throws ServiceException {
        return fetchCivilities(AppConfig.language);
    }

    public CountryInfosResponse getCountryInfos() throws ServiceException {
        return fetchCountryInfos(AppConfig.language);
    }

}
