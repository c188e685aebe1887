/*
 * Handles a tap on the directory control. If the container's current fragment is not already an
 * AnnuaireFragment, it either opens one or, when the R.bool.annuaire resource is false, shows the
 * owner's occupancy dialog instead.
 */
package fr.dorvelor.core.ui.fragment;

import android.os.Bundle;
import android.view.View;

import fr.dorvelor.core.AnimationIds;
import fr.dorvelor.core.R;
import fr.dorvelor.core.ui.activity.ContainerActivity;

class AnnuaireClickListener implements View.OnClickListener {
	
	final SearchFragment owner;
	
	AnnuaireClickListener( final SearchFragment owner )
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// nothing to do if the directory is already the current fragment
		if ( !((ContainerActivity)owner.getActivity()).getCurrentFragment().getClass().getName().equals(AnnuaireFragment.class.getName()) )
		{
			// The fragment check compares exact class names, so a subclass of AnnuaireFragment
			// would not count as already shown.
			if ( owner.getResources().getBoolean(R.bool.annuaire) )
			{
				final AnnuaireFragment annuaireDialog = new AnnuaireFragment();
			    final Bundle b = new Bundle();
			    // The owner's childAges travels as a Serializable argument under the key
			    // "ANNUAIRE".
			    b.putSerializable( "ANNUAIRE", owner.childAges );
			    annuaireDialog.setArguments(b);
				((ContainerActivity)owner.getActivity()).showFragment(annuaireDialog, true, true, AnimationIds.slide_in_bottom, AnimationIds.stay, AnimationIds.stay, AnimationIds.slide_out_bottom);
			}
			else
			{
				owner.showOccupancyDialog();
			}
		}
	    
	}

}
