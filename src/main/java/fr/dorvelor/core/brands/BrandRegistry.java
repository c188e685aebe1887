package fr.dorvelor.core.brands;

import android.content.Context;

import fr.dorvelor.core.ArrayIds;
import fr.dorvelor.core.callback.ResultCallback;
import fr.dorvelor.core.parser.KeyListParser;
import fr.dorvelor.core.loader.AnalyticsHelper;

import java.util.ArrayList;

public class BrandRegistry {
	static ArrayList brands;
	private static ResultCallback store = new ListReplacer(); 
	
	/**
	 * Return the brands.
	 * To ensure the brand is loaded, please call loadBrands first
	 * @return The brands
	 */
	public static ArrayList getBrands(){
		// Null until loadBrands has run once.
		return brands;
	}
	
	/**
	 * Load the offline brands and request the brand list.
	 * @param context the context used to read the brand resources
	 */
	public static void loadBrands(Context context){
		// Only the first call builds the list; later calls do nothing, so the offline names are
		// added once.
		if(brands==null){
			brands = new ArrayList();
			
			// The offline names are already in the list when the fetch is started.
			String[] offlinelist = context.getResources().getStringArray(ArrayIds.accorBrandsOffline);
			for(int i = 0; i < offlinelist.length; i++){
				brands.add(offlinelist[i]);
			}
			
			KeyListParser plist = new KeyListParser();
			plist.setKeys(context.getResources().getStringArray(ArrayIds.accorBrands));
			
			// 86400000 ms = one day
			AnalyticsHelper.fetchCached(context, AppConfig.getBrandsMappingUrl(), 86400000L
					, false, new ListMerger(), plist);
		}
	}
	
	
}
