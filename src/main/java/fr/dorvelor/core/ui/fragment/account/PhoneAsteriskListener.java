/*
 * Keeps the phone label's asterisk in step with the SMS checkbox, since validateFields requires a
 * phone number only with SMS opt-in.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.widget.CompoundButton;
import android.widget.TextView;

import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.ResourceIds2;

class PhoneAsteriskListener implements CompoundButton.OnCheckedChangeListener
{
	private final LcahEnrolmentFragment owner;

	PhoneAsteriskListener(LcahEnrolmentFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		TextView phoneLibelle = (TextView) owner.rootView.findViewById(ResourceIds.phoneAsteriskTxt);
		// The label is rebuilt from the string resource rather than appended to, so repeated
		// toggles never stack asterisks: checked gives the label plus " *", unchecked the bare
		// label.
		phoneLibelle.setText(owner.getString(ResourceIds2.createAccount_telephone_label) + (isChecked ? " *" : ""));//NOSONAR
	}
}
