/*
 * Copies a DownloadRequest into Intent extras and starts DownloadService with them. The service
 * reads the values back under these keys and replies through the Messenger extra, which leads to
 * the request's DownloadHandler. Optional values are added only when set.
 */
package fr.dorvelor.core.downloader;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

/**
 * Le helper pour lancer des téléchargements à l'aide de {@link DownloadService}
 */
public class DownloadLauncher {

    public static void startDownload(Context context, DownloadRequest request) {
            // Construction de l'Intent
            Intent downloadIntent = new Intent(context, DownloadService.class);
            Bundle extras = new Bundle();
            extras.putString("url", request.getUrl());
            extras.putString("path", request.getPath());
            extras.putString("callbackName", request.getCallbackName());
            // Method and body are sent only as a pair; if either is null, neither extra is set.
            if(request.getMethod() != null && request.getPostData() != null){
                extras.putString("method", request.getMethod());
                extras.putString("postData", request.getPostData());
            }
            if(request.getTimeout() > 0){
                extras.putInt("timeout", request.getTimeout());
            }
            if(request.getHeaders() != null){
                // The cast needs a Serializable Map such as HashMap; any other Map throws
                // ClassCastException here.
                extras.putSerializable("headers", (Serializable) request.getHeaders());
            }
            // Only -1 means no date; a request built without one holds 0, so lastDLDate 0 is still
            // sent.
            if(request.getLastDownloadDate() != -1){
                extras.putLong("lastDLDate", request.getLastDownloadDate());
            }

            downloadIntent.putExtras(extras);
            downloadIntent.putExtra("MESSENGER_NAME", request.getMessenger());

            // On lance le service avec l'Intent créé
            context.getApplicationContext().startService(downloadIntent);
    }
}
