/*
 * Answers ContentResolver queries for the media authority from two static arrays that the tests
 * fill; only query returns data, and the other operations do nothing.
 */
package appcollection.djsongmixer;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/**
 * The device's MediaStore for the tests: the paths that each test puts in external and internal.
 */
public class MediaStoreProvider extends ContentProvider {

	static String[] external = {}, internal = {};

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// Each row is the index, then the path, so the projection must name exactly two columns in
		// that order; MatrixCursor.addRow throws when the counts differ.
		MatrixCursor cursor = new MatrixCursor(projection);
		// A uri whose first path segment is external reads external; any other, such as internal,
		// reads internal.
		String[] paths = uri.getPathSegments().get(0).equals("external") ? external : internal;
		for (int i = 0; i < paths.length; i++) {
			cursor.addRow(new Object[] { i, paths[i] });
		}
		return cursor;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
