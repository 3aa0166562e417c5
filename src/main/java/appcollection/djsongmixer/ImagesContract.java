/*
 * Holds string keys and three integer states for local image data: none, up to date, or stale.
 */
package appcollection.djsongmixer;

public class ImagesContract {
	public static final String URL = "url";
	public static final String LOCAL = "local";
	public static final int LOCAL_DATA_NONE = 0;
	public static final int LOCAL_DATA_OK = 1;
	public static final int LOCAL_DATA_STALE = 2;
	public static final String IMAGE_DATA = "image_data";
}
