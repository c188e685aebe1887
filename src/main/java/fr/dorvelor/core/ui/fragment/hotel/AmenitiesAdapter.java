/*
 * Lists a hotel's amenity codes as rows, each showing a description and an icon found by matching
 * the code against the parallel arrays held by Hotel2.
 */
package fr.dorvelor.core.ui.fragment.hotel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import fr.dorvelor.core.LayoutIds;
import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.model.Hotel2;

import java.util.ArrayList;

public class AmenitiesAdapter extends ArrayAdapter {

    private Context context;
    private ArrayList amenityCodes;
    final AmenitiesFragment fragment;

    public AmenitiesAdapter(AmenitiesFragment fragment, Context context, ArrayList<String> amenityValues) {
        super(context, LayoutIds.fragment_amenities, amenityValues);
        this.fragment = fragment;
        this.context = context;
        this.amenityCodes = amenityValues;
        // The list handed in is the same object given to ArrayAdapter, so removing these two codes
        // here also drops them from the rows shown and from the caller's list; remove(Object)
        // drops only the first occurrence of each.
        this.amenityCodes.remove("extvid");
        this.amenityCodes.remove("vpc");
    }

    /**
     * Linear search of AMENITY_CODES that stops one short of the end, so an unmatched code maps to
     * the last index; with five codes, an unknown value returns 4.
     */
    private int findAmenityIndex(final String amenity) {
        int index = 0;
        while (index < Hotel2.AMENITY_CODES.length - 1 && !Hotel2.AMENITY_CODES[index].equals(amenity)) {
            index++;
        }
        return index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View rowView;
        // A fresh row is inflated on every call and convertView is never reused.
        rowView = inflater.inflate(LayoutIds.fragment_amenities_list, parent, false);

        ((TextView) rowView.findViewById(ResourceIds.amenities_desc)).setText(Hotel2.AMENITY_DESCRIPTIONS[findAmenityIndex((String) amenityCodes
                .get(position))]);
        ((ImageView) rowView.findViewById(ResourceIds.amenities_picto)).setImageResource(Hotel2.AMENITY_PICTOS[findAmenityIndex((String) amenityCodes
                .get(position))]);

        return rowView;
    }
}
