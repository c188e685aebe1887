package fr.dorvelor.core.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Brand content item (ContentParser), also built offline by ContentHelper.createBrandContent.
 * Serializable because article lists travel in Bundles.
 */
public class Article implements Serializable {
	private long extractDate;
	private String idContent;
	private int orderId;
	private String title;
	private String nameContent;
	private String detail;
	private String mainImageUrl;
	private String mediaType;
	private ArrayList imageUrls;
	private String url;

	public void setExtractDate(long extractDate) {
		this.extractDate = extractDate;
	}

	public String getContentId() {
		return idContent;
	}

	public void setIdContent(String idContent) {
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

	public String getNameContent() {
		return nameContent;
	}

	public void setNameContent(String nameContent) {
		this.nameContent = nameContent;
	}

	/**
	 * The article's text (HTML).
	 */
	public String getContent() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getImageUrl() {
		return mainImageUrl;
	}

	public void setMainImageUrl(String mainImageUrl) {
		this.mainImageUrl = mainImageUrl;
	}

	public void setMediaType(String mediaType) {
		this.mediaType = mediaType;
	}

	/**
	 * The other images of the article; may be empty, never null once parsed.
	 */
	public ArrayList getImageUrls() {
		return imageUrls;
	}

	public void setImageUrls(ArrayList imageUrls) {
		this.imageUrls = imageUrls;
	}

	/**
	 * The article's video link, empty when it has none.
	 */
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
