/*
 * Acts on a tapped destination row by its id, which DestinationAdapter2 sets to the row type.
 * Suggestion rows select the tagged Destination, typed-value rows save the current query, and
 * history rows save the tagged SearchItem's destination; header rows do nothing. Suggestion and
 * history taps are also tracked.
 */
package fr.dorvelor.core.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import fr.dorvelor.core.model.Destination;
import fr.dorvelor.core.model.SearchItem;
import fr.dorvelor.core.ui.helpers.XitiTracker;

class SuggestionItemClickListener implements AdapterView.OnItemClickListener {

    final DestinationSearchFragment fragment;
    SuggestionItemClickListener(DestinationSearchFragment parent){
        this.fragment = parent;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long l) {
        if(l==0) {
            XitiTracker.trackPage("directorysearch", "hotelsearch", "destination", "click");
            Destination suggestionResa = (Destination) view.getTag();
            fragment.selectSuggestion(suggestionResa);
        }
        else if(l==1) {}
        else if(l==2) {
            fragment.saveSearch(fragment.query);
        }
        else if(l==3) {
            XitiTracker.trackPage("recentsearch", "hotelsearch", "destination", "click");
            SearchItem sr = (SearchItem) view.getTag();
            fragment.saveSearch(sr.getDestination());
        }

    }
}
