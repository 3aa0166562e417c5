/*
 * Builds StartActivity and checks its list rows and start button. A row click must open its url
 * through ACTION_VIEW, and must do nothing when no app can open it. The button must lead to a
 * mixer whose players all exist.
 */
package appcollection.djsongmixer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	StartActivity start;

	@Before
	public void setUp() {
		start = Robolectric.buildActivity(StartActivity.class).setup().get();
		// Idling runs pending main-looper work so the ListView has laid out its rows before row
		// reads them as children.
		shadowOf(Looper.getMainLooper()).idle();
	}

	View row(int position) {
		// getChildAt counts only laid-out children, so these indexes match adapter positions while
		// the first row is on screen.
		return ((ListView) start.findViewById(R.id.lv_skip)).getChildAt(position);
	}

	@Test
	public void rowsShowTitleAndLogoAndOpenTheirUrl() {
		assertEquals("More apps", ((TextView) row(1).findViewById(R.id.tvname)).getText().toString());
		ImageView logo = row(1).findViewById(R.id.ivimg);
		assertEquals(R.mipmap.ic_launcher, shadowOf(logo.getDrawable()).getCreatedFromResId());
		row(1).performClick();
		Intent opened = shadowOf(start).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals(Uri.parse("https://play.google.com/store/search?q=appcollection&c=apps"), opened.getData());
	}

	@Test
	public void rowWithoutHandlerDoesNothing() {
		// With activity checking on, starting an intent that no activity resolves throws
		// ActivityNotFoundException, so row 0's click must catch it and start nothing.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		row(0).performClick();
		assertNull(shadowOf(start).getNextStartedActivity());
	}

	@Test
	public void buttonOpensMixerWithDecksAndLoops() {
		start.findViewById(R.id.btn_start).performClick();
		Intent toMixer = shadowOf(start).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), toMixer.getComponent().getClassName());
		// Opening the mixer from the start screen's own intent must fill every deck and loop slot.
		MainActivityTest.openMixer(toMixer);
		for (int i = 0; i < MainActivity.SOUNDS_COUNT; i++) {
			assertNotNull(MainActivity.mPlayers[i]);
		}
		for (int i = 0; i < MainActivity.LOOP_COUNT; i++) {
			assertNotNull(MainActivity.mPlayerLoop[i]);
		}
	}
}
