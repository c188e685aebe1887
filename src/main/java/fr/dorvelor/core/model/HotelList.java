package fr.dorvelor.core.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Search results of a booking site page (PageParser): currencies, service filter, sort orders and
 * the hotels found.
 */
public class HotelList implements Serializable {
	private ArrayList<String> currencies;
	private String currencySelected;
	private String destination;
	private ArrayList<String> servicesSelected;
	private HashMap<String, String> servicesMap;
	private HashMap<String, Integer> nbHotelsByService;
	private HashMap<String, String> ordersMap;
	private String orderSelected;
	private ArrayList<Hotel> hotelCoords;

	public ArrayList getCurrencies() {
		return currencies;
	}

	public void setCurrencies(ArrayList<String> currencies) {
		this.currencies = currencies;
	}

	public String getCurrency() {
		return currencySelected;
	}

	public String getCurrentCurrency() {
		return currencySelected;
	}

	public void setCurrencySelected(String currencySelected) {
		this.currencySelected = currencySelected;
	}

	/**
	 * The destination searched, shown as the results' title.
	 */
	public String getTitle() {
		return destination;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public ArrayList<String> getSelectedServices() {
		return servicesSelected;
	}

	public void setServicesSelected(ArrayList<String> servicesSelected) {
		this.servicesSelected = servicesSelected;
	}

	/**
	 * Service code to label.
	 */
	public HashMap<String, String> getServiceLabels() {
		return servicesMap;
	}

	public HashMap<String, String> getServices() {
		return servicesMap;
	}

	public void setServicesMap(HashMap<String, String> servicesMap) {
		this.servicesMap = servicesMap;
	}

	/**
	 * Service code to the number of hotels offering it.
	 */
	public HashMap<String, Integer> getServiceCounts() {
		return nbHotelsByService;
	}

	public void setNbHotelsByService(HashMap<String, Integer> nbHotelsByService) {
		this.nbHotelsByService = nbHotelsByService;
	}

	/**
	 * Sort key (DISTANCE, RANK, BRAND, PRICE) to label.
	 */
	public HashMap<String, String> getSortLabels() {
		return ordersMap;
	}

	public void setOrdersMap(HashMap<String, String> ordersMap) {
		this.ordersMap = ordersMap;
	}

	public String getSortOrder() {
		return orderSelected;
	}

	public void setOrderSelected(String orderSelected) {
		this.orderSelected = orderSelected;
	}

	public ArrayList<Hotel> getHotels() {
		return hotelCoords;
	}

	public void setHotelCoords(ArrayList<Hotel> hotelCoords) {
		this.hotelCoords = hotelCoords;
	}

	/**
	 * The rids (tars codes) of the hotels found, in list order.
	 */
	public ArrayList getHotelRids() {
		ArrayList rids = new ArrayList();
		for (Hotel hotel : hotelCoords) {
			rids.add(hotel.getHotelInfo());
		}
		return rids;
	}
}
