package fr.dorvelor.core.downloader;

/**
 * Interface des callback de la version CallBack client
 */
public interface DownloadCallback {

    /**
     * Le callback est appelé en cas de succès
     *
     * @param filePath chemin du fichier télecharger
     */
    public void onSuccess(String filePath);

    /**
     * Le callback est appelé en cas de non modifié
     *
     * @param filePath chemin du fichier télecharger
     */
    public void onNotModified(String filePath);

    /**
     * Le callback est appelé en cas d'erreurs
     *
     * @param filePath chemin du fichier télecharger
     */
    public void onFailure(String filePath);

}
