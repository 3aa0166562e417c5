/*
 * Value holder whose three strings are set once in the constructor and only read back;
 * StartActivity builds one for each entry of its string arrays.
 */
package appcollection.djsongmixer;

/**
 * One row of the start screen: a title, the address of its logo and the url that a tap opens.
 */
public class SkipModel {

	private String title, logo_img, url;

	public SkipModel(String title, String logo_img, String url) {
		this.title = title;
		this.logo_img = logo_img;
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public String getLogo_img() {
		return logo_img;
	}

	public String getUrl() {
		return url;
	}
}
