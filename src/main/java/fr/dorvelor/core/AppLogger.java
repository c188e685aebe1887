package fr.dorvelor.core;

/**
 * Central logger of the application.
 */
public class AppLogger {
	private static String TAG_PREFIX = "hotelappmarque-";
	/**
	 * Minimal log level required to log messages
	 */
	private static LogLevel minLevel = LogLevel.INFO;
	private String tag = null;

	private AppLogger(String tag){
		this.tag = tag;
	}

	/**
	 * The tag is the fixed prefix followed by the fully qualified class name.
	 */
	public static AppLogger forClass(Class classz){
		return new AppLogger(TAG_PREFIX + classz.getName());
	}

	public void log(String message){
		if(minLevel.getValue() <= LogLevel.ERROR.getValue()){
			// output is disabled
		}
	}
}
