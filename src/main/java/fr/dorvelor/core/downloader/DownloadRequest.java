/*
 * Holds the parameters of one download and its reply channel. Each constructor builds a new
 * DownloadHandler bound to the given callback and wraps it in a Messenger, so the result of this
 * request reaches that callback. DownloadLauncher reads everything through the getters.
 */
package fr.dorvelor.core.downloader;

import android.os.Messenger;

import java.util.Map;

public class DownloadRequest {
    private String url;
    private String path ;
    private String callbackName;
    private Messenger messenger;
    /**
     * Raw Map; DownloadLauncher casts it to Serializable.
     */
    private Map headers = null;
    private String postData = null;
    private String method ="GET";
    private int timeout = 0;
    /**
     * Default 0 is not the launcher's -1 marker, so it is sent as a date.
     */
    private long lastDownloadDate = 0;



    public DownloadRequest(String url, String path,long date, DownloadCallback downloadCallback){
        // Handler() binds to the current thread's Looper, so the request must be built on a thread
        // that has one, and the callbacks run on that thread.
        DownloadHandler downloadHandler = new DownloadHandler();
        downloadHandler.setCallback(downloadCallback);
        this.messenger = new Messenger(downloadHandler);
        this.url = url;
        this.path = path;
        this.callbackName = url;
        this.lastDownloadDate = date;
    }

    public DownloadRequest(String url, String path, DownloadCallback downloadCallback){
        DownloadHandler downloadHandler = new DownloadHandler();
        downloadHandler.setCallback(downloadCallback);
        this.messenger = new Messenger(downloadHandler);
        this.url = url;
        this.path = path;
        this.callbackName = url;
    }
    public long getLastDownloadDate(){
        return lastDownloadDate;
    }

    public void setTimeout(int timeout){
        this.timeout = timeout ;
    }

    public void setHeaders(Map headers){
        this.headers = headers;
    }

    public String getUrl(){
        return this.url;
    }

    public String getPath(){
        return this.path;
    }

    public String getCallbackName(){
        return this.callbackName;
    }

    public Messenger getMessenger() {
        return messenger;
    }

    public Map getHeaders(){
        return this.headers;
    }

    public String getPostData(){
        return this.postData;
    }

    public String getMethod(){
        return this.method;
    }

    public int getTimeout(){
        return this.timeout;
    }

}
