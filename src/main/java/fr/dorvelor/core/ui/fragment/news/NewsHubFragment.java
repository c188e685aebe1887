/*
 * Shows the news hub: a pull-to-refresh list whose header presents the first article and whose
 * rows hold the rest. onCreateView builds the list, then either shows articles already held in the
 * articles field or starts a silent load. Loading goes through ContentHelper with a
 * NewsHubDataCallback, which stores the result in articles and calls showArticles. Pulling the
 * list calls loadArticles again with refresh on. Tapping the header or a row opens
 * NewsDetailFragment with the full list.
 */
package fr.dorvelor.core.ui.fragment.news;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

import fr.dorvelor.core.AppUtils;
import fr.dorvelor.core.LayoutIds;
import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.ResourceIds2;
import fr.dorvelor.core.brands.ContentHelper;
import fr.dorvelor.core.model.Folder;
import fr.dorvelor.core.ui.ScreenScale;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.fragment.DialogBaseFragment;
import fr.dorvelor.core.ui.helpers.AnalyticsEvent;
import fr.dorvelor.core.ui.helpers.DateFormatter;
import fr.dorvelor.core.ui.helpers.FontCache;
import fr.dorvelor.core.ui.helpers.XitiTracker;
import fr.dorvelor.core.ui.widget.AsyncImageView;

import java.util.ArrayList;
import java.util.Date;

public class NewsHubFragment extends DialogBaseFragment {

    /**
     * Holds the full article list, top article included, and is shared with the data callback and
     * the click listener. It stays null until a load delivers a result.
     */
    ArrayList articles;
    PullToRefreshListView listView;
    /**
     * Inflated without a parent, added as a list header in setupListView and filled by bindHeader.
     */
    private ViewGroup headerView;

    private void setActionBarTitle() {
        getController().setTitle(getString(ResourceIds2.listNews_label_navBar));
    }

    private void setupListView(ViewGroup root) {
        ((ContainerActivity) getActivity()).getSlidingMenu().setTouchModeAbove(1);
        listView = (PullToRefreshListView) root.findViewById(ResourceIds.listView);
        // The loading indicator text uses the app's regular font.
        listView.getLoadingLayoutProxy().setTextTypeface(FontCache.getRegularTypeface(root.getContext()));
        listView.setOnRefreshListener(new NewsHubRefreshListener(this));
        headerView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(LayoutIds.view_actualite_list_header, null, false);
        listView.getRefreshableView().addHeaderView(headerView);
    }

    /**
     * refresh is passed on to the content loader, and silent suppresses the offline dialog. The
     * load starts even when the dialog is shown.
     */
    void loadArticles(boolean refresh, boolean silent) {
        if (!AppUtils.isNetworkConnected(getActivity()) && !silent) {
            SimpleDialogFragment.createBuilder(getActivity(), getChildFragmentManager())
                    .setMessage(getString(ResourceIds2.accor_resa_error_networkunavailable))
                    .setPositiveButtonText(getString(android.R.string.ok))
                    .show();
        }
        ContentHelper.loadBrandContent(getActivity(), new NewsHubDataCallback(this), refresh);
    }

    private void bindHeader() {
        // The header text shows the time of the last content update, formatted through the
        // refresh_table_lastUpdate string.
        Date lastUpdate = ContentHelper.getLastUpdateDate(headerView.getContext());
        String lastUpdateText = String.format(getString(ResourceIds2.refresh_table_lastUpdate),
                DateFormatter.formatDateTime(headerView.getContext(), lastUpdate));
        ((TextView) headerView.findViewById(ResourceIds.lastupdatetxtview)).setText(lastUpdateText);

        // The top article fills the header only when there is at least one article.
        if (articles.size() > 0) {
            Folder topNews = (Folder) articles.get(0);
            ((TextView) headerView.findViewById(ResourceIds.actu_header_title)).setText(topNews.getToken());
            ((TextView) headerView.findViewById(ResourceIds.date_header_txtview)).setText(DateFormatter.formatDate(headerView.getContext(),
                    topNews.getDate()));
            ((TextView) headerView.findViewById(ResourceIds.actu_header_descri)).setText(Html.fromHtml(topNews.getLabel()));

            // The image height is scaled for the screen before loading. The old bitmap is cleared
            // so a previous image does not show while the new one loads.
            headerView.findViewById(ResourceIds.actu_header_visu).getLayoutParams().height = ScreenScale.scaleTo661(headerView.getContext(), 1f);
            ((AsyncImageView) headerView.findViewById(ResourceIds.actu_header_visu)).setImgBitmap(null);

            ContentHelper.loadAsyncImage(this, topNews.getStatus(), (AsyncImageView) headerView.findViewById(ResourceIds.actu_header_visu));
        }
    }

    final void showArticles() {
        bindHeader();
        // Works on a copy so the stored list keeps the top article for the header and for the
        // click listener's indexes.
        ArrayList trimmed = new ArrayList(articles);
        // With no articles, neither an adapter nor a click listener is set.
        if (trimmed.size() > 0) {
            trimmed.remove(0);
            listView.setAdapter(new NewsHubListAdapter(trimmed));
            listView.setOnItemClickListener(new NewsHubItemClickListener(this));
        }
    }

    @Override
    protected AnalyticsEvent getTrackingAction() {
        return AnalyticsEvent.ACT_ACTUALITES_HUB;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A page view is reported on each view creation, and the hub is locked to portrait,
        // undoing the rotation the detail pager may have allowed.
        XitiTracker.trackPage("newshub", "brand", "newshub", null, true);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ViewGroup root = (ViewGroup) inflater.inflate(LayoutIds.fragment_actualites_list, container, false);
        setActionBarTitle();
        setupListView(root);
        // Articles kept from an earlier view are reused instead of loaded again.
        if (articles != null) {
            showArticles();
        } else {
            // The initial load forces no refresh and shows no offline dialog.
            loadArticles(false, true);
        }
        return root;
    }

}
