package fr.dorvelor.core.model;

import java.io.Serializable;

/**
 * One media of a hotel sheet: its category (HO for the hotel, AC dropped by the parser), its file
 * and its two sizes. Paths are relative to the static site.
 */
public class MediaItem implements Serializable {
	private String cat;
	private String file;
	private String thumbnail;
	private String large;

	public String getCat() {
		return cat;
	}

	public void setCat(String cat) {
		this.cat = cat;
	}

	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		this.file = file;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public void setLarge(String large) {
		this.large = large;
	}

	/**
	 * The large picture, which the parser falls back to the thumbnail when the file is unusable.
	 */
	public String getPath() {
		return large;
	}
}
