/*
 * Helpers here run the mixer-to-track-list round trip for this test and for MainActivityTest.
 * MediaStoreProvider is filled and registered, a load button is pressed, the list activity is
 * built from the started intent, and its result is handed back to the mixer. The tests check which
 * tracks the list shows, in what order, and which path it returns.
 */
package appcollection.djsongmixer;

import static appcollection.djsongmixer.MainActivityTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ListViewActivityTest {

	/** Presses a load button of the mixer and opens the track list over it, with these tracks. */
	static ActivityController<ListViewActivity> openList(ActivityController<MainActivity> mixer, int load,
			String[] external, String[] internal) {
		// The paths must be in place before setup, since the list activity queries them while it
		// is being created; registering under the authority media routes its MediaStore queries to
		// MediaStoreProvider.
		MediaStoreProvider.external = external;
		MediaStoreProvider.internal = internal;
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		press(mixer.get().findViewById(load));
		Intent toList = shadowOf(mixer.get()).getNextStartedActivityForResult().intent;
		// Pausing the mixer copies the lifecycle step it goes through when the list covers it.
		mixer.pause();
		return Robolectric.buildActivity(ListViewActivity.class, toList).setup();
	}

	/** Opens the list from a load button, taps the first track or goes back, and returns to the mixer. */
	static void chooseTrack(ActivityController<MainActivity> mixer, int load, String path, boolean choose) {
		ActivityController<ListViewActivity> list = openList(mixer, load, new String[] { path }, new String[0]);
		if (choose) {
			((ListView) list.get().findViewById(R.id.listView1)).performItemClick(null, 0, 0);
		} else {
			list.get().onBackPressed();
		}
		// The order follows Android: the list pauses, the mixer receives the result, then it
		// resumes, so onActivityResult runs before onResume.
		list.pause();
		Intent request = list.getIntent();
		shadowOf(mixer.get()).receiveResult(request, shadowOf(list.get()).getResultCode(), shadowOf(list.get()).getResultIntent());
		mixer.resume();
		list.stop().destroy();
	}

	@Test
	public void listsMp3TracksOfBothVolumesByNameAndReturnsTheChosenPath() {
		ActivityController<MainActivity> mixer = MainActivityTest.openMixer(null);
		// b.ogg and the upper-case c.MP3 are left out, so only names ending in .mp3 remain,
		// external before internal, shown as bare file names.
		ListViewActivity list = openList(mixer, R.id.iv_loadA,
				new String[] { "/sdcard/Music/a.mp3", "/sdcard/Music/b.ogg", "/sdcard/Music/c.MP3" },
				new String[] { "/system/media/d.mp3" }).get();
		ListView lv = list.findViewById(R.id.listView1);
		ListAdapter names = lv.getAdapter();
		assertEquals(2, names.getCount());
		assertEquals("a.mp3", names.getItem(0));
		assertEquals("d.mp3", names.getItem(1));
		// Position 1 is d.mp3; the returned url extra carries its full path, not the shown name.
		lv.performItemClick(null, 1, 1);
		assertTrue(list.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
		assertEquals("/system/media/d.mp3", shadowOf(list).getResultIntent().getStringExtra("url"));
	}

	@Test
	public void noTracksGivesToastAndEmptyList() {
		ActivityController<MainActivity> mixer = MainActivityTest.openMixer(null);
		ListViewActivity list = openList(mixer, R.id.iv_loadB, new String[0], new String[0]).get();
		assertEquals("no media found", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((ListView) list.findViewById(R.id.listView1)).getAdapter().getCount());
	}
}
