/*
 * A click listener that sends every click to the owner's onCheckIn, whatever view was tapped.
 */
package fr.dorvelor.core.ui.fragment;

import android.view.View;

class FragmentActionClickListener  implements View.OnClickListener {
	
	final ResaWebViewFragment owner;
	
	FragmentActionClickListener( final ResaWebViewFragment owner )
	{
		this.owner = owner;
	}


    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        owner.onCheckIn();
    }

}
