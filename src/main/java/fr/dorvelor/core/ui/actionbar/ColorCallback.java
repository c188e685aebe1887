/*
 * Receives a color string from a card style lookup and applies it as the text color of the user
 * name and card number views inside the card view given at construction.
 */
package fr.dorvelor.core.ui.actionbar;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.callback.ResultCallback;

class ColorCallback implements ResultCallback{
	final LoyaltyCardFragment fragment;
	final View view;
	ColorCallback(LoyaltyCardFragment loyaltyCardFragment, View view) {
	this.fragment= loyaltyCardFragment;
	this.view=view;
	
	}

	@Override
	public void onResult(Object data) {
		// The data must be a String that Color.parseColor accepts, such as "#RRGGBB"; anything
		// else makes the cast or the parse throw.
		String color = (String) data;
		applyTextColor(color);
	}
     
	public void applyTextColor(String color){
		
		((TextView) view.findViewById(ResourceIds.userNameTxtView))
		.setTextColor(Color.parseColor(color));
((TextView) view.findViewById(ResourceIds.cardNumberTxtView))
		.setTextColor(Color.parseColor(color));
		
	}
	
}
