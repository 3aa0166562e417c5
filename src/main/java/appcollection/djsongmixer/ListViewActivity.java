/*
 * Lists music files found through MediaStore and returns the chosen file's path to the caller.
 * onCreate queries external and then internal storage, keeps paths ending in "mp3", and derives
 * display names from them; a tap puts the path in the "url" extra and finishes with RESULT_OK.
 * While this screen is paused it pauses the players in MainActivity's shared static arrays and
 * marks them, and on resume it restarts the marked ones.
 */
package appcollection.djsongmixer;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.Vector;

public class ListViewActivity extends Activity {
	ListView listView1;
	AdapterView.OnItemClickListener itemListener = new ItemClickListener();

	class ItemClickListener implements AdapterView.OnItemClickListener {
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// The loop stops at the entry whose index equals the tapped position, so the tapped
			// row's path is returned; names and paths share indices.
			for (int i = 0; i < paths.size(); i++) {
				if (i == position) {
					url = paths.elementAt(i);
					Intent intent = new Intent();
					intent.putExtra("url", url);
					setResult(RESULT_OK, intent);
					finish();

					break;
				}
			}
		}
	}

	String url;

	Vector<String> names = new Vector<String>();
	Vector<String> paths = new Vector<String>();
	int pos = 0;
	String[] songs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_view_activity);

		String[] cursor_cols = new String[] { MediaStore.Audio.Media._ID,
				MediaStore.Audio.Media.DATA };
		// Only rows flagged as music are selected; the second column of each row is the file path.
		String where = MediaStore.Audio.Media.IS_MUSIC + " != 0 ";
		Cursor media = myquery(this,
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cursor_cols, where,
				null, null, 0);
		// Limit 0 adds no limit parameter; either cursor may be null and is then skipped.
		Cursor media1 = myquery(this,
				MediaStore.Audio.Media.INTERNAL_CONTENT_URI, cursor_cols, where,
				null, null, 0);

		if (media != null) {
			for (int i = 0; i < media.getCount(); i++) {
				media.moveToPosition(i);
				String path = media.getString(1);
				// Case-sensitive suffix test, so files ending in ".MP3" are left out.
				if (path.endsWith("mp3")) {
					paths.addElement(path);
				}
			}
			media.close();
		}
		if (media1 != null) {
			for (int i = 0; i < media1.getCount(); i++) {
				media1.moveToPosition(i);
				String path = media1.getString(1);
				if (path.endsWith("mp3")) {
					paths.addElement(path);
				}
			}
			media1.close();
		}
		// The display name is the text after the last slash, e.g. "/sdcard/Music/a.mp3" gives
		// "a.mp3"; a path with no slash is kept whole because lastIndexOf returns -1.
		for (int i = 0; i < paths.size(); i++) {
			names.addElement(paths.get(i).substring(
					paths.get(i).lastIndexOf("/") + 1));
		}

		listView1 = (ListView) findViewById(R.id.listView1);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, names);
		listView1.setAdapter(adapter);
		listView1.setOnItemClickListener(itemListener);

		if (paths.isEmpty()) {
			Toast.makeText(this, "no media found", Toast.LENGTH_SHORT).show();
		} else {

			// pos is 0 here, so url starts as the first path until a row is tapped.
			url = paths.elementAt(pos);
		}
	}

	/**
	 * Returns null when there is no resolver or the provider throws UnsupportedOperationException;
	 * a positive limit is appended as a "limit" query parameter.
	 */
	public static Cursor myquery(Context context, Uri uri,
			String[] projection, String selection, String[] selectionArgs,
			String sortOrder, int limit) {
		try {
			ContentResolver resolver = context.getContentResolver();
			if (resolver == null) {
				return null;
			}
			if (limit > 0) {
				uri = uri.buildUpon()
						.appendQueryParameter("limit", "" + limit).build();
			}

			return resolver
					.query(uri, projection, selection, selectionArgs, sortOrder);
		} catch (UnsupportedOperationException ex) {
			return null;
		}

	}

	private StartAppAd startAppAd = new StartAppAd(this);

	@Override
	protected void onPause() {
		// playflag and loopflag remember which players this pause stopped, so onResume restarts
		// only those and then clears each flag.
		for (int i = 0; i < MainActivity.mPlayers.length; i++) {
			if (MainActivity.mPlayers[i].isPlaying()) {
				MainActivity.mPlayers[i].pause();
				MainActivity.playflag[i] = true;
			}
		}
		for (int i = 0; i < MainActivity.mPlayerLoop.length; i++) {
			if (MainActivity.mPlayerLoop[i].isPlaying()) {
				MainActivity.mPlayerLoop[i].pause();
				MainActivity.loopflag[i] = true;
			}
		}
		super.onPause();
	}

	protected void onResume() {
		super.onResume();
		for (int i = 0; i < MainActivity.mPlayers.length; i++) {
			if (MainActivity.playflag[i]) {
				MainActivity.mPlayers[i].start();
				MainActivity.playflag[i] = false;
			}
		}
		for (int i = 0; i < MainActivity.mPlayerLoop.length; i++) {
			if (MainActivity.loopflag[i]) {
				MainActivity.mPlayerLoop[i].start();
				MainActivity.loopflag[i] = false;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
