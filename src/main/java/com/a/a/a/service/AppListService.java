/*
 * Fetches the list of mobile apps from the repository URL with a GET whose query carries appId and
 * language, and parses the reply through AppInfo for the "android-phone" platform. getAppList
 * supplies the session id and the configured language.
 */
package com.a.a.a.service;

import android.content.Context;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

import com.hotel.api.config.AppConfig;
import com.dorvelor.api.exception.ServiceException;
import com.a.a.a.response.AppInfo;

public class AppListService extends HttpService {

	private ArrayList requestAppList(final Context ctx, final String appId,
			final String language) throws ServiceException {
		final StringBuilder uri = new StringBuilder();
		uri.append(AppConfig.getRepositoryUrl());
		uri.append("mobile_apps_list_v1_0.json");
		uri.append("?appId=").append(appId);
		uri.append("&language=").append(language);
		try {
			final ArrayList appInfos = AppInfo.parseAppInfos(ctx,
					this.executeGet(new URI(uri.toString())), "android-phone");
			
			// In debug builds whose session id equals the sample package, a sample entry is
			// appended to the parsed list, with its installed version looked up through
			// AppInfo.getVersionName.
			if (AppConfig.isDebug() && AppConfig.getSessionId().equals("com.example.sample.android")){
				appInfos.add(new AppInfo(AppConfig.getSessionId(), "sampleapp", "Sample App", "http://images.example/logo_sample.png", "2.0", AppInfo.getVersionName(ctx, AppConfig.getSessionId())));
			}
			return appInfos;
		} catch (final URISyntaxException e) {
			throw new ServiceException("Uri not valid : " + uri.toString()
					+ " exception : " + e);
		}
	}

	public ArrayList getAppList(final Context ctx) throws ServiceException {
		return this.requestAppList(ctx, AppConfig.getSessionId(),
				AppConfig.language);
	}
}
