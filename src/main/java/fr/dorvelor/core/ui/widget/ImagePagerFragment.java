/*
 * Fragment for one image pager page. onCreateView inflates the page layout, reads the "IMG_URL"
 * argument and calls setupView. setupView switches the AsyncImageView to CENTER_CROP when
 * "CROP_CENTER" is true, makes the whole page clickable when an item listener was given, and asks
 * ContentHelper to load the URL into the image view.
 */
package fr.dorvelor.core.ui.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import fr.dorvelor.core.LayoutIds;
import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.brands.ContentHelper;
import fr.dorvelor.core.ui.fragment.ListenerFragment;

public class ImagePagerFragment extends ListenerFragment {

    private String imgUrl;
    AdapterView.OnItemClickListener onItemClickListener;

    public ImagePagerFragment() {
    }

    /**
     * The listener lives only in a field, not in the arguments, so a copy recreated through the
     * no-argument constructor gets no click handler.
     */
    public ImagePagerFragment(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private void setupView(View v) {
        // Checking containsKey first means a missing flag leaves the layout's scale type
        // unchanged.
        if (getArguments() != null && getArguments().containsKey("CROP_CENTER") && getArguments().getBoolean("CROP_CENTER")) {
            AsyncImageView imgView = (AsyncImageView) v.findViewById(ResourceIds.imgView);
            imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if (onItemClickListener != null) {
            v.setOnClickListener(new ImagePagerClickListener(this, v));
        }
        ContentHelper.loadAsyncImage(this, imgUrl, (AsyncImageView) v.findViewById(ResourceIds.imgView));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutIds.view_imageviewforpager, container, false);
        this.imgUrl = this.getArguments().getString("IMG_URL");
        this.setupView(v);
        return v;
    }
}
