/*
 * Turns a result Message sent back by the download service into one call on the DownloadCallback
 * set here, then drops that callback. DownloadRequest creates this handler and wraps it in the
 * Messenger that the service replies through.
 */
package fr.dorvelor.core.downloader;

import android.os.Handler;
import android.os.Message;

import java.net.HttpURLConnection;

public class DownloadHandler extends Handler {

    private DownloadCallback callback;

    public void setCallback (DownloadCallback downloadCallback){
        this.callback = downloadCallback;
    }

    /**
     * (non-Javadoc)
     *
     * @see android.os.Handler#handleMessage(android.os.Message)
     */
    @Override
    public void handleMessage(Message msg) {

        String callbackName = msg.getData().getString("callbackName");
        String filePath = msg.getData().getString("downloaded");
        boolean isSuccess = msg.getData().getBoolean("succes");
        // Status 304 is tested before the success flag, so a not-modified reply calls
        // onNotModified even if the flag is true; missing keys read as 0 and false, which leads to
        // onFailure.
        int statuCode = msg.getData().getInt("STATUSCODE_KEY");

            if (callback != null) {
                if (statuCode == HttpURLConnection.HTTP_NOT_MODIFIED){
                    callback.onNotModified(filePath);

                } else if (isSuccess) {
                    callback.onSuccess(filePath);
                } else {
                    callback.onFailure(filePath);
                }
            }
        // Cleared after the first message, so any later message calls nothing.
        this.callback = null;
    }
}
