/*
 * Drives EqualizerView the way the mixer starts it: deck A's EQ button supplies the intent that
 * carries the audio session. The tests check that bars map to band levels and that the view closes
 * with RESULT_OK, also when no session is given.
 */
package appcollection.djsongmixer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.audiofx.Equalizer;
import android.view.ViewGroup;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class EqualizerViewTest {

	@Test
	public void barsShowAndSetTheDecksBandLevelsAndBackCloses() {
		MainActivity main = MainActivityTest.openMixer(null).get();
		main.findViewById(R.id.btn_eqA).performClick();
		Intent toEq = shadowOf(main).getNextStartedActivityForResult().intent;
		EqualizerView eq = Robolectric.buildActivity(EqualizerView.class, toEq).setup().get();
		// mEqualizer is private, so reflection fetches it to read back the levels the bars
		// applied.
		Equalizer applied = ReflectionHelpers.getField(eq, "mEqualizer");
		SeekBar band3 = eq.findViewById(R.id.sb_band3);
		assertEquals(1500, band3.getProgress());
		assertEquals(3000, band3.getMax());
		// Level 0 sits at progress 1500 of 3000, so 2000 applies 2000 - 1500 = 500 to band index
		// 2; band 1 keeps the 0 that ShadowBandEqualizer answers for unset bands.
		band3.setProgress(2000);
		assertEquals(500, applied.getBandLevel((short) 2));
		assertEquals(0, applied.getBandLevel((short) 1));
		assertTrue(applied.getEnabled());
		ViewGroup bars = (ViewGroup) band3.getParent();
		bars.getChildAt(bars.getChildCount() - 1).performClick();
		assertTrue(eq.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(eq).getResultCode());
	}

	@Test
	public void withoutSessionIdClosesAtOnce() {
		EqualizerView eq = Robolectric.buildActivity(EqualizerView.class).setup().get();
		assertTrue(eq.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(eq).getResultCode());
	}
}
