package fr.dorvelor.core.downloader;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Le trust manager du service de téléchargement : les certificats serveur sont
 * vérifiés par le trust manager par défaut du système
 */
class SystemTrustManager implements X509TrustManager {

    final DownloadService downloadService;

    /**
     * Constructeur
     * 
     * @param service
     *            le service de donwload
     */
    SystemTrustManager(DownloadService service) {
        this.downloadService = service;
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.net.ssl.X509TrustManager#checkClientTrusted(java.security.cert.X509Certificate[],
     * java.lang.String)
     */
    @Override
    public void checkClientTrusted(X509Certificate[] certificate, String auth) {
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.net.ssl.X509TrustManager#checkServerTrusted(java.security.cert.X509Certificate
     * [], java.lang.String)
     */
    @Override
    public void checkServerTrusted(X509Certificate[] certificate, String auth) throws CertificateException {
        // Server chains are judged by the platform's default trust manager, fetched again on every
        // call; a rejected chain surfaces as its CertificateException.
        defaultTrustManager().checkServerTrusted(certificate, auth);
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.net.ssl.X509TrustManager#getAcceptedIssuers()
     */
    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return null;
    }

    /**
     * Récupère le trust manager X509 par défaut de la plateforme
     */
    private static X509TrustManager defaultTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the system's default trust anchors.
            factory.init((KeyStore) null);
            // The first X509TrustManager returned is used; other manager types are skipped.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            // Factory errors are wrapped so callers only ever see CertificateException, the one
            // checked type the interface allows.
            throw new CertificateException(e);
        }
        // Reached only when the factory yields no X509 manager at all.
        throw new CertificateException("No default X509TrustManager");
    }
}
