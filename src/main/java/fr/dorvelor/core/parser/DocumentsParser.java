package fr.dorvelor.core.parser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cette classe sert à extraire l'objet "documents" de la JSON fournie
 */
public class DocumentsParser extends ResponseParser {

  /**
   * Cette méthode parse le JSON fourni et retourne le JSONObject de l'attribut documents
   *
   * @return JSONObject de l'attribut documents
   */
  public JSONObject extractDocuments(Object response) throws JSONException {
    // A missing or non-object "documents" throws JSONException.
    return ((JSONObject) response).getJSONObject("documents");
  }

  @Override
  public Object parse(Object response) throws JSONException {
    return extractDocuments(response);
  }
}
