package fr.dorvelor.core.brands.model;

/**
 * Video of a hotel, read from the video feed: the hotel's rid, the video link and its two
 * thumbnails.
 */
public class HotelVideo {
	private String rid;
	private String video;
	private String mthumb;
	private String lthumb;

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public String getVideo() {
		return video;
	}

	public String getUrl() {
		return video;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	public void setMthumb(String mthumb) {
		this.mthumb = mthumb;
	}

	public String getLthumb() {
		return lthumb;
	}

	public void setLthumb(String lthumb) {
		this.lthumb = lthumb;
	}
}
