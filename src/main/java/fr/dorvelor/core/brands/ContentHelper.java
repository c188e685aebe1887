/*
 * Gives screens one entry point to content. Most methods pair an AppConfig URL with a parser and a
 * number, then hand them to AnalyticsHelper, which answers through the caller's ResultCallback.
 * Image methods first turn relative paths into full URLs on the image base URL. The fragment
 * variants build a target, register it on a ListenerFragment and pass it as the callback. The
 * create* methods instead build fallback lists synchronously from string resources, and every
 * method is static.
 */
package fr.dorvelor.core.brands;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import fr.dorvelor.core.ResourceIds2;
import fr.dorvelor.core.callback.ImageTarget;
import fr.dorvelor.core.callback.ResultCallback;
import fr.dorvelor.core.model.Article;
import fr.dorvelor.core.model.Folder;
import fr.dorvelor.core.model.Hotel3;
import fr.dorvelor.core.parser.ContentListParser;
import fr.dorvelor.core.parser.ContentParser;
import fr.dorvelor.core.parser.DestinationParser;
import fr.dorvelor.core.parser.DocumentsParser;
import fr.dorvelor.core.parser.ForecastParser;
import fr.dorvelor.core.parser.HotelParser;
import fr.dorvelor.core.parser.NewsParser;
import fr.dorvelor.core.parser.PromotionListParser;
import fr.dorvelor.core.parser.PushListParser;
import fr.dorvelor.core.parser.RatingSummaryParser;
import fr.dorvelor.core.parser.ReviewListParser;
import fr.dorvelor.core.parser.SpecialOfferParser;
import fr.dorvelor.core.loader.AnalyticsHelper;
import fr.dorvelor.core.ui.fragment.ListenerFragment;
import fr.dorvelor.core.ui.widget.AsyncImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
* Facade that abstracts the access to the application's content.
*/
public class ContentHelper {
  /**
   * Builds the four fallback news items in display order. For each item the title resource fills
   * both token and reference, the detail resource goes to label and the main image resource to
   * status. title gets the item's position as text, "1" to "4".
   */
  public static ArrayList createDefaultNews(Resources resources) {
      ArrayList newsList = new ArrayList();

      Folder defaultBloc1 = new Folder();
      defaultBloc1.setToken(resources.getString(ResourceIds2.default_news1_title));
      defaultBloc1.setReference(resources.getString(ResourceIds2.default_news1_title));
      defaultBloc1.setLabel(resources.getString(ResourceIds2.default_news1_detail));
      defaultBloc1.setStatus(resources.getString(ResourceIds2.default_news1_mainImage));
      defaultBloc1.setTitle("1");

      newsList.add(defaultBloc1);

      Folder defaultBloc2 = new Folder();
      defaultBloc2.setToken(resources.getString(ResourceIds2.default_news2_title));
      defaultBloc2.setReference(resources.getString(ResourceIds2.default_news2_title));
      defaultBloc2.setLabel(resources.getString(ResourceIds2.default_news2_detail));
      defaultBloc2.setStatus(resources.getString(ResourceIds2.default_news2_mainImage));
      defaultBloc2.setTitle("2");
      newsList.add(defaultBloc2);

      Folder defaultBloc3 = new Folder();
      defaultBloc3.setToken(resources.getString(ResourceIds2.default_news3_title));
      defaultBloc3.setReference(resources.getString(ResourceIds2.default_news3_title));
      defaultBloc3.setLabel(resources.getString(ResourceIds2.default_news3_detail));
      defaultBloc3.setStatus(resources.getString(ResourceIds2.default_news3_mainImage));
      defaultBloc3.setTitle("3");
      newsList.add(defaultBloc3);

      Folder defaultBloc4 = new Folder();
      defaultBloc4.setToken(resources.getString(ResourceIds2.default_news4_title));
      defaultBloc4.setReference(resources.getString(ResourceIds2.default_news4_title));
      defaultBloc4.setLabel(resources.getString(ResourceIds2.default_news4_detail));
      defaultBloc4.setStatus(resources.getString(ResourceIds2.default_news4_mainImage));
      defaultBloc4.setTitle("4");
      newsList.add(defaultBloc4);


      return newsList;
   }
    
    /**
     * Turns the value AnalyticsHelper keeps for the news URL into a Date, which the constructor
     * reads as milliseconds since the epoch. loadBrandContent loads that same URL.
     */
    public static Date getLastUpdateDate(Context context) {
        return new Date(AnalyticsHelper.getLastUpdateTime(AppConfig.getNewsUrl()));
    }

    /**
     * Most load methods share this shape: loadData gets the context, an AppConfig URL, a number,
     * the caller's z, the callback and a new parser. Only three numbers appear: 86400000 (24 × 60
     * × 60 × 1000), 14400000 (4 × 60 × 60 × 1000) and 7200000 (2 × 60 × 60 × 1000). Here the brand
     * content URL is read by ContentParser.
     */
    public static void loadHomeNews(Context context, ResultCallback resultCallback, boolean z) {
        AnalyticsHelper.loadData(context, AppConfig.getBrandContentUrl(), 86400000, z, resultCallback, new ContentParser());
    }

    /**
     * The URL is built from str by getVideopolisFeedUrl and read by DocumentsParser.
     */
    public static void loadNewsById(Context context, ResultCallback resultCallback, boolean z, String str) {
        AnalyticsHelper.loadData(context, AppConfig.getVideopolisFeedUrl(str), 86400000, z, resultCallback, new DocumentsParser());
    }

    /**
     * Resolves str to a full URL and asks loadSizedImage for a copy at size i, drawn into
     * imageView with 14400000. loadImageWithMaxAge and loadImage repeat the same resolution rules,
     * so a change to them must be made in all three.
     */
    public static void loadImageSized(Context context, String str, int i, View imageView, ResultCallback resultCallback) {
        String concat;
        // A null str starts no load, and resultCallback is never called.
        if (str != null) {
            // Any other string, including one with a different scheme, is treated as a path on the
            // image base URL.
            if (str.startsWith("http://") || str.startsWith("https://") || str.startsWith("local:")) {
                AnalyticsHelper.loadSizedImage(context, str, i, imageView, 14400000L, resultCallback);
                return;
            }
            // Relative paths are resolved against the image base URL
            String baseUrl = AppConfig.getImageBaseUrl();
            // builder starts empty, so the final URL is just baseUrl followed by concat.
            StringBuilder builder = new StringBuilder();
            // A slash is added only when missing, so with a base B both "img/a.jpg" and
            // "/img/a.jpg" become B/img/a.jpg. A base ending in "/" gives a double slash.
            if (str.startsWith("/")) {
                concat = str;
            } else {
                concat = "/" + str;
            }
            AnalyticsHelper.loadSizedImage(context, builder.append(baseUrl + concat).toString(), i, imageView, 14400000L, resultCallback);
        }
    }

    /**
     * Same resolution as loadImageSized, but it makes a full-size loadImage call whose number is
     * the caller's j instead of 14400000.
     */
    public static void loadImageWithMaxAge(Context context, String str, View imageView, long j, ResultCallback resultCallback) {
        String concat;
        if (str != null) {
            if (str.startsWith("http://") || str.startsWith("https://") || str.startsWith("local:")) {
                AnalyticsHelper.loadImage(context, str, imageView, j, resultCallback);
                return;
            }
            String baseUrl = AppConfig.getImageBaseUrl();
            StringBuilder builder = new StringBuilder();
            if (str.startsWith("/")) {
                concat = str;
            } else {
                concat = "/" + str;
            }
            AnalyticsHelper.loadImage(context, builder.append(baseUrl + concat).toString(), imageView, j, resultCallback);
        }
    }

    /**
     * Same resolution with the fixed 14400000. ImageCallback also calls this with a URL built from
     * the site base URL and a hotel's image path.
     */
    public static void loadImage(Context context, String str, View imageView, ResultCallback resultCallback) {
        String concat;
        if (str != null) {
            if (str.startsWith("http://") || str.startsWith("https://") || str.startsWith("local:")) {
                AnalyticsHelper.loadImage(context, str, imageView, 14400000L, resultCallback);
                return;
            }
            String baseUrl = AppConfig.getImageBaseUrl();
            StringBuilder builder = new StringBuilder();
            if (str.startsWith("/")) {
                concat = str;
            } else {
                concat = "/" + str;
            }
            AnalyticsHelper.loadImage(context, builder.append(baseUrl + concat).toString(), imageView, 14400000L, resultCallback);
        }
    }

    /**
     * Works in two steps. First the hotel at getFhScriptUrl(str) is fetched with a user-agent
     * header of "linux" and parsed by HotelParser. Then ImageCallback casts that result to Hotel2
     * and calls loadImage with the site base URL plus its image path. Only that second load
     * reaches resultCallback.
     */
    public static void loadImageWithUserAgent(Context context, String str, ImageView imageView, ResultCallback resultCallback) {
        HashMap headers = new HashMap<>();
        headers.put("user-agent", "linux");
        loadJsonWithHeaders(context, str, new ImageCallback(context, imageView, resultCallback), headers);
    }

    /**
     * Reads getWeather3hUrl(str) through ForecastParser, with z fixed to false and 7200000.
     */
    public static void loadJson(Context context, String str, ResultCallback resultCallback) {
        AnalyticsHelper.loadData(context, AppConfig.getWeather3hUrl(str), 7200000, false, resultCallback, new ForecastParser());
    }

    /**
     * Always passes false for z and forwards the header map through loadDataWithHeaders. The URL
     * comes from getFhScriptUrl and HotelParser reads it.
     */
    public static void loadJsonWithHeaders(Context context, String str, ResultCallback resultCallback, HashMap hashMap) {
        AnalyticsHelper.loadDataWithHeaders(context, AppConfig.getFhScriptUrl(str), 86400000, false, resultCallback, new HotelParser(), hashMap);
    }

    public static void loadContent(Context context, String str, ResultCallback resultCallback, boolean z) {
        AnalyticsHelper.loadData(context, AppConfig.getTripAdvisorLocationUrl(str), 86400000, z, resultCallback, new RatingSummaryParser());
    }

    /**
     * Creates an AsyncImageViewTarget and registers it on the fragment, then uses the same object
     * as the callback of a sized load. On success it sets the bitmap, and onComplete shows the
     * error icon. The next four methods follow this register-then-load order with other targets
     * and loaders.
     */
    public static void loadImageInto(ListenerFragment listenerFragment, String str, int i, AsyncImageView asyncImageView) {
        AsyncImageViewTarget target = new AsyncImageViewTarget(asyncImageView);
        listenerFragment.addListener(target);
        loadImageSized(asyncImageView.getContext(), str, i, asyncImageView, target);
    }

    /**
     * ImageTarget with loadImage, so the fixed 14400000 applies.
     */
    public static void loadImageIntoView(ListenerFragment listenerFragment, String str, ImageView imageView) {
        ImageTarget callback = new ImageTarget(imageView);
        listenerFragment.addListener(callback);
        loadImage(imageView.getContext(), str, imageView, callback);
    }

    /**
     * Like loadImageIntoView, but j is passed through to loadImageWithMaxAge.
     */
    public static void loadImageIntoViewWithMaxAge(ListenerFragment listenerFragment, String str, ImageView imageView, long j) {
        ImageTarget callback = new ImageTarget(imageView);
        listenerFragment.addListener(callback);
        loadImageWithMaxAge(imageView.getContext(), str, imageView, j, callback);
    }

    public static void loadAsyncImage(ListenerFragment listenerFragment, String str, AsyncImageView asyncImageView) {
        AsyncImageTarget target = new AsyncImageTarget(asyncImageView);
        listenerFragment.addListener(target);
        loadImage(asyncImageView.getContext(), str, asyncImageView, target);
    }

    public static void loadAsyncImageWithMaxAge(ListenerFragment listenerFragment, String mainImage, AsyncImageView asyncImageView, long j) {
        AsyncImageExpiringTarget target = new AsyncImageExpiringTarget(asyncImageView);
        listenerFragment.addListener(target);
        loadImageWithMaxAge(asyncImageView.getContext(), mainImage, asyncImageView, j, target);
    }

    /**
     * Builds two fallback Hotel3 entries from string resources, each with a title, detail, rid
     * code and image.
     */
    public static List createFlagships(Resources resources) {
        ArrayList arrayList = new ArrayList();

        Hotel3 defaultFlagship1 = new Hotel3();
        defaultFlagship1.setTitle(resources.getString(ResourceIds2.default_flagship1_title));
        defaultFlagship1.setDetail(resources.getString(ResourceIds2.default_flagship1_detail));
        defaultFlagship1.setRid(resources.getString(ResourceIds2.default_flagship1_ridCode));
        defaultFlagship1.setImage(resources.getString(ResourceIds2.default_flagship1_image));

        arrayList.add(defaultFlagship1);

        Hotel3 defaultFlagship2 = new Hotel3();
        defaultFlagship2.setTitle(resources.getString(ResourceIds2.default_flagship2_title));
        defaultFlagship2.setDetail(resources.getString(ResourceIds2.default_flagship2_detail));
        defaultFlagship2.setRid(resources.getString(ResourceIds2.default_flagship2_ridCode));
        defaultFlagship2.setImage(resources.getString(ResourceIds2.default_flagship2_image));

        arrayList.add(defaultFlagship2);

        return arrayList;
    }

    public static void loadFlagshipList(Context context, ResultCallback resultCallback, boolean z) {
        AnalyticsHelper.loadData(context, AppConfig.getFlagshipUrl(), 86400000, z, resultCallback, new ContentListParser());
    }

    /**
     * Uses loadRawData with no parser and the fixed 14400000, and z is not passed on, unlike
     * loadFlagshipList, which parses with ContentListParser.
     */
    public static void loadFlagshipById(Context context, ResultCallback resultCallback, boolean z, String str) {
        AnalyticsHelper.loadRawData(context, AppConfig.getAutoFileUrl(str), 14400000L, resultCallback);
    }

    /**
     * Same as loadJson except for the URL, getWeather24hUrl(str).
     */
    public static void loadPage(Context context, String str, ResultCallback resultCallback) {
        AnalyticsHelper.loadData(context, AppConfig.getWeather24hUrl(str), 7200000, false, resultCallback, new ForecastParser());
    }

    public static void loadRemoteContent(Context context, String str, ResultCallback resultCallback, boolean z) {
        AnalyticsHelper.loadData(context, AppConfig.getTripAdvisorReviewsUrl(str), 86400000, z, resultCallback, new ReviewListParser());
    }

    /**
     * Builds a one-item fallback list holding a single Article with id "1", filled from string
     * resources.
     */
    public static List createBrandContent(Resources resources) {
        ArrayList arrayList = new ArrayList();

        Article defaultBrandContent1 = new Article();
        defaultBrandContent1.setTitle(resources.getString(ResourceIds2.default_brandContent1_title));
        defaultBrandContent1.setDetail(resources.getString(ResourceIds2.default_brandContent1_detail));
        defaultBrandContent1.setMainImageUrl(resources.getString(ResourceIds2.default_brandContent1_image));
        defaultBrandContent1.setIdContent("1");

        arrayList.add(defaultBrandContent1);

      
        return arrayList;
    }

    /**
     * Reads getNewsUrl() through NewsParser. getLastUpdateDate reports the update time of this
     * same URL.
     */
    public static void loadBrandContent(Context context, ResultCallback resultCallback, boolean z) {
        AnalyticsHelper.loadData(context, AppConfig.getNewsUrl(), 14400000L, z, resultCallback, new NewsParser());
    }

    /**
     * The URL is built from str by getSpecialOfferDetailUrl and read by SpecialOfferParser.
     */
    public static void loadBrandContentById(Context context, String str, ResultCallback resultCallback, boolean z) {
        AnalyticsHelper.loadData(context, AppConfig.getSpecialOfferDetailUrl(str), 14400000L, z, resultCallback, new SpecialOfferParser());
    }

    public static void loadOffers(Context context, ResultCallback resultCallback, boolean z) {
        AnalyticsHelper.loadData(context, AppConfig.getSpecialOfferListUrl(), 14400000L, z, resultCallback, new PromotionListParser());
    }

    public static void loadDestinations(Context context, ResultCallback resultCallback, boolean z) {
        AnalyticsHelper.loadData(context, AppConfig.getPushListUrl(), 86400000, z, resultCallback, new PushListParser());
    }

    public static void loadAbout(Context context, ResultCallback resultCallback, boolean z) {
        AnalyticsHelper.loadData(context, AppConfig.getDestinationsUrl(), 86400000, z, resultCallback, new DestinationParser());
    }
}
