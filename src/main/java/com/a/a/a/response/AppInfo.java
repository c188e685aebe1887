/*
 * Describes the apps listed in a JSON document and records whether each one is installed on the
 * device. parseAppInfos reads the stream into text and takes the object stored under the given
 * field. It builds one AppInfo for each entry whose value is an object, asking PackageManager for
 * the installed version of that key. joinInstalledPackageNames then turns the installed entries
 * into one semicolon-separated line.
 */
package com.a.a.a.response;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import com.dorvelor.api.util.ApiUtils;

/**
 * Class AppInfo.
 */

public class AppInfo implements Serializable {
    
    private String packageName;
    private String scheme;
    private String name;
    private String image;
    private String version;
    private String installedVersion;
    
    /**
     * Set once in the constructor and never null; the unboxing in joinInstalledPackageNames relies
     * on this.
     */
    private Boolean installed;
    
    /**
     * Creates a AppInfo
     */
    public AppInfo(String packageName, String scheme, String name, String image, String version, String installedVersion) {
	this.packageName = packageName;
	this.scheme = scheme;
	this.name = name;
	this.image = image;
	this.version = version;
	this.installedVersion = installedVersion;
	
	// Installed status comes only from whether a version name was found, so a present package
	// whose versionName is null counts as not installed.
	this.installed = installedVersion != null;
    }
    
    /**
     * Returns null when the package is absent, because NameNotFoundException is caught and
     * ignored. It runs on the calling thread.
     */
    public static String getVersionName(Context context, String packageName) {
	PackageManager packageManager = context.getPackageManager();
	String version = null;
	try {
	    PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
	    version = packageInfo.versionName;
	} catch (NameNotFoundException e1) {
	}
	return version;
    }
    
    /**
     * Method joinInstalledPackageNames.
     *
     * @param appInfos ArrayList<AppInfo>
     *
     * @return String
     */
    public static String joinInstalledPackageNames(ArrayList appInfos) {
	String packagesLine = "";
	StringBuilder packageBuilder = new StringBuilder();
	if (appInfos == null) {
	    return packagesLine;	    
	}
	// This raw list is cast without a check, so an element that is not an AppInfo throws
	// ClassCastException here.
	for (AppInfo appInfo : (ArrayList<AppInfo>) appInfos) {
	    if (appInfo.installed) {
		packageBuilder.append(appInfo.packageName).append(";");		  
	    }
	}
	// Cuts the trailing separator when there is one. For example, installed "a.b" and "c.d" build
	// "a.b;c.d;", which becomes "a.b;c.d". With no installed apps, substring(0, 0) gives "".
	packagesLine = packageBuilder.substring(0, 
		packageBuilder.length() - (packageBuilder.length() == 0 ? 0 : 1));
	return packagesLine;
    }

    /**
     * Method parseAppInfos.
     *
     * @param context Context
     * @param inputStream InputStream
     * @param field String
     *
     * @return ArrayList<AppInfo>
     */
    public static ArrayList parseAppInfos(Context context, InputStream inputStream, String field) {
	return parseAppInfosFromJson(context, ApiUtils.readStream(inputStream), field);
    }
    
    /**
     * One JSONException, for instance an entry without "image", throws away the entries already
     * built and returns null. So null means bad input, while an empty list means no object
     * entries.
     */
    private static ArrayList parseAppInfosFromJson(Context context, String jsonResult, String field) {
	JSONObject apps;
	ArrayList appsInfos = null;
	
	try {
	    JSONObject jsonObject = new JSONObject(jsonResult);
	    apps = jsonObject.getJSONObject(field);
	    Iterator<String> keys = apps.keys();
	    appsInfos = new ArrayList<AppInfo>();
	    while(keys.hasNext()) {
		String packageName = keys.next();
		// Entries whose value is not a JSON object are skipped, not treated as errors.
		if (!(apps.get(packageName) instanceof JSONObject)) {
		    continue;
		}
		JSONObject app = apps.getJSONObject(packageName);
		
		String scheme = app.getString("scheme");
		String name = app.getString("name");
		String image = app.getString("image");
		String version = app.getString("version");

		// Each entry costs one PackageManager lookup, and entries are processed in the order that
		// keys() yields them.
		String installedVersion = getVersionName(context, packageName);

		appsInfos.add(new AppInfo(packageName, scheme, name, image, version, installedVersion));
	    }
	} catch (JSONException e) {
	    appsInfos = null;
	}
	    
	return appsInfos;
    }

    /**
     * @return the packageName
     */
    public String getPackageName() {
	return packageName;
    }
    /**
     * @return the installed
     */
    public Boolean isInstalled() {
	return installed;
    }

    /**
     * @return the installedVersion
     */
    public String getInstalledVersion() {
	return installedVersion;
    }

}
