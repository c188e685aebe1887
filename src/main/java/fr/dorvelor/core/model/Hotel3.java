package fr.dorvelor.core.model;

import java.io.Serializable;

/**
 * Flagship hotel of the CMS flagship list (ContentListParser), also built offline by
 * ContentHelper.createFlagships. Serializable because it travels in Bundles ("FLAG_HOTEL").
 */
public class Hotel3 implements Serializable {
	private long extractDate;
	private long idContent;
	private int orderId;
	private String title;
	private String detail;
	private String image;
	private String rid;

	public void setExtractDate(long extractDate) {
		this.extractDate = extractDate;
	}

	public void setIdContent(long idContent) {
		this.idContent = idContent;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * The hotel's name is the flagship's title.
	 */
	public String getName() {
		return title;
	}

	public String getDescription() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getImageUrl() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	/**
	 * The hotel's rid, which opens its hotel sheet.
	 */
	public String getCode() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}
}
