/*
 * Maps news JSON objects to Folder objects. parseNewsList walks a JSON array and calls the static
 * parseNews for each element, and PushListParser calls parseNews directly for news pushes. Scalar
 * fields are required. The image list and the CTA block are optional and are read inside try
 * blocks that silently drop any failure.
 */
package fr.dorvelor.core.parser;

import fr.dorvelor.core.model.Brand;
import fr.dorvelor.core.model.Folder;
import fr.dorvelor.core.model.Parameter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cette classe sert à fabriquer des objets Folder à partir des données JSON de news
 */
public class NewsParser extends ResponseParser {

    /**
     * Retourne un objet Folder à partir d'un objet JSON de news
     * @return Folder
     */
    public static Folder parseNews( JSONObject newsObject ) throws JSONException{
        Folder news = new Folder();

        // JSON keys go into Folder setters with unrelated names, for example extractDate to id,
        // orderId to count and mainImageUrl to status. Keep this pairing in step when changing
        // either side.
        news.setId(newsObject.getLong("extractDate"));
        news.setDate(newsObject.getLong("lastModifiedDate"));
        news.setTitle(newsObject.getString("idContent"));
        news.setCount(newsObject.getInt("orderId"));
        news.setToken(newsObject.getString("title"));
        news.setReference(newsObject.getString("nameContent"));
        news.setLabel(newsObject.getString("detail"));
        news.setStatus(newsObject.getString("mainImageUrl"));
        news.setNote(newsObject.getString("mediaType"));

        // on lit les éventuelles URL de média
        ArrayList<String> medias = new ArrayList<String>();
        try {
            // optJSONArray gives null when imageUrlList is absent or not an array. The exception
            // from length() is swallowed, leaving medias empty. If an element is not a string, the
            // URLs read before it are kept.
            JSONArray mediasArray = newsObject.optJSONArray("imageUrlList");
            for (int j = 0; j < mediasArray.length(); j++) {
                medias.add(mediasArray.getString(j));
            }
        } catch (Exception e){}

        // on lit les éventuels CTA
        try{
            // A missing ctas object, type or value means no owner Brand is set. cta1 and cta2 are
            // each optional, so tags holds zero, one or two Parameters, with cta1 before cta2.
            JSONObject ctas = newsObject.optJSONObject("ctas");
            Brand brand = new Brand();
            brand.setName(ctas.getString("type"));
            brand.setCode(ctas.getString("value"));

            ArrayList<Parameter> tags = new ArrayList<Parameter>();
            try {
                JSONObject cta1 = ctas.getJSONObject("cta1");
                Parameter param1 = new Parameter();
                param1.setKey(cta1.getString("type"));
                param1.setValue(cta1.optString("value"));
                param1.setType(cta1.optString("specificLabel"));
                tags.add(param1);
            } catch ( Exception e ){}

            try {
                JSONObject cta2 = ctas.getJSONObject("cta2");
                Parameter param2 = new Parameter();
                param2.setKey(cta2.getString("type"));
                param2.setValue(cta2.optString("value"));
                param2.setType(cta2.optString("specificLabel"));
                tags.add(param2);
            } catch ( Exception e ){}

            brand.setTags(tags);
            news.setOwner(brand);
        } catch (Exception e){
        }

        news.setItems(medias);
        // url is optional and becomes an empty string, while isNew is required and throws when
        // absent.
        news.setCode(newsObject.optString("url"));
        news.setFlag(newsObject.getBoolean("isNew"));

        return news;
    }

    /**
     * Cette méthode parse une liste de news et renvoie une liste d'objets Folder
     */
    public List parseNewsList( Object response ) throws JSONException{
        JSONArray newssArray = (JSONArray) response;
        ArrayList<Folder> foldersList = new ArrayList<Folder>();
        for (int i = 0; i < newssArray.length(); i++) {
            foldersList.add(parseNews(newssArray.getJSONObject(i)));
        }
        return foldersList;
    }

    @Override
    public Object parse(Object response) throws JSONException {
        return parseNewsList(response);
    }
}
