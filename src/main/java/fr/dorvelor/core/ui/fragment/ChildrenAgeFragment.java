/*
 * Shows one row per child, each with a seek bar to pick that child's age, then hands the ages back
 * to every search screen. onCreateView reads the CHILD_AGES list from the arguments, hides the
 * header's right buttons and builds the rows. Each row's AgeSeekBarListener writes straight into
 * the shared childAges list by index. submitAges pushes that list to the collected SearchFragment
 * instances and pops the screen, and onDestroyView shows the header buttons again. Ages are held
 * as strings, with "-" marking an age that has not been chosen yet.
 */
package fr.dorvelor.core.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import fr.dorvelor.core.LayoutIds;
import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.ResourceIds2;
import fr.dorvelor.core.brands.AppConfig;
import fr.dorvelor.core.ui.activity.ContainerActivity;

import java.util.ArrayList;

public class ChildrenAgeFragment extends DialogBaseFragment {

    /**
     * Holds one string age per child; AgeSeekBarListener edits it in place, and submitAges passes
     * this same instance to SearchFragment.setChildAges.
     */
    ArrayList childAges;
    private boolean homeMode;

    private int maxAge() {
        return AppConfig.maxChildAge;
    }

    private void updateToolbar() {
        ((ContainerActivity) getActivity()).getHeaderView().hideRightButtons();
    }

    private void addChildViews(ViewGroup rootGroup) {

        // HOME_MODE is optional; without it homeMode stays false.
        if (getArguments() != null && getArguments().containsKey("HOME_MODE")) {
            homeMode = getArguments().getBoolean("HOME_MODE");
        }

        // When the header sits in the action bar, its title carries the submit action, and
        // onCreateView then skips binding the OK button.
        if (AppConfig.isHeaderInActionBar(getActivity())) {
            getController().showCalendarTitle(getResources().getString(ResourceIds2.search_ageselector_title_label), new AgeSubmitClickListener(this));
        }

        ViewGroup contentContainer = (ViewGroup) rootGroup.findViewById(ResourceIds.layout);
        for (int i = 0; i < childAges.size(); i++) {
            ViewGroup child = (ViewGroup) LayoutInflater.from(rootGroup.getContext()).inflate(LayoutIds.view_children_age, contentContainer, false);
            // Ranks 1 to 5 have their own strings; from the sixth child on, the generic rank
            // string gets the one-based number, e.g. index 5 gives "6".
            String listLabelPos =
                    (i == 0) ? getString(ResourceIds2.search_ageselector_childRank1)
                            : (i == 1) ? getString(ResourceIds2.search_ageselector_childRank2)
                            : (i == 2) ? getString(ResourceIds2.search_ageselector_childRank3)
                            : (i == 3) ? getString(ResourceIds2.search_ageselector_childRank4)
                            : (i == 4) ? getString(ResourceIds2.search_ageselector_childRank5)
                            : String.format(getString(ResourceIds2.search_ageselector_childRank), "" + (i + 1));
            ((TextView) child.findViewById(ResourceIds.childIndex)).setText(listLabelPos);

            ((TextView) child.findViewById(ResourceIds.childmaxage)).setText(maxAge() + "");
            final TextView ageTextView = (TextView) child.findViewById(ResourceIds.childage);
            // "-" marks an age that has not been chosen yet
            if ("-".equals(childAges.get(i)))
                childAges.set(i, String.valueOf(AppConfig.defaultChildAge));

            // The marker is replaced before this point so parseInt never sees "-"; ages 0 and 1
            // take the singular label.
            if (Integer.parseInt((String) childAges.get(i)) < 2)
                ageTextView.setText(String.format(getString(ResourceIds2.search_ageselector_age_singular), ""
                        + (String) childAges.get(i)));
            else
                ageTextView.setText(String.format(getString(ResourceIds2.search_ageselector_age_plural), ""
                        + (String) childAges.get(i)));

            SeekBar seekBar = (SeekBar) child.findViewById(ResourceIds.seekBar);
            // The seek bar range is 0 to maxAge, and its starting progress is the stored age.
            seekBar.setMax(maxAge());
            seekBar.setProgress(Integer.parseInt((String) childAges.get(i)));

            // Each listener captures its row index i, so a change lands in that child's slot of
            // childAges.
            seekBar.setOnSeekBarChangeListener(new AgeSeekBarListener(this, i, ageTextView));

            // Rows go in at index i, or at i + 1 when the header is not in the action bar, which
            // keeps whatever view sits at index 0 of the container ahead of them.
            if(AppConfig.isHeaderInActionBar(getActivity()))
                contentContainer.addView(child, i);
            else
                contentContainer.addView(child, i + 1);

        }
    }

    /**
     * Every collected search fragment receives the same list instance, and the back press then
     * closes this screen.
     */
    public void submitAges() {
        ArrayList<SearchFragment> sfs = SearchFragment.collectSearchFragments((ContainerActivity) getActivity());
        for (SearchFragment sf : sfs) {
            sf.setChildAges(childAges);
        }
        ((ContainerActivity) getActivity()).onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments must carry CHILD_AGES before the view is created; getArguments is
        // dereferenced here without a null check.
        childAges = (ArrayList) getArguments().getSerializable("CHILD_AGES");
        ViewGroup rootGroup = (ViewGroup) inflater.inflate(LayoutIds.fragment_childrens_age, container, false);
        updateToolbar();
        addChildViews(rootGroup);

        if (!AppConfig.isHeaderInActionBar(getActivity()))
            bindOkButton(rootGroup);

        return rootGroup;
    }

    private void bindOkButton(ViewGroup rootGroup) {
        rootGroup.findViewById(ResourceIds.okBtn).setOnClickListener(new AgeOkClickListener(this));
    }

    @Override
    protected void refreshContent() {

    }

    public boolean isHomeMode() {
        return homeMode;
    }

    @Override
    public void onDestroyView() {
        ((ContainerActivity) getActivity()).getHeaderView().showRightButtons();
        // The header buttons hidden in updateToolbar are shown again before the view goes away.
        super.onDestroyView();
    }
}
