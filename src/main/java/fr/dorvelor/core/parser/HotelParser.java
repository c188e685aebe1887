/*
 * Builds one Hotel2 from a hotel JSON object by reading the meta, price and info sections and then
 * the medias array. Most fields use get..., so a missing key throws JSONException and no hotel is
 * returned. The comfort level and the four media attributes are read inside try blocks that log
 * through the shared LOG and carry on. Media entries are filtered by category, and the first HO
 * entry supplies the hotel image.
 */
package fr.dorvelor.core.parser;

import java.util.ArrayList;
import java.util.HashMap;

import fr.dorvelor.core.model.Hotel2;
import fr.dorvelor.core.model.MediaItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cette classe sert à fabriquer un objet Hotel complet à partir des données JSON fournies
 */
public class HotelParser extends ResponseParser {

    @Override
    public Object parse(Object response) throws JSONException {
        Hotel2 hotel = new Hotel2();

        // on commence par récupérer les infos de meta
        JSONObject responseObject = (JSONObject)response;
        JSONObject meta = responseObject.getJSONObject("meta");
        hotel.setName(meta.getString("name"));
        hotel.setCode(meta.getString("code"));
        hotel.setLang(meta.getString("lang"));
        hotel.setMark(meta.getString("mark"));
        hotel.setBrand(meta.getString("brand"));
        hotel.setUrl(meta.getString("url"));
        hotel.setLastModified(meta.getString("last-modified"));

        // puis le prix
        JSONObject price = responseObject.getJSONObject("price");
        hotel.setAmount(price.getString("amount"));
        hotel.setCurrency(price.getString("currency"));
        hotel.setMaj(price.getString("maj"));

        // puis les infos
        JSONObject info = responseObject.getJSONObject("info");
        // Only the first element of the desc and access arrays is kept, and an empty array throws.
        hotel.setDesc(info.getJSONArray("desc").getString(0));
        hotel.setAccess(info.getJSONArray("access").getString(0));

        // on récupère l'adresse
        JSONObject address = info.getJSONObject("address");
        hotel.setAdd1(address.getString("add1"));
        hotel.setAdd2(address.getString("add2"));
        hotel.setAdd3(address.getString("add3"));
        hotel.setCp(address.getString("cp"));
        hotel.setTown(address.getString("town"));
        hotel.setCountry(address.getString("country"));
        hotel.setTel(address.getString("tel"));
        hotel.setFax(address.getString("fax"));
        hotel.setEmail(address.getString("email"));

        // on récupère le niveau de confort
        try{
            // Any failure here is caught as Exception, logged, and the level falls back to 0. That
            // covers a missing ratings array, an empty array, a first element that is not an
            // object, or a missing unit.
            JSONObject unit = (JSONObject)info.getJSONArray("ratings").get(0);
            hotel.setComfortLevel(unit.getInt("unit"));
        } catch ( Exception e ){
            LOG.log("Impossible de récupérer le niveau de confort");
            hotel.setComfortLevel(0);
        }

        // on récupère les services
        JSONArray services = info.getJSONArray("services");
        HashMap<String,Boolean>servicesMap = new HashMap<String,Boolean>();
        for (int i = 0; i < services.length(); i++) {
            // Each service is expected as a one-key object such as {"wifi": true}, and
            // names().get(0) takes that key. An object with several keys contributes only one of
            // them. A repeated key overwrites the earlier value in the map.
            String key = (String) ((JSONObject)services.get(i)).names().get(0);
            Boolean value = ((JSONObject)services.get(i)).getBoolean(key);
            servicesMap.put(key, value);
        }
        hotel.setServices(servicesMap);

        // on récupère les info d'accès
        hotel.setAccessText(info.getJSONArray("access").getString(0));

        // on récupère les info de position
        hotel.setLongitude(info.getJSONObject("gps").getDouble("x"));
        hotel.setLatitude(info.getJSONObject("gps").getDouble("y"));

        // on regarde maintenant les medias
        JSONArray medias = responseObject.getJSONArray("medias");
        ArrayList<MediaItem>mediasList = new ArrayList<MediaItem>();
        for (int i = 0; i < medias.length(); i++) {
            MediaItem media = new MediaItem();

            // Each attribute is read on its own, so a missing cat, file or size still yields a
            // MediaItem with the other fields set and only the missing one left unset.
            try{
                media.setCat(((JSONObject)medias.get(i)).getString("cat"));
            } catch ( Exception e ){
                LOG.log("Impossible de récupérer l'attribut: cat");
            }
            try{
                media.setFile(((JSONObject)medias.get(i)).getString("file"));
            } catch ( Exception e ){
                LOG.log("Impossible de récupérer l'attribut: file");
            }
            try{
                media.setThumbnail(((JSONObject)medias.get(i)).getString("346x260"));
            } catch ( Exception e ){
                LOG.log("Impossible de récupérer l'attribut: 346x260");
            }

            try{
                media.setLarge(((JSONObject)medias.get(i)).getString("1024x768"));
            } catch ( Exception e ){
                LOG.log("Impossible de récupérer l'attribut: 1024x768");
            }

            // When file is null or contains no '.', the large image is replaced by the thumbnail.
            // For example, a file of "photo" makes large equal the 346x260 value.
            if ( media.getFile()==null || !media.getFile().contains(".")){
               media.setLarge(media.getThumbnail());
            }

            // Items with cat AC are dropped. Among the kept items, the first with cat HO sets the
            // hotel image, and later HO items are ignored once getImage() is non-null.
            if (!"AC".equals(media.getCat())) {
                mediasList.add(media);
                if ("HO".equals(media.getCat())&&hotel.getImage()==null) hotel.setImage(media.getFile());
            }
        }
        hotel.setMedias(mediasList);

        return hotel;
    }

}
