/*
 * Binds the hub's article rows (all but the top article) to list views, reusing any view it is
 * given. It fills the date, title and description text, sizes the thumbnail and starts its image
 * load. Each load reports back through a NewsHubImageCallback, which checks the view's tag before
 * touching it.
 */
package fr.dorvelor.core.ui.fragment.news;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fr.dorvelor.core.AppUtils;
import fr.dorvelor.core.LayoutIds;
import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.brands.ContentHelper;
import fr.dorvelor.core.model.Folder;
import fr.dorvelor.core.ui.ScreenScale;
import fr.dorvelor.core.ui.helpers.DateFormatter;
import fr.dorvelor.core.ui.widget.AsyncImageView;

import java.util.ArrayList;

public class NewsHubListAdapter extends BaseAdapter {

    private final ArrayList articles;

    public NewsHubListAdapter(ArrayList articles) {
        this.articles = articles;
    }

    @Override
    public int getCount() {
        return articles.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position rather than the article; NewsHubItemClickListener resolves clicks
        // from hub.articles.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.view_actualite_list_item, parent, false);
        }
        Folder article = (Folder) articles.get(position);
        String date = DateFormatter.formatDate(view.getContext(), article.getDate());
        ((TextView) view.findViewById(ResourceIds.datetxtview)).setText(date);
        ((TextView) view.findViewById(ResourceIds.tittletxtview)).setText(article.getToken());
        ((TextView) view.findViewById(ResourceIds.descritxtview)).setText(Html.fromHtml(article.getLabel()));

        AsyncImageView visu = (AsyncImageView) view.findViewById(ResourceIds.actu_visu);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) visu.getLayoutParams();
        // The thumbnail width follows the row height minus the image's vertical margins, passed
        // through ScreenScale.toScreenPixels.
        layoutParams.width = ScreenScale.toScreenPixels(view.getLayoutParams().height - layoutParams.bottomMargin - layoutParams.topMargin);
        // The tag is set before the load starts, so a reused view's earlier callbacks can tell
        // they are out of date.
        visu.setTag(article);
        // The image is requested at a third of the screen width, for example 360 pixels on a
        // 1080-pixel screen.
        ContentHelper.loadImageSized(parent.getContext(), article.getStatus(), AppUtils.getScreenWidth(parent.getContext()) / 3, visu,
                new NewsHubImageCallback(this, visu, article));
        return view;
    }
}
