package com.dorvelor.api.util;

import android.util.Log;

import com.hotel.api.config.AppConfig;

/**
 * Logger utility class
 */
public class ApiLog {
        
        /**
         * Log error message
         * 
         * @param tag
         * @param msg
         */
        public static void logError(String tag,String msg){
                // Errors are always logged, whatever the debug setting.
                Log.e(tag,msg);
        }
       
        /**
         * Log error message with exception
         * 
         * @param tag
         * @param msg
         * @param tr
         */
        public static void logError(String tag,String msg, Throwable tr){
                Log.e(tag,msg, tr);
        }
       
        /**
         * Log info message
         * 
         * @param tag
         * @param msg
         */
        public static void logInfo(String tag, String msg){
                // Info, debug and warning messages appear only while AppConfig.isDebug() is true.
                // Errors are not filtered this way.
                if(AppConfig.isDebug()){
                        Log.i(tag,msg);
                }
               
        }
       
        /**
         * Log debug message
         * 
         * @param tag
         * @param msg
         */
        public static void logDebug(String tag, String msg){
                if(AppConfig.isDebug()){
                        Log.d(tag,msg);
                }               
        }
       
        /**
         * Log warning message
         * 
         * @param tag
         * @param msg
         */
        public static void logWarning(String tag, String msg){
                if(AppConfig.isDebug()){
                        Log.w(tag,msg);
                }               
        }

}
