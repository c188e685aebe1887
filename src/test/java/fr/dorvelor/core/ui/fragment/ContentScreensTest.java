package fr.dorvelor.core.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import fr.dorvelor.core.R;
import fr.dorvelor.core.TestApp;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.fragment.brand.BrandHubFragment;
import fr.dorvelor.core.ui.fragment.hotel.HotelFragment;
import fr.dorvelor.core.ui.fragment.news.NewsDetailFragment;
import fr.dorvelor.core.ui.fragment.news.NewsDetailItemFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The content screens from their deep links: news detail pages, brand hub slides, hotel page. */
@RunWith(RobolectricTestRunner.class)
public class ContentScreensTest {

    static String texts(View v) {
        StringBuilder out = new StringBuilder();
        if (v.getVisibility() == View.VISIBLE) {
            if (v instanceof TextView) out.append(((TextView) v).getText()).append('|');
            if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out.toString();
    }

    @Test
    public void aTappedNewsOpensItsPageWithTitleTextAndVideoThatLandscapeShowsAlone() throws Exception {
        ContainerActivity activity = TestApp.start("brand/news");
        ListView list = ((PullToRefreshListView) activity.getCurrentFragment().getView().findViewById(R.id.listView)).getRefreshableView();
        // Row 0 is the pull header, row 1 the top story (the most recent news, which has a video).
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        TestApp.settle(1000);

        NewsDetailItemFragment page = ((NewsDetailFragment) activity.getCurrentFragment()).getCurrentItemFragment();
        String shown = texts(page.getView());
        assertTrue(shown, shown.contains("Rooftops reopen|Our rooftops reopen for the season with a new menu.|"));
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.viewpagerlayout).getVisibility());
        page.setLandscape(true);
        assertEquals(View.GONE, page.getView().findViewById(R.id.actualitecontent).getVisibility());
    }

    @Test
    public void theBrandHubShowsItsLoadedSlides() throws Exception {
        ContainerActivity activity = TestApp.start("brand/home");
        BrandHubFragment hub = (BrandHubFragment) activity.getCurrentFragment();
        StringBuilder slides = new StringBuilder();
        for (Fragment slide : hub.getChildFragmentManager().getFragments()) {
            if (slide != null && slide.getView() != null) slides.append(texts(slide.getView()));
        }
        assertTrue(slides.toString(), slides.toString().contains("Hotels designed for business and leisure travellers."));
    }

    @Test
    public void theHotelPageShowsItsSheetAndWeather() throws Exception {
        ContainerActivity activity = TestApp.start("hotel/H1001");
        HotelFragment page = (HotelFragment) activity.getCurrentFragment();
        String shown = texts(page.getView());
        assertTrue(shown, shown.contains("12 rue Halévy\n75009 Paris|"));
        assertTrue(shown, shown.contains("°C|"));
    }
}
