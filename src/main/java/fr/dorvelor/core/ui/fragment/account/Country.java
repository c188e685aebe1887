/*
 * Holds one country: its code, display name, phone prefix and its map of states.
 */
package fr.dorvelor.core.ui.fragment.account;

import java.util.HashMap;

public class Country {

	public String code;
	public String name;
	public String prefix;
	public HashMap states;

}
