package fr.dorvelor.core.model;

import fr.dorvelor.core.DrawableIds;
import fr.dorvelor.core.ResourceIds2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Hotel sheet read by HotelParser from the hotel's script file. Serializable because it travels in
 * Bundles.
 */
public class Hotel2 implements Serializable {
	/**
	 * Amenity codes of the sheet's "services", each with its icon, pictogram and description at the
	 * same index. An unknown code takes the last entry. The codes are the names of the
	 * amenities_description_* strings; gecocert shows the Planet 21 pictogram, nbrest the restaurant
	 * one; extvid and vpc are never shown.
	 */
	public static final String[] AMENITY_CODES = {"aircon", "children", "eservice", "fitnes", "gecocert", "golf", "hdrnmb",
			"internet", "ipet", "nbrest", "nosmoke", "parking", "pool", "semin", "tennis", "extvid", "vpc"};
	public static final int[] AMENITY_ICONS = {DrawableIds.picto_aircon, DrawableIds.picto_children, DrawableIds.picto_eservice,
			DrawableIds.picto_fitnes, DrawableIds.picto_planet21, DrawableIds.picto_golf, DrawableIds.picto_hdrnmb,
			DrawableIds.picto_internet, DrawableIds.picto_ipet, DrawableIds.picto_restos, DrawableIds.picto_nosmoke,
			DrawableIds.picto_parking, DrawableIds.picto_pool, DrawableIds.picto_semin, DrawableIds.picto_tennis,
			DrawableIds.picto_eservice, DrawableIds.picto_parking};
	public static final int[] AMENITY_PICTOS = AMENITY_ICONS;
	public static final int[] AMENITY_DESCRIPTIONS = {ResourceIds2.amenities_description_aircon,
			ResourceIds2.amenities_description_children, ResourceIds2.amenities_description_eservice,
			ResourceIds2.amenities_description_fitnes, ResourceIds2.amenities_description_gecocert,
			ResourceIds2.amenities_description_golf, ResourceIds2.amenities_description_hdrnmb,
			ResourceIds2.amenities_description_internet, ResourceIds2.amenities_description_ipet,
			ResourceIds2.amenities_description_nbrest, ResourceIds2.amenities_description_nosmoke,
			ResourceIds2.amenities_description_parking, ResourceIds2.amenities_description_pool,
			ResourceIds2.amenities_description_semin, ResourceIds2.amenities_description_tennis,
			ResourceIds2.amenities_description_extvid, ResourceIds2.amenities_description_vpc};

	/**
	 * Service codes of the booking site's result filter (matched ignoring case) and their
	 * pictograms. There is one code per service pictogram, named after it.
	 */
	public static final String[] SERVICE_CODES = {"aircon", "apt1", "bars", "busin", "children", "eci", "eservice", "fitnes",
			"golf", "hdrnmb", "internet", "ipet", "light_meal", "nbmtg", "nosmoke", "parking", "planet21", "pool", "restos",
			"semin", "tennis", "terrace"};
	public static final int[] SERVICE_PICTOS = {DrawableIds.picto_aircon, DrawableIds.picto_apt1, DrawableIds.picto_bars,
			DrawableIds.picto_busin, DrawableIds.picto_children, DrawableIds.picto_eci, DrawableIds.picto_eservice,
			DrawableIds.picto_fitnes, DrawableIds.picto_golf, DrawableIds.picto_hdrnmb, DrawableIds.picto_internet,
			DrawableIds.picto_ipet, DrawableIds.picto_light_meal, DrawableIds.picto_nbmtg, DrawableIds.picto_nosmoke,
			DrawableIds.picto_parking, DrawableIds.picto_planet21, DrawableIds.picto_pool, DrawableIds.picto_restos,
			DrawableIds.picto_semin, DrawableIds.picto_tennis, DrawableIds.picto_terrace};

	private String name;
	private String code;
	private String lang;
	private String mark;
	private String brand;
	private String url;
	private String lastModified;
	private String amount;
	private String currency;
	private String maj;
	private String desc;
	private String access;
	private String add1;
	private String add2;
	private String add3;
	private String cp;
	private String town;
	private String country;
	private String tel;
	private String fax;
	private String email;
	private int comfortLevel;
	private HashMap services;
	private String accessText;
	private double longitude;
	private double latitude;
	private String image;
	private ArrayList medias;

	public String getName() {
		return name;
	}

	public String getHotelName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * The hotel's rid.
	 */
	public String getCode() {
		return code;
	}

	public String getRid() {
		return code;
	}

	public String getHotelId() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}

	/**
	 * The brand code ("mark").
	 */
	public String getBrandId() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public String getBrandName() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setLastModified(String lastModified) {
		this.lastModified = lastModified;
	}

	/**
	 * The "from" price, as text.
	 */
	public String getPrice() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setMaj(String maj) {
		this.maj = maj;
	}

	public String getDescription() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setAccess(String access) {
		this.access = access;
	}

	/**
	 * The address lines, the empty ones left out, joined by ", ".
	 */
	public String getAddress() {
		StringBuilder address = new StringBuilder();
		for (String line : new String[] {add1, add2, add3}) {
			if (line != null && line.trim().length() > 0) {
				address.append(address.length() > 0 ? ", " : "").append(line);
			}
		}
		return address.toString();
	}

	public void setAdd1(String add1) {
		this.add1 = add1;
	}

	public void setAdd2(String add2) {
		this.add2 = add2;
	}

	public void setAdd3(String add3) {
		this.add3 = add3;
	}

	public String getZipCode() {
		return cp;
	}

	public void setCp(String cp) {
		this.cp = cp;
	}

	public String getCity() {
		return town;
	}

	public String getCityName() {
		return town;
	}

	public void setTown(String town) {
		this.town = town;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getPhone() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setComfortLevel(int comfortLevel) {
		this.comfortLevel = comfortLevel;
	}

	/**
	 * The comfort level (star count) the hotel page shows in the action bar.
	 */
	public int getInfo() {
		return comfortLevel;
	}

	/**
	 * Amenity code to availability, as read from "services".
	 */
	public HashMap getAmenities() {
		return services;
	}

	public void setServices(HashMap services) {
		this.services = services;
	}

	/**
	 * The access text, shown under the description.
	 */
	public String getSubDescription() {
		return accessText;
	}

	public void setAccessText(String accessText) {
		this.accessText = accessText;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	/**
	 * Path of the hotel's main picture, relative to the static site.
	 */
	public String getImage() {
		return image;
	}

	public String getImagePath() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public ArrayList getMedia() {
		return medias;
	}

	public void setMedias(ArrayList medias) {
		this.medias = medias;
	}
}
