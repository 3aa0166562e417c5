/*
 * Builds one SkipModel per index from three parallel string arrays and hands the list to
 * SkipAdapter for the ListView; start launches MainActivity.
 */
package appcollection.djsongmixer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Start screen: the rows of res/values/arrays.xml through SkipAdapter, and a button that opens the
 * mixer.
 */
public class StartActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);

		String[] titles = getResources().getStringArray(R.array.skip_titles);
		String[] logos = getResources().getStringArray(R.array.skip_logos);
		String[] urls = getResources().getStringArray(R.array.skip_urls);
		ArrayList<SkipModel> list = new ArrayList<SkipModel>();
		// The titles array sets the count, so logos and urls need at least as many entries, or
		// indexing them throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < titles.length; i++) {
			list.add(new SkipModel(titles[i], logos[i], urls[i]));
		}
		ListView lvSkip = (ListView) findViewById(R.id.lv_skip);
		lvSkip.setAdapter(new SkipAdapter(this, list));
	}

	/**
	 * Takes the clicked View only to fit the click-handler signature; it is never read.
	 */
	public void start(View v) {
		startActivity(new Intent(this, MainActivity.class));
	}
}
