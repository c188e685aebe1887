/*
 * Turns a JSON array of content entries into a list of Article objects, one for each entry, in
 * array order. Each entry must carry every scalar field read here, or a JSONException stops the
 * whole parse; only the image list is optional.
 */
package fr.dorvelor.core.parser;

import java.util.ArrayList;
import java.util.List;

import fr.dorvelor.core.model.Article;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentParser extends ResponseParser {

	/**
	 * Extract Json Content.
	 */
	public List parseContents(Object source) throws JSONException {
		// The source must be a JSONArray; any other type throws ClassCastException.
		JSONArray jlists = (JSONArray) source;
		List result = new ArrayList();
		for (int i = 0; i < jlists.length(); i++) {
			JSONObject item = jlists.getJSONObject(i);
			Article context = new Article();
			context.setExtractDate(item.getLong("extractDate"));
			context.setIdContent(item.getString("idContent"));
			context.setOrderId(item.getInt("orderId"));
			context.setTitle(item.getString("title"));
			context.setNameContent(item.getString("nameContent"));
			context.setDetail(item.getString("detail"));
			context.setMainImageUrl(item.getString("mainImageUrl"));
			context.setMediaType(item.getString("mediaType"));
			ArrayList list = new ArrayList();
			// If reading fails partway through the array, the list keeps the strings read before
			// the failure, possibly none, and the entry is still added.
			try {
				JSONArray jlist = item.getJSONArray("imageUrlList");
				for (int j = 0; j < jlist.length(); j++) {
					list.add(jlist.getString(j));
				}
			} catch (Exception ex) {
				// a missing or invalid imageUrlList is ignored
			}
			context.setImageUrls(list);
			context.setUrl(item.getString("url"));
			result.add(context);
		}
		return result;
	}

	@Override
	public Object parse(Object source) throws JSONException {
		return parseContents(source);
	}
}
