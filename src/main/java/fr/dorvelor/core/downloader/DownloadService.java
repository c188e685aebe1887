/*
 * Downloads one URL into a file and reports the result as a Bundle. onHandleIntent passes the
 * intent's extras to download and sends the reply through the MESSENGER_NAME Messenger, if any.
 * The body goes to a temporary .part file beside the target and is then renamed, so a failed
 * transfer leaves the existing target untouched.
 */
package fr.dorvelor.core.downloader;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.hotel.api.config.HostSetting;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/**
 * Le service de téléchargement : il télécharge l'url d'une requête dans son fichier et répond par
 * le Messenger de la requête (extras et réponse : voir {@link DownloadLauncher} et
 * {@link DownloadHandler}). Le cache de contenu appelle {@link #download(Bundle)} directement.
 */
public class DownloadService extends IntentService {

    public DownloadService() {
        super("DownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Message message = Message.obtain();
        message.setData(download(intent.getExtras()));
        // Without a Messenger the download still runs and its reply is dropped.
        Messenger messenger = intent.getParcelableExtra("MESSENGER_NAME");
        try {
            if (messenger != null) {
                messenger.send(message);
            }
        } catch (RemoteException e) {
            // the requester is gone
        }
    }

    /**
     * Downloads extras' url into extras' path, sending lastDLDate as If-Modified-Since. The reply
     * holds callbackName, downloaded (the path), succes (true only for a 200 whose body was
     * written), STATUSCODE_KEY and, on failure, error: the error body, or the exception when no status came.
     */
    public Bundle download(Bundle extras) {
        String path = extras.getString("path");
        Bundle reply = new Bundle();
        reply.putString("callbackName", extras.getString("callbackName"));
        reply.putString("downloaded", path);
        HttpURLConnection connection = null;
        try {
            // Routing through HostSetting.route lets the hotel.server property redirect downloads
            // too.
            connection = (HttpURLConnection) new URL(HostSetting.route(extras.getString("url"))).openConnection();
            if (connection instanceof HttpsURLConnection) {
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(null, new TrustManager[] {new SystemTrustManager(this)}, null);
                ((HttpsURLConnection) connection).setSSLSocketFactory(context.getSocketFactory());
            }
            // One value, 20 seconds by default, serves as both the connect and the read timeout.
            int timeout = extras.getInt("timeout", 20000);
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            Map headers = (Map) extras.getSerializable("headers");
            if (headers != null) {
                for (Object key : headers.keySet()) {
                    connection.setRequestProperty(String.valueOf(key), String.valueOf(headers.get(key)));
                }
            }
            // lastDLDate is in milliseconds, as setIfModifiedSince expects; 0 or a missing extra
            // sends no header, so the server answers with the full body.
            if (extras.getLong("lastDLDate", 0) > 0) {
                connection.setIfModifiedSince(extras.getLong("lastDLDate"));
            }
            // A request body switches to output mode with the method from extras; without postData
            // the default GET is sent.
            if (extras.getString("postData") != null) {
                connection.setRequestMethod(extras.getString("method"));
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(extras.getString("postData").getBytes("UTF-8"));
                out.close();
            }
            // Stored for every answer, including 304 Not Modified, which writes nothing and sets
            // neither succes nor error.
            int status = connection.getResponseCode();
            reply.putInt("STATUSCODE_KEY", status);
            if (status == HttpURLConnection.HTTP_OK) {
                File target = new File(path);
                // createTempFile adds random characters between prefix and suffix, so a target
                // cache/img.jpg gives something like cache/img.jpg1234.part in the same directory.
                File part = File.createTempFile(target.getName(), ".part", target.getParentFile());
                boolean renamed = false;
                try {
                    copy(connection.getInputStream(), new FileOutputStream(part));
                    renamed = part.renameTo(target);
                    reply.putBoolean("succes", renamed);
                } finally {
                    // If copying throws or the rename fails, the partial file is removed; a thrown
                    // exception still reaches the catch below.
                    if (!renamed) {
                        part.delete();
                    }
                }
            } else if (status != HttpURLConnection.HTTP_NOT_MODIFIED) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                if (connection.getErrorStream() != null) {
                    copy(connection.getErrorStream(), body);
                }
                // Other statuses keep the error body as UTF-8 text, or an empty string when no
                // error stream came.
                reply.putString("error", body.toString("UTF-8"));
            }
        } catch (IOException | GeneralSecurityException e) {
            // Network, file and TLS setup failures end here; STATUSCODE_KEY is missing when no
            // status was received.
            reply.putString("error", e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return reply;
    }

    /**
     * Copies in 8 KB chunks and closes both streams even when reading or writing fails.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int count;
        try {
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
