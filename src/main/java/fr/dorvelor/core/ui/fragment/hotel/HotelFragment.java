/*
 * Shows one hotel's detail screen inside ContainerActivity. onCreateView reads the hotel id from
 * the arguments, binds the views, sets up the favourite and action buttons, then requests the
 * hotel JSON through ContentHelper with a HotelLoadCallback. Package-visible methods such as
 * populateHotel, addMeteoCard, showNoInternet and updateButtonVisibility are reached through the
 * listener and callback objects built here, each of which is given this fragment. populateHotel
 * fills in the price, address, amenities and description, and builds one URL list that the
 * activity, the image pager and the page listener all index the same way. hotelVideo and
 * sliderFragment are static, so every instance of the class shares them. A favourite request made
 * while logged out becomes the login dialog, is kept in pendingFavAdd, and is replayed the next
 * time the view is created with a session.
 */
package fr.dorvelor.core.ui.fragment.hotel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvelor.api.client.AuthenticationManager;
import com.dorvelor.api.client.SessionManager;
import com.dorvelor.api.exception.ServiceException;
import com.viewpagerindicator.CirclePageIndicator;

import eu.inmite.android.lib.dialogs.ISimpleDialogListener;
import eu.inmite.android.lib.dialogs.SimpleDialogFragment;
import eu.inmite.android.lib.dialogs.SimpleDialogFragment.SimpleDialogBuilder;

import fr.dorvelor.core.R;
import fr.dorvelor.core.AppPreferences;
import fr.dorvelor.core.AppUtils;
import fr.dorvelor.core.DimenResourceIds;
import fr.dorvelor.core.DrawableIds;
import fr.dorvelor.core.LayoutIds;
import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.ResourceIds2;
import fr.dorvelor.core.brands.ContentHelper;
import fr.dorvelor.core.brands.AppConfig;
import fr.dorvelor.core.brands.UserDataCache;
import fr.dorvelor.core.model.DayForecast;
import fr.dorvelor.core.model.Forecast;
import fr.dorvelor.core.model.Hotel2;
import fr.dorvelor.core.brands.model.HotelVideo;
import fr.dorvelor.core.model.MediaItem;
import fr.dorvelor.core.model.SearchItem;
import fr.dorvelor.core.ui.ScreenScale;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.fragment.SnapshotFragment;
import fr.dorvelor.core.ui.fragment.account.AccountFragment;
import fr.dorvelor.core.ui.fragment.account.FavoritesFragment;
import fr.dorvelor.core.ui.helpers.AnalyticsEvent;
import fr.dorvelor.core.ui.helpers.CapptainTracker;
import fr.dorvelor.core.ui.widget.InfinitePagerAdapter;
import fr.dorvelor.core.ui.widget.VideoPagerFragment;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;


import org.json.JSONException;
import org.json.JSONObject;

public class HotelFragment extends SnapshotFragment implements ISimpleDialogListener {

    View.OnClickListener shareListener = new ShareClickListener(this);
    //Listeneur de suppression des favoris
    View.OnClickListener removeFavListener = new FavoriteRemoveClickListener(this);
    /**
     * bindClickListeners chooses between this listener and removeFavListener for the star button,
     * according to the login state and the cached profile.
     */
    View.OnClickListener addFavListener = new FavoriteAddClickListener(this);
    /**
     * Static, so there is one value for every instance. bindViews resets it to null and
     * populateHotel sets it from the pending params, so a new view never starts with the previous
     * hotel's video.
     */
    static HotelVideo hotelVideo;
    ViewGroup rootLayout;
    Hotel2 hotel;
    boolean loaded = false;
    CirclePageIndicator pageIndicator;
    /**
     * Holds the amenity codes whose flag is true, in the HashMap's iteration order. showAmenities
     * fills it, and it is declared raw, so its entries are untyped.
     */
    ArrayList amenities;
    View descriBtnZone;
    View descriBtn;
    private ViewPager viewPager;
    ViewGroup mainLayout;
    /**
     * Key of the hotel in the content service and in each pending params JSON. It is read from the
     * "HOTEL_RID" argument.
     */
    String hotelRid;
    boolean comeFromResa = false;
    /**
     * Set only when the arguments contain "COME_FROM_RESA"; otherwise it stays null.
     */
    SearchItem searchItem;

    //Sauvegarde de la demande d'ajout d'un hotel en favoris en attendant que l'utilisateur soit connecté pour le réaliser
    private boolean pendingFavAdd = false;

    //Indique que l'hotel n'était pas encore chargé au onResume
    boolean pendingHotelLoad = false;
    private View arrowView;

    /**
     * Linear search of AMENITY_CODES that stops at the last slot, so an unknown code yields the
     * last index and never -1. With five codes, "xyz" returns 4 and gets the last icon in
     * AMENITY_ICONS.
     */
    private int indexOfAmenity(String code) {
        int index = 0;
        while (index < Hotel2.AMENITY_CODES.length - 1 && !Hotel2.AMENITY_CODES[index].equals(code))
            index++;
        return index;
    }

    /**
     * Adds one forecast row at position in parent, pairing days 2*row and 2*row+1. Row 0 uses days
     * 0 and 1, dated today and tomorrow; row 1 uses days 2 and 3. Only row 0 shows the title and
     * keeps its arrow in arrowView, which expandArrow and collapseArrow rotate; later rows hide
     * the arrow and blank the title. The forecast needs at least 2*row+2 days, or get throws.
     */
    final View addMeteoRow(ViewGroup parent, Forecast forecast, int row, int position, String title) {
        ViewGroup child = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(LayoutIds.view_meteo_row, parent, false);
        if (row == 0) {
            ((TextView) child.findViewById(ResourceIds.cityName)).setText(title);
            arrowView = child.findViewById(ResourceIds.arrow_gif);
        } else {
            child.findViewById(ResourceIds.arrow_gif).setVisibility(View.GONE);
            ((TextView) child.findViewById(ResourceIds.cityName)).setText("");
        }
        boolean celsius = AppPreferences.getUseCTemp(parent.getContext());
        DayForecast dayAM = (DayForecast) forecast.getDays().get(2 * row);
        DayForecast dayPM = (DayForecast) forecast.getDays().get(2 * row + 1);
        fillMeteoRow(celsius, dayAM, dateAfterDays(2 * row), child.findViewById(ResourceIds.todayDate), child.findViewById(ResourceIds.todayTemp), child.findViewById(ResourceIds.meteoVisu1), child.findViewById(ResourceIds.todayC));
        fillMeteoRow(celsius, dayPM, dateAfterDays(2 * row + 1), child.findViewById(ResourceIds.tomorowDate), child.findViewById(ResourceIds.tomorowTemp), child.findViewById(ResourceIds.meteoVisu2), child.findViewById(ResourceIds.tomorowC));
        parent.addView(child, position);
        return child;
    }

    /**
     * Appends optional parameters to the base URL from the fragment's searchItem field,
     * URL-encoding each value. The preferred code and the fidelity card are each added when
     * non-empty; the company contract is added only when both the company code and the contract
     * number are non-empty. A null searchItem, as when the arguments had no COME_FROM_RESA, throws
     * here.
     */
    String buildMeteoUrl(SearchItem item, String baseMeteoUrl) {
        if (!AppUtils.isNullOrEmpty(searchItem.getPreferredCode())) {
            baseMeteoUrl = AppConfig.addPreferredCode(baseMeteoUrl, URLEncoder.encode(searchItem.getPreferredCode()));
        }

        if (!AppUtils.isNullOrEmpty(searchItem.getFidelityCardNumber())) {
            baseMeteoUrl = AppConfig.addFidelityCard(baseMeteoUrl, URLEncoder.encode(searchItem.getFidelityCardNumber()));
        }

        if (!AppUtils.isNullOrEmpty(searchItem.getCompanyCode()) && !AppUtils.isNullOrEmpty(searchItem.getContractNumber())) {
            baseMeteoUrl = AppConfig.addCompanyContract(baseMeteoUrl, URLEncoder.encode(searchItem.getCompanyCode()), URLEncoder.encode(searchItem.getContractNumber()));
        }

        return baseMeteoUrl;
    }

    /**
     * Formats a two-digit day and the abbreviated month name in the default locale, building a new
     * formatter on each call.
     */
    private String formatDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("dd MMM");
        return format.format(date);
    }

    /**
     * Needs hotel to be loaded, since the header title comes from hotel.getName().
     */
    void selectTab(int index) {
        getController().setFavoriteStars(index);
        ((ContainerActivity) getActivity()).getHeaderView().setTitle(hotel.getName());
    }

    @SuppressLint("NewApi")
    private void bindViews(ViewGroup rootLayout) {
        this.rootLayout = rootLayout;
        viewPager = (ViewPager)rootLayout.findViewById(ResourceIds.viewpager);
        mainLayout = (ViewGroup)rootLayout.findViewById(ResourceIds.mainLayout);
        hotelVideo = null;
        descriBtnZone = rootLayout.findViewById(ResourceIds.descri_btn_zone);
        descriBtn = rootLayout.findViewById(ResourceIds.descri_btn);
        // Cached for updateButtonVisibility, which compares the description zone's bottom edge
        // against it.
        screenHeight = AppUtils.getScreenHeight(rootLayout.getContext());
        // Paired with the removal in onDestroyView.
        descriBtnZone.getViewTreeObserver().addOnPreDrawListener(zonePreDrawListener);
        // The share button gets its listener and is shown only when the partager boolean resource
        // is true.
        if(!getResources().getBoolean(R.bool.partager)){
            this.rootLayout.findViewById(ResourceIds.fh_share).setVisibility(View.GONE);
        }else {
            this.rootLayout.findViewById(ResourceIds.fh_share).setOnClickListener(shareListener);
            this.rootLayout.findViewById(ResourceIds.fh_share).setVisibility(View.VISIBLE);
        }
        // setSliderState hides this bar and shows it again around video playback.
        bottomBar = rootLayout.findViewById(ResourceIds.fh_filtre_fav_share);
        // Runs before the view is attached, so the new height is used in the first layout without
        // a requestLayout.
        adjustPagerHeight(rootLayout);
    }

    private final ViewTreeObserver.OnPreDrawListener zonePreDrawListener = new BottomMarginPreDrawListener(this);
    View bottomBar;
    int buttonBottom;
    int screenHeight = 0;
    int[] location = new int[2];

    /**
     * Appends star images: floor(rating) full stars, one half star when there is a fraction, then
     * (int)(5 - rating) empty ones. For 3.5 that gives three full, one half and one empty; for
     * 0.5, one half and four empty. A negative rating gives five empty stars, and 5 or more gives
     * only floor(rating) full stars. The first star added gets zero margins and the rest a -1 left
     * margin, so neighbours overlap by one pixel.
     */
    public static void addRatingStars(ViewGroup container, double rating) {
        LinearLayout.LayoutParams beforeLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        beforeLayoutParams.setMargins(-1, 0, 0, 0);
        beforeLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        LinearLayout.LayoutParams firstLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        firstLayoutParams.setMargins(0, 0, 0, 0);
        firstLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        // Stays 1 until the first star is added, so that when rating is below 1 the half or empty
        // branch knows it is placing the first star.
        int j = 1;
        if (rating < 0) {
            for (int i = 1; i <= 5; i++) {
                ImageView star = new ImageView(container.getContext());
                star.setImageResource(DrawableIds.picto_tripadvisor_rate_empty);
                if (i == 1) {
                    star.setLayoutParams(firstLayoutParams);
                } else {
                    star.setLayoutParams(beforeLayoutParams);
                }
                container.addView(star);
            }
        } else {
            for (int i = 1; i <= rating; i++) {
                ImageView star = new ImageView(container.getContext());
                star.setImageResource(DrawableIds.picto_tripadvisor_rate_full);
                if (i == 1) {
                    star.setLayoutParams(firstLayoutParams);
                    j = 0;
                } else {
                    star.setLayoutParams(beforeLayoutParams);
                }
                container.addView(star);
            }
            if (rating < 5) {
                if (rating % 1 != 0) {
                    ImageView star = new ImageView(container.getContext());
                    star.setImageResource(DrawableIds.picto_tripadvisor_rate_half);
                    if (j != 0) {
                        star.setLayoutParams(firstLayoutParams);
                        j = 0;
                    } else {
                        star.setLayoutParams(beforeLayoutParams);
                    }
                    container.addView(star);
                }
                for (int i = 0; i < (int) (5 - rating); i++) {
                    ImageView star = new ImageView(container.getContext());
                    star.setImageResource(DrawableIds.picto_tripadvisor_rate_empty);
                    if (j != 0) {
                        star.setLayoutParams(firstLayoutParams);
                        j = 0;
                    } else {
                        star.setLayoutParams(beforeLayoutParams);
                    }
                    container.addView(star);
                }
            }
        }

    }

    /**
     * The argument is not used; the tracking parameters come from the hotel field through
     * getTrackingParams.
     */
    void openHotelScreen(final Hotel2 hotel) {
        CapptainTracker.startActivityTracking(getActivity(), AnalyticsEvent.ACT_HOTEL,  getTrackingParams());
    }

    /**
     * Writes one half-row: the date, the unit label, the day temperature above a smaller night
     * temperature on a second line, and the icon for the day's code. Temperatures are in Celsius
     * or Fahrenheit as celsius says.
     */
    private void fillMeteoRow(boolean celsius, DayForecast day, Date date, View dateView, View tempView, View imageView, View celciusView) {
        ((TextView) dateView).setText(formatDate(date));
        ((TextView) celciusView).setText(celsius ? "°C" : "°F");
        ((TextView) tempView).setText(Html.fromHtml((celsius ? day.getTempCelsiusDay() : day.getTempFahrenheitDay()) + "<br><small>" + (celsius ? day.getTempCelsiusNight() : day.getTempFahrenheitNight()) + "</small>"));
        ((ImageView) imageView).setImageResource(getMeteoIconId(day.getIconCode()));
    }

    /**
     * Looks the drawable up by name, so code 3 resolves to meteo_b_3. getIdentifier returns 0 when
     * no such drawable exists.
     */
    private int getMeteoIconId(int iconCode) {
        return getResources().getIdentifier("meteo_b_" + iconCode, "drawable", getActivity().getPackageName());
    }

    /**
     * Adds whole 24-hour spans to the current time, so 1 gives this moment tomorrow with the clock
     * time kept.
     */
    private Date dateAfterDays(int days) {
        return new Date(System.currentTimeMillis() + days * 24 * 60 * 60 * 1000);
    }

    /**
     * Loads extra content for the same hotelRid; ReviewsCallback receives the container to fill.
     */
    private void loadHotelDetails(ViewGroup container) {
        ContentHelper.loadContent(container.getContext(), hotelRid, new ReviewsCallback(this, container), false);
    }

    /**
     * Draws one icon for each amenity whose flag is true and records those codes in the amenities
     * field. "vpc" and "extvid" are removed from the map first, so they never get an icon.
     */
    private void showAmenities(ViewGroup container) {
        ViewGroup serviceList = (ViewGroup) container.findViewById(ResourceIds.serviceList);
        HashMap amenities = hotel.getAmenities();
        amenities.remove("vpc");
        amenities.remove("extvid");
        Iterator amenityIterator = amenities.keySet().iterator();
        getResources().getDimensionPixelSize(DimenResourceIds.fiche_hotel_service_margin);
        this.amenities = new ArrayList();
        while (amenityIterator.hasNext()) {
            String current2 = (String) amenityIterator.next();
            if ((Boolean) hotel.getAmenities().get(current2)) {

                this.amenities.add(current2);
                ImageView amenity = new ImageView(container.getContext());
                amenity.setImageResource(Hotel2.AMENITY_ICONS[indexOfAmenity(current2)]);
                // Each icon is square, with both sides set to the fh_amenities_logo_size
                // dimension.
                LinearLayout.LayoutParams mParam = new LinearLayout.LayoutParams((int) getResources().getDimension(DimenResourceIds.fh_amenities_logo_size), (int) getResources().getDimension(DimenResourceIds.fh_amenities_logo_size));
                mParam.gravity = Gravity.CENTER;
                amenity.setLayoutParams(mParam);
                serviceList.addView(amenity);
            }
        }
    }

    private void adjustPagerHeight(ViewGroup rootLayout) {
        ViewGroup.LayoutParams viewPagerParams = viewPager.getLayoutParams();
        viewPagerParams.height = ScreenScale.scaleTo180(rootLayout.getContext(), 1f);
    }

    /**
     * Upper-cases the first character and lower-cases the rest, so "pARIS" becomes "Paris". An
     * empty string throws StringIndexOutOfBoundsException.
     */
    String capitalize(String toBeCapitalize) {
        return Character.toUpperCase(toBeCapitalize.charAt(0)) + toBeCapitalize.toLowerCase().substring(1);
    }

    /**
     * Shows the filled star before the server answers. FavoriteAddCallback receives the context
     * and rid to handle the outcome.
     */
    final void addFavorite(final Context context, String rid) {
        setFavoriteIcon(true);
        SessionManager.getInstance().addFavoriteHotels(new String[]{rid}, new FavoriteAddCallback(this, context, rid));
    }

    /*
    * Accessoirement, la méthode gère le changement du drawable de favoris en fonction :
    * de l'hotel contenu dans le cache
    * et de la connexion du user
    * */
    private void bindClickListeners(ViewGroup container) {
        // The booking button, the description button (scroll to top) and the amenity list each get
        // a fresh listener bound to this fragment.
        container.findViewById(ResourceIds.hotel_book).setOnClickListener(new BookClickListener2(this));
        container.findViewById(ResourceIds.descri_btn).setOnClickListener(new ScrollToTopClickListener(this));
        container.findViewById(ResourceIds.serviceListLayout).setOnClickListener(new AmenitiesClickListener(this));
        // A ServiceException from the login check shows the hotel as not a favourite, and a
        // click adds it.
        try {
            ImageView favImageView = (ImageView) container.findViewById(ResourceIds.fh_fav);


        // When logged out, the star is empty and a click goes to addFavListener.
        if (!AuthenticationManager.getInstance().isLoggedIn()) {
                setFavoriteIcon(false);

                favImageView.setOnClickListener(addFavListener);
            } else {
                //Si le profil est différent de null
                if (UserDataCache.getProfile() != null) {
                    //Si les hotels favoris du profil du user contiennent l'identifiant de cet hotel, alors il est déjà dans les favoris
                    if (UserDataCache.getProfile().getFavoriteHotelCodes().contains(hotelRid)) {

                        setFavoriteIcon(true);

                        favImageView.setOnClickListener(removeFavListener);
                    } else {

                        setFavoriteIcon(false);

                        favImageView.setOnClickListener(addFavListener);
                    }
                } else {

                    // Logged in but with no cached profile: the hotel is treated as not a
                    // favourite.
                    setFavoriteIcon(false);

                    favImageView.setOnClickListener(addFavListener);
                }
            }
        } catch (ServiceException e) {
            setFavoriteIcon(false);
            container.findViewById(ResourceIds.fh_fav).setOnClickListener(addFavListener);
        }

    }

    /**
     * Fills the loaded hotel into the screen and ends by swapping the progress bar for the
     * content. It returns at once when mainLayout is missing, as happens after showNoInternet or
     * showConnectionError replace the root's children. It requires hotel to be set and getView()
     * to be non-null.
     */
    void populateHotel(final ViewGroup container) {
        if (container.findViewById(ResourceIds.mainLayout) == null) {
            return;
        }
        container.findViewById(ResourceIds.mapBtn).setOnClickListener(new MapClickListener(this));
        container.findViewById(ResourceIds.call_btn).setOnClickListener(new CallClickListener(this));
        container.findViewById(ResourceIds.contact_btn).setOnClickListener(new MailClickListener(this));
        showAmenities(container);
        loadHotelDetails(container);
        String currency = "--";
        // The price is left blank when it is empty or contains "n/a" in any letter case.
        String price = (!AppUtils.isNullOrEmpty(hotel.getPrice()) && !hotel.getPrice().toLowerCase().contains("n/a")) ? hotel.getPrice() : "";
        // "EUR" shows as "€", any other code without a dash is shown as given, and a missing or
        // dashed code leaves "--". Price "120" with "USD" reads "120 USD".
        if (!AppUtils.isNullOrEmpty(hotel.getCurrency())) {
            if (hotel.getCurrency().equals("EUR")) {
                currency = "€";
            } else if (!hotel.getCurrency().contains("-")) {
                currency = hotel.getCurrency();
            }
        }
        ((TextView) getView().findViewById(ResourceIds.priceTxtView)).setText(Html.fromHtml(getString(ResourceIds2.search_result_map_price_from) + "<br><big><b>" + price + " " + currency + "</b></big> " + getString(ResourceIds2.search_result_map_price_by)));
        ((TextView) getView().findViewById(ResourceIds.adressTextView)).setText(hotel.getAddress() + "\n" + hotel.getZipCode() + " " + hotel.getCity());
        final ArrayList<String> resources = new ArrayList<String>();
        boolean done = false;
        ((ContainerActivity)getActivity()).setVideoUrl(null);
        // The first pending params entry whose JSON has a key equal to hotelRid supplies the
        // video, and done makes later matches ignored. A JSONException while reading it leaves
        // no video.
        for (Map.Entry current : (Set<Map.Entry>) ContainerActivity.pendingParams.entrySet()) {
            if (!done) {
                JSONObject root = (JSONObject) current.getValue();
                if (root.has(hotelRid)) {
                    JSONObject hotelJson;
                    try {
                    	hotelJson = root.getJSONObject(hotelRid);
                    	JSONObject fileJson = hotelJson.getJSONObject("files");
                    	hotelVideo = new HotelVideo();
                        hotelVideo.setRid(hotelJson.getString("rid"));
                    	hotelVideo.setVideo(fileJson.getString("video"));
                    	hotelVideo.setMthumb(fileJson.getString("mthumb"));
                    	hotelVideo.setLthumb(fileJson.getString("lthumb"));
                    } catch (JSONException e) {
                    	e.printStackTrace();
                    	hotelVideo = null;
                    }
                    done = true;
                }
            }
        }
        // The video, or its large thumbnail when the video URL is empty, becomes slide 0, ahead of
        // the photos.
        if (hotelVideo != null) {
        	((ContainerActivity)getActivity()).setVideoUrl(hotelVideo.getRid());
        	if (!AppUtils.isNullOrEmpty(hotelVideo.getVideo())) {
				resources.add(hotelVideo.getVideo());
			} else {
				resources.add(hotelVideo.getLthumb());
			}
        }
        // Adds at most ten photos, each path prefixed with siteBaseUrl, so the list holds at most
        // eleven URLs.
        for (int i = 0; i < Math.min(10, hotel.getMedia().size()); i++) {
            resources.add(AppConfig.siteBaseUrl + ((MediaItem) hotel.getMedia().get(i)).getPath());
        }
        ((ContainerActivity)getActivity()).setImageUrls(resources);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        // The activity, this adapter and PageChangeListener all get the same resources list, so a
        // page index names the same slide in each. The image adapter is wrapped in
        // InfinitePagerAdapter.
        InfinitePagerAdapter adapter = new InfinitePagerAdapter(new ImagePagerAdapter(getChildFragmentManager(), resources, new ContainerItemClickListener(this), new ItemClickVisibilityListener(this)));
        viewPager.setAdapter(adapter);
        viewPager.setOnTouchListener(new ParentTouchListener(this));
        // Set here, so setSliderState must not run before populateHotel.
        pageIndicator = (CirclePageIndicator) getView().findViewById(ResourceIds.viewpager_visual_indicator);
        pageIndicator.setViewPager(viewPager);
        pageIndicator.setOnPageChangeListener(new PageChangeListener(this, resources));
        String s = String.valueOf(hotel.getDescription());
        String sous_description = hotel.getSubDescription();
        // When present, the sub-description follows a blank line, in italics.
        if (sous_description != null) {
            s += "<br/><br/><i>" + sous_description + "</i>";
        }
        ((TextView) container.findViewById(ResourceIds.descriTxtView )).setText(Html.fromHtml(s), TextView.BufferType.SPANNABLE);
        showContent(container);
    }

    /**
     * Request code 55 routes the positive button to onPositiveButtonClicked, which keeps the
     * favourite request and opens the account screen.
     */
    void showLoginDialog(String message) {

        //Lancer un dialog proposant la connexion
        SimpleDialogBuilder builder;

                builder = SimpleDialogFragment.createBuilder(getActivity(), getChildFragmentManager()).setCancelable(true).setMessage(message).setTargetFragment(this, 55);

            builder.setPositiveButtonText(getString(ResourceIds2.hotel_favorite_add_notlogged_connect_button));

        builder.show();
    }

    private void showContent(ViewGroup container) {
        container.findViewById(ResourceIds.fh_progbar).setVisibility(View.GONE);
        container.findViewById(ResourceIds.fh_container).setVisibility(View.VISIBLE);
    }

    /**
     * Requests the hotel JSON for hotelRid with a "user-agent: linux" header; HotelLoadCallback
     * receives the container.
     */
    private void loadHotelPage(ViewGroup container) {
        HashMap<String, String> additionalHeaders = new HashMap<String, String>();
        additionalHeaders.put("user-agent", "linux");
        ContentHelper.loadJsonWithHeaders(container.getContext(), hotelRid, new HotelLoadCallback(this, container), additionalHeaders);
    }

    //Helper réglant le mode tactile du menu latéral lorsque nous sommes sur une fiche hotel
    private void disableSlidingMenu() {
        ((ContainerActivity) getActivity()).getSlidingMenu().setTouchModeAbove(0);
    }

    /**
     * Shows descriBtn only while the bottom of descriBtnZone is at or below screenHeight, and
     * hides it once that bottom is above it. With screenHeight 1920, a zone at y 1800 with height
     * 200 ends at 2000, so the button shows; at y 1600 it ends at 1800 and the button hides.
     * Visibility is set only when the state differs.
     */
    final void updateButtonVisibility() {
        if (descriBtnZone == null || descriBtn == null) {
            return;
        }
        descriBtnZone.getLocationOnScreen(location);
        // Nothing changes while the zone's left edge is outside 0 to 100 pixels on screen.
        if (location[0] < 0 || location[0] > 100) {
            return;
        }
        buttonBottom = location[1] + descriBtnZone.getHeight();
        if (buttonBottom < screenHeight) {
            if (descriBtn.getVisibility() != View.GONE) {
                descriBtn.setVisibility(View.GONE);
            }
        } else {
            if (descriBtn.getVisibility() != View.VISIBLE) {
                descriBtn.setVisibility(View.VISIBLE);
            }
            RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) descriBtn.getLayoutParams();
            // Laid out again only when the margin changes, or every frame would ask for another.
            if (mParams.bottomMargin != 0) {
                mParams.bottomMargin = 0;
                descriBtn.requestLayout();
            }
        }
    }

    /**
     * Replaces everything under rootLayout with the fragment_internet_needed layout and shows a
     * dialog with the network-unavailable message. Afterwards populateHotel and addMeteoCard
     * return at once, since mainLayout is gone.
     */
    final void showNoInternet() {
        rootLayout.removeAllViews();
        LayoutInflater.from(rootLayout.getContext()).inflate(LayoutIds.fragment_internet_needed, rootLayout, true);
        SimpleDialogBuilder builder = SimpleDialogFragment.createBuilder(getActivity(), getFragmentManager());
        builder.setPositiveButtonText(android.R.string.ok).setMessage(ResourceIds2.accor_resa_error_networkunavailable).show();
    }

    /**
     * Works like showNoInternet, but sets both the layout's text and the dialog message to the
     * connection-error string.
     */
    final void showConnectionError() {
        rootLayout.removeAllViews();

        LayoutInflater.from(rootLayout.getContext()).inflate(LayoutIds.fragment_internet_needed, rootLayout, true);
        ((TextView) rootLayout.findViewById(ResourceIds.textView1)).setText(ResourceIds2.webview_error_connection_message);
        SimpleDialogBuilder builder = SimpleDialogFragment.createBuilder(getActivity(), getFragmentManager());
        builder.setPositiveButtonText(android.R.string.ok).setMessage(ResourceIds2.webview_error_connection_message).show();
    }

    /**
     * Turns the arrow 180 degrees about its centre over 400 ms and keeps the end angle. arrowView
     * is set only by addMeteoRow for row 0, so this must run after addMeteoCard.
     */
    final void expandArrow() {
        RotateAnimation rotateAnimation;
        rotateAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        rotateAnimation.setDuration(400);
        rotateAnimation.setFillAfter(true);
        arrowView.startAnimation(rotateAnimation);
    }

    /**
     * The reverse of expandArrow, from 180 back to 0 degrees, with the same precondition.
     */
    final void collapseArrow() {
        RotateAnimation rotateAnimation = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(400);
        rotateAnimation.setFillAfter(true);
        arrowView.startAnimation(rotateAnimation);
    }

    /**
     * Returns null until hotel is loaded; otherwise gives the hotel code, city and country.
     */
    final Pair[] getTrackingParams() {
        if (hotel != null)
            return new Pair[]{
                    new Pair<>("HotelCode", hotel.getCode()),
                    new Pair<>("City", hotel.getCity()),
                    new Pair<>("Country", hotel.getCountry())
            };
        return null;
    }

    /**
     * Stops the slider video only when the activity reports that one is playing.
     */
    public void resetSlider() {
        if (sliderFragment != null && ((ContainerActivity)getActivity()).isVideoPlaying())
        	((VideoPagerFragment)sliderFragment).stopVideo();
    }

    /**
     * A true state plays the video at page i and hides the page indicator and bottom bar; false
     * stops it and shows both again. Does nothing while sliderFragment is null.
     */
    public void setSliderState(int i, boolean state) {
        if (sliderFragment != null) {
            if (state) {
            	((VideoPagerFragment)sliderFragment).playAt(i, state);
                pageIndicator.setVisibility(View.GONE);
                bottomBar.setVisibility(View.GONE);
            } else {
            	((VideoPagerFragment)sliderFragment).stopVideo();
                pageIndicator.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Static, so every instance shares one slider; it is cast to VideoPagerFragment wherever it is
     * used.
     */
    static Fragment sliderFragment;

    /**
     * Inserts the first forecast row just before descri_btn_zone in mainLayout, so mainLayout must
     * contain that child. The row's click listener receives the same content, forecast, insertion
     * index and title.
     */
    protected void addMeteoCard(ViewGroup container, Forecast forecast, String title) {
        if (container.findViewById(ResourceIds.mainLayout) == null) {
            return;
        }
        ViewGroup content = mainLayout;
        int position = 0;
        // Counting children until descri_btn_zone gives its index: with three children before it,
        // position is 3.
        while (((ViewGroup) container.findViewById(ResourceIds.mainLayout)).getChildAt(position).getId() != ResourceIds.descri_btn_zone) {
            position++;
        }
        View cell = addMeteoRow(content, forecast, 0, position, title);
        // Removed again in onDestroyView.
        content.getViewTreeObserver().addOnPreDrawListener(mainPreDrawListener);
        cell.setOnClickListener(new ExpandClickListener(this, content, forecast, position, title));
    }


    //Définir l'icône en " non vide " ou en " vide "
    public void setFavoriteIcon(boolean isFav){
        // rootLayout must already be set by bindViews.
        if(isFav){
            ((ImageView) rootLayout.findViewById(ResourceIds.fh_fav)).setImageResource(DrawableIds.picto_favoris);
        }else{
            ((ImageView) rootLayout.findViewById(ResourceIds.fh_fav)).setImageResource(DrawableIds.picto_favoris_vide);
        }
    }

    /**
     * Copies the slider's video rid, playing flag and playback position into the activity, but
     * only while the fragment is active and both a video and a slider are present.
     */
    public void restoreState() {
        if (getActivity() != null && active && hotelVideo != null && sliderFragment != null) {
        	((ContainerActivity) getActivity()).setVideoUrl(hotelVideo.getRid());
        	((ContainerActivity) getActivity()).setVideoPlaying(((VideoPagerFragment)sliderFragment).isVideoPlaying());
        	((ContainerActivity) getActivity()).setCurrentPosition(((VideoPagerFragment)sliderFragment).getPlaybackPosition());
        }
    }

    private final ViewTreeObserver.OnPreDrawListener mainPreDrawListener = new LayoutPreDrawListener(this);
    int counter = 0;
    /**
     * Set to true in onResume.
     */
    boolean active = true;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // HOTEL_RID must be in the arguments. Callers that pass COME_FROM_RESA also supply
        // SEARCH_ITEM, which is read along with it.
        hotelRid = getArguments().getString("HOTEL_RID");
        if (getArguments().containsKey("COME_FROM_RESA")) {
            comeFromResa = getArguments().getBoolean("COME_FROM_RESA");
            searchItem = (SearchItem) getArguments().getSerializable("SEARCH_ITEM");
        }

        ViewGroup rootLayout = (ViewGroup) inflater.inflate(LayoutIds.fragment_fichehotel, container, false);
        disableSlidingMenu();
        // bindViews must come before bindClickListeners, which calls setFavoriteIcon on
        // rootLayout.
        bindViews(rootLayout);
        bindClickListeners(rootLayout);
        loadHotelPage(rootLayout);
        // Replays a favourite requested before login. onPositiveButtonClicked sets the flag, and
        // once a session exists the next view creation adds the hotel once and clears the flag.
        if (pendingFavAdd && SessionManager.getInstance().isLoggedIn()) {
            pendingFavAdd = false;
            addFavorite(rootLayout.getContext(), hotelRid);
        }
        return rootLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the listener that addMeteoCard registered on mainLayout, so it stops firing
        // after the view is gone.
        if (mainLayout != null && mainLayout.getViewTreeObserver() != null) {
            mainLayout.getViewTreeObserver().removeOnPreDrawListener(mainPreDrawListener);
        }
        // Removes the listener added in bindViews for the same reason.
        if (descriBtnZone != null && descriBtnZone.getViewTreeObserver() != null) {
            descriBtnZone.getViewTreeObserver().removeOnPreDrawListener(zonePreDrawListener);
        }
        ((ContainerActivity) getActivity()).getHeaderView().hideFavorites();
    }


    @Override
    public void onNegativeButtonClicked(int requestCode) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the tracking that openHotelScreen starts from onResume.
        CapptainTracker.endActivity2(this.getActivity());
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        // Code 55 comes from showLoginDialog: it remembers the favourite request and opens an
        // AccountFragment flagged to reload.
        if (requestCode == 55) {
            pendingFavAdd = true;
            AccountFragment fragment = new AccountFragment();
            fragment.setNeedsReload(true);
            ((ContainerActivity) getActivity()).showFragment(fragment, true);
        }
        // Code 84 dials the hotel's phone only when the device has a network operator.
        if(requestCode == 84){
            if(AppUtils.hasNetworkOperator(getActivity()))
                AppUtils.dialPhoneNumber(getActivity(), hotel.getPhone());
        }

        // Code 75 opens the favourites list.
        if (requestCode == 75) {
            FavoritesFragment favoritesFragment = new FavoritesFragment();
            ((ContainerActivity) getActivity()).showFragment(favoritesFragment, true);
        }
    }

    @Override
    public void onResume() {
        active = true;
        super.onResume();
        // An interned literal is a single object for the whole process, so this lock is shared
        // with any code that locks on the same text.
        synchronized ("tagOnResume".intern()) {
            // When the hotel is not loaded yet, tracking is deferred and pendingHotelLoad records
            // that.
            if (hotel != null) {
                openHotelScreen(hotel);
            } else {
                pendingHotelLoad = true;
            }
        }
    }
}
