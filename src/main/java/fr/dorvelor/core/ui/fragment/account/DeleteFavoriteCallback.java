/*
 * Handles the server answer to a favourite deletion; the list and the cached profile were already
 * updated before the request was sent.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.view.View;
import android.widget.Toast;

import com.dorvelor.api.client.StatusCallback;
import com.a.a.a.response.FavoriteHotelsResponse;
import com.dorvelor.api.util.ResponseType;

import fr.dorvelor.core.ResourceIds2;

class DeleteFavoriteCallback implements StatusCallback {
    final EraseHotelClickListener parent;
    final View view;

    DeleteFavoriteCallback(EraseHotelClickListener parent, View view) {
        super();
        this.parent = parent;
        this.view = view;
    }

    @Override
    public void onSuccess(FavoriteHotelsResponse item) {
        // On success, a short confirmation toast is built from the row view's context.
        Toast.makeText(view.getContext(), view.getContext().getString(ResourceIds2.favoris_alert_deleteconfirmation), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(ResponseType type) {
    }
}
