package com.hotel.api.config;

/**
 * The one setting that points every host the app calls at a replacement server: the system property
 * "hotel.server" (for example http://127.0.0.1:8765). When it is set, "https://host/path" is
 * fetched as "http://127.0.0.1:8765/host/path"; when it is not, every URL keeps its own host.
 */
public final class HostSetting {

	public static final String PROPERTY = "hotel.server";

	private HostSetting() {
	}

	public static String route(String url) {
		String server = System.getProperty(PROPERTY);
		if (server == null || server.length() == 0 || url == null) {
			return url;
		}
		int start = url.indexOf("://");
		if (start < 0 || url.startsWith(server)) {
			return url;
		}
		return (server.endsWith("/") ? server : server + "/") + url.substring(start + 3);
	}
}
