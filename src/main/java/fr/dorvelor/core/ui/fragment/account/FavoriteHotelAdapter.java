/*
 * Lists the favourite hotels on the account screen, one row for each entry of a list shared with
 * the row listeners. Out of edit mode, a row whose brand is allowed opens the hotel page on tap
 * and shows the view and book buttons; in edit mode, only the erase button shows. Row images load
 * asynchronously, keyed by the hotel rid kept in the image view's tag.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import fr.dorvelor.core.LayoutIds;
import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.brands.AppConfig;
import fr.dorvelor.core.brands.Booking;
import fr.dorvelor.core.brands.BrandRegistry;
import fr.dorvelor.core.brands.ContentHelper;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.fragment.DialogBaseFragment;
import fr.dorvelor.core.ui.fragment.hotel.HotelFragment;
import fr.dorvelor.core.ui.helpers.AnalyticsEvent;
import fr.dorvelor.core.ui.helpers.CapptainTracker;
import fr.dorvelor.core.ui.helpers.XitiTracker;

import java.util.ArrayList;
import java.util.List;

public class FavoriteHotelAdapter extends BaseAdapter {

    final FavoritesFragment fragment;
    /**
     * Shared with EraseHotelClickListener, which removes entries from it directly and then calls
     * notifyDataSetChanged.
     */
    final List hotels;
    private boolean editMode;

    public FavoriteHotelAdapter(FavoritesFragment fragment, List hotels) {
        super();
        this.fragment = fragment;
        this.hotels = hotels;
        editMode = false;
    }

    /**
     * context must be a ContainerActivity. The tracking call uses the fragment field, because the
     * local variable of the same name is declared after it.
     */
    final void openHotelDetail(Context context, String hotelId) {
        XitiTracker.trackPage("fullhotelpage", "account", "favorite", "click");
        CapptainTracker.sendEvent3(fragment.getActivity(), AnalyticsEvent.EVT_FAVORI_DETAIL);
        DialogBaseFragment fragment = new HotelFragment();
        Bundle args = new Bundle();
        args.putString("HOTEL_RID", hotelId);
        fragment.setArguments(args);
        ((ContainerActivity)context).showFragment(fragment, true);
    }

    /**
     * The value is only stored; rows change when getView next runs.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    public int getCount() {
        return hotels.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the hotel; the listeners read the hotels list directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so each branch below sets both visibility and listener, leaving
        // nothing over from the row's previous hotel.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.view_fav_hotel, parent, false);
        }
        TextView hotelInfo = (TextView) convertView.findViewById(ResourceIds.hotelNameAndPlace);
        hotelInfo.setText(Html.fromHtml("<b>" + ((Booking)hotels.get(position)).getName() + "</b><br>" + ((Booking)hotels.get(position)).getCity() + ", " + ((Booking)hotels.get(position)).getCountry()));
        ArrayList brands = BrandRegistry.getBrands();
        // Actions are offered when all brands are enabled or when the hotel's brand is registered.
        if (!editMode && (AppConfig.isAllBrands(fragment.getActivity()) || brands.contains(((Booking)hotels.get(position)).getBrand()))) {
            convertView.findViewById(ResourceIds.seeFHBtn).setVisibility(View.VISIBLE);
            convertView.findViewById(ResourceIds.bookBtn).setVisibility(View.VISIBLE);
            convertView.setOnClickListener(new HotelClickListener(this, position));
            convertView.findViewById(ResourceIds.seeFHBtn).setOnClickListener(new SeeHotelClickListener(this, position));
            convertView.findViewById(ResourceIds.bookBtn).setOnClickListener(new BookHotelClickListener(this, position));
        } else {
            convertView.findViewById(ResourceIds.seeFHBtn).setVisibility(View.GONE);
            convertView.findViewById(ResourceIds.bookBtn).setVisibility(View.GONE);
            convertView.setOnClickListener(null);
        }
        if (!editMode) {
            convertView.findViewById(ResourceIds.eraseBtn).setVisibility(View.GONE);
        } else {
            convertView.findViewById(ResourceIds.eraseBtn).setVisibility(View.VISIBLE);
            convertView.findViewById(ResourceIds.eraseBtn).setOnClickListener(new EraseHotelClickListener(this, position));
        }
        ImageView visu = (ImageView) convertView.findViewById(ResourceIds.hotelVisu);
        String imageUrl = ((Booking)hotels.get(position)).getRid();
        // Loads only when the tag holds a different rid, and clears the drawable first so a
        // recycled row does not show the old hotel's image. Example: a row showing hotel A that is
        // rebound to B clears and loads B; when A's late bitmap arrives, HotelImageCallback drops
        // it because the tag now reads B.
        if (visu.getTag() == null || !visu.getTag().equals(imageUrl)) {
            visu.setImageDrawable(null);
            ContentHelper.loadImage(parent.getContext(), imageUrl, visu, new HotelImageCallback(this, visu, imageUrl));
        }
        visu.setTag(imageUrl);
        return convertView;
    }
}
