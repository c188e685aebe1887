/*
 * Builds loyalty card image URLs by filling the [usecase] and [name] slots of a template on the
 * secure base URL. It also loads the card style JSON through AnalyticsHelper's cached loader,
 * using a FontColorParser given the language as its locale prefix.
 */
package fr.dorvelor.core.brands;

import android.content.Context;

import fr.dorvelor.core.callback.ResultCallback;
import fr.dorvelor.core.parser.FontColorParser;
import fr.dorvelor.core.loader.AnalyticsHelper;

public class CardImageUrls {
	/**
	 * Built on each call from the secure site set by AppConfig.init (with its environment prefix).
	 */
	private static String cardImageTemplate() {
		return AppConfig.secureBaseUrl + "/img/loyalty/cards/highres/[usecase]/[name].png";
	}
	private static String cardStyleUrl = "http://repos.travelapp.example/ecom/mobileapps/mobile_cards_style.v1_0.json";

	public static String getDefaultCardImage() {
		return cardImageTemplate().replace("[usecase]", "recto").replace("[name]", "3081031");
	}

	public static String getRectoCardImage(String code) {
		// The name slot takes the first seven characters of the card code, so a code shorter than
		// seven characters throws StringIndexOutOfBoundsException.
		return cardImageTemplate().replace("[usecase]", "recto").replace("[name]",
				code.substring(0, 7));
	}

	public static void fetchCardStyles(Context context, String language,
			ResultCallback callback) {
		FontColorParser parser = new FontColorParser();
		parser.setLocalePrefix(language);
		AnalyticsHelper.loadCachedJson(context, cardStyleUrl, 36000000L, false,callback,parser);
	}

	public static String getHalfCardImage(String code) {
		// Named like getRectoCardImage, but with the half use case.
		return cardImageTemplate().replace("[usecase]", "half").replace("[name]",
				code.substring(0, 7));
	}
}
