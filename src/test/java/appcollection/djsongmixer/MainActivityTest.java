/*
 * Exercises MainActivity through its views and reads the results from the static player arrays and
 * Robolectric shadows. Each test opens a fresh mixer in setUp; because mPlayers and mPlayerLoop
 * are static, they hold the players of the most recently created mixer, which is the one under
 * test. Presses go through touch events and then idle the main looper so posted work runs. elapse
 * moves the clock so playback positions advance, which gives the rewind checks meaning.
 */
package appcollection.djsongmixer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;

import java.io.IOException;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	ActivityController<MainActivity> controller;
	MainActivity main;

	/** Tells the media stand-in every source's duration, then opens the mixer with the given intent. */
	static ActivityController<MainActivity> openMixer(Intent intent) {
		// Every source gets a 60000 ms duration and no preparation delay, so players prepare at
		// once and positions have room to advance.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		return Robolectric.buildActivity(MainActivity.class, intent).setup();
	}

	static void press(View v) {
		// Only ACTION_DOWN is sent, never ACTION_UP, so no click completes; this drives controls
		// that act on the touch itself, while click-driven views are tested with performClick.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void elapse() {
		// Two seconds of looper time move a playing position past 0, so a later position of 0
		// shows a rewind rather than an untouched player.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	static int drawableOf(ImageView v) {
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	@Before
	public void setUp() {
		controller = openMixer(null);
		main = controller.get();
	}

	float volume(int deck) {
		// Index 0 is deck A and 1 is deck B, as the play tests show; only the left volume is read.
		return shadowOf(MainActivity.mPlayers[deck]).getLeftVolume();
	}

	boolean spinning(int record) {
		// Animation.cancel sets the start time to Long.MIN_VALUE, so any other value means the
		// record's animation runs; with no animation set, getAnimation gives null and this throws.
		return main.findViewById(record).getAnimation().getStartTime() != Long.MIN_VALUE;
	}

	@Test
	public void opensWithDefaultBeatsLoopsBarsAndVolumes() {
		// Deck players start from raw beats, deck B loops, and loop slot 0 holds loop10 while slot
		// 5 holds loop9.
		assertEquals(R.raw.record1_beat, shadowOf(MainActivity.mPlayers[0]).getSourceResId());
		assertEquals(R.raw.record2_beat, shadowOf(MainActivity.mPlayers[1]).getSourceResId());
		assertTrue(MainActivity.mPlayers[1].isLooping());
		assertEquals(R.raw.loop10, shadowOf(MainActivity.mPlayerLoop[0]).getSourceResId());
		assertEquals(R.raw.loop9, shadowOf(MainActivity.mPlayerLoop[5]).getSourceResId());
		assertEquals(12, ((SeekBar) main.findViewById(R.id.sb_levelA_volume)).getProgress());
		assertEquals(2, ((SeekBar) main.findViewById(R.id.sb_levelB_volume)).getProgress());
		assertEquals(50, ((SeekBar) main.findViewById(R.id.sb_AB_volume)).getProgress());
		// Level bars start at 12 and 2 of 15 and the crossfader at 50, where deck A's share is
		// 0.25 and deck B's 0.5: 0.25 × 12/15 = 0.2 and 0.5 × 2/15 ≈ 0.067.
		assertEquals(0.25f * 12 / 15, volume(0), 1e-6);
		assertEquals(0.5f * 2 / 15, volume(1), 1e-6);
		assertEquals("FX 1", ((Button) main.findViewById(R.id.btn_fx)).getText().toString());
	}

	@Test
	public void playPauseTogglesDeckIconAndRecord() {
		ImageView playA = main.findViewById(R.id.iv_playA);
		press(playA);
		assertTrue(MainActivity.mPlayers[0].isPlaying());
		assertEquals(R.drawable.s_pause, drawableOf(playA));
		assertTrue(spinning(R.id.iv_record1));
		press(playA);
		assertFalse(MainActivity.mPlayers[0].isPlaying());
		assertEquals(R.drawable.s_play, drawableOf(playA));
		assertFalse(spinning(R.id.iv_record1));
		press(main.findViewById(R.id.iv_playB));
		assertTrue(MainActivity.mPlayers[1].isPlaying());
		// Starting deck B leaves deck A paused, so each play button acts on its own deck only.
		assertFalse(MainActivity.mPlayers[0].isPlaying());
		assertTrue(spinning(R.id.iv_record2));
	}

	@Test
	public void stopPausesRewindsAndResetsIcon() {
		press(main.findViewById(R.id.iv_playB));
		elapse();
		press(main.findViewById(R.id.iv_stopB));
		assertFalse(MainActivity.mPlayers[1].isPlaying());
		// Stop must both pause and seek to 0; after elapse, a position of 0 can only come from the
		// rewind.
		assertEquals(0, MainActivity.mPlayers[1].getCurrentPosition());
		assertEquals(R.drawable.s_play, drawableOf(main.findViewById(R.id.iv_playB)));
		assertFalse(spinning(R.id.iv_record2));
	}

	@Test
	public void eachLoopPadTogglesItsOwnLoop() {
		int[] pads = { R.id.iv_loop1, R.id.iv_loop2, R.id.iv_loop3, R.id.iv_loop4, R.id.iv_loop5, R.id.iv_loop6 };
		for (int i = 0; i < pads.length; i++) {
			ImageView pad = main.findViewById(pads[i]);
			press(pad);
			assertTrue(MainActivity.mPlayerLoop[i].isPlaying());
			assertEquals(R.drawable.btn_loop_on, drawableOf(pad));
			elapse();
			press(pad);
			assertFalse(MainActivity.mPlayerLoop[i].isPlaying());
			// Turning a pad off rewinds its loop as well as pausing it.
			assertEquals(0, MainActivity.mPlayerLoop[i].getCurrentPosition());
			assertEquals(R.drawable.btn_loop_off, drawableOf(pad));
		}
	}

	@Test
	public void fxArrowsWrapAndFxPlaysAtPitchRate() {
		Button fx = main.findViewById(R.id.btn_fx);
		// Left from FX 1 wraps to FX 14, and right from FX 14 goes back to FX 1, so the cycle has
		// 14 effects.
		press(main.findViewById(R.id.iv_fx_left));
		assertEquals("FX 14", fx.getText().toString());
		press(main.findViewById(R.id.iv_fx_right));
		assertEquals("FX 1", fx.getText().toString());
		press(main.findViewById(R.id.iv_fx_right));
		assertEquals("FX 2", fx.getText().toString());
		((SeekBar) main.findViewById(R.id.sb_pitch_fx)).setProgress(75);
		// With the pitch bar at 75 the effect must play at SoundPool rate 1.51, and the sound
		// played is fx2, the one the label names.
		press(fx);
		ShadowSoundPool fxPool = shadowOf(main.spFX);
		assertEquals(1.51f, fxPool.getResourcePlaybacks(R.raw.fx2).get(0).rate, 1e-6);
		assertFalse(fxPool.wasResourcePlayed(R.raw.fx1));
	}

	@Test
	public void crossfaderAndLevelBarsSetDeckVolumes() {
		((SeekBar) main.findViewById(R.id.sb_levelA_volume)).setProgress(15);
		// Level 15 is the top of the bar, so deck A gets its whole crossfader share of 0.25.
		assertEquals(0.25f, volume(0), 1e-6);
		((SeekBar) main.findViewById(R.id.sb_levelB_volume)).setProgress(6);
		assertEquals(0.5f * 6 / 15, volume(1), 1e-6);
		// Deck B's level is divided by maxVolume here too, as level B's own bar does.
		((SeekBar) main.findViewById(R.id.sb_AB_volume)).setProgress(20);
		// Crossfader 20 raises A's share from 0.25 to 0.55 and lowers B's from 0.5 to 0.2, so B at
		// level 6 gets 0.2 × 6/15 = 0.08.
		assertEquals(0.55f, volume(0), 1e-6);
		assertEquals(0.2f * 6 / 15, volume(1), 1e-6);
	}

	@Test
	public void syncRewindsAndRestartsWhatPlays() {
		press(main.findViewById(R.id.iv_playA));
		press(main.findViewById(R.id.iv_loop3));
		elapse();
		// Sync rewinds deck A and loop 3 to 0 and keeps them playing, while idle deck B is not
		// started.
		press(main.findViewById(R.id.btn_sync));
		assertTrue(MainActivity.mPlayers[0].isPlaying());
		assertTrue(MainActivity.mPlayerLoop[2].isPlaying());
		assertEquals(0, MainActivity.mPlayers[0].getCurrentPosition());
		assertEquals(0, MainActivity.mPlayerLoop[2].getCurrentPosition());
		assertFalse(MainActivity.mPlayers[1].isPlaying());
	}

	@Test
	public void scratchPlaysOnlyWhileItsDeckPlays() {
		// Scratching deck A while it is paused plays nothing; once A plays, scratch3 plays on sp,
		// and deck B's record stays silent on sp2 because B is paused.
		press(main.findViewById(R.id.iv_record1));
		assertFalse(shadowOf(main.sp).wasResourcePlayed(R.raw.scratch3));
		press(main.findViewById(R.id.iv_playA));
		press(main.findViewById(R.id.iv_record1));
		assertTrue(shadowOf(main.sp).wasResourcePlayed(R.raw.scratch3));
		press(main.findViewById(R.id.iv_record2));
		assertFalse(shadowOf(main.sp2).wasResourcePlayed(R.raw.scratch4));
	}

	@Test
	public void eqButtonsShowOnFiveBandsAndOpenTheirDecksEqualizer() {
		View eqA = main.findViewById(R.id.btn_eqA), eqB = main.findViewById(R.id.btn_eqB);
		assertEquals(View.VISIBLE, eqA.getVisibility());
		assertEquals(View.VISIBLE, eqB.getVisibility());
		eqA.performClick();
		Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(EqualizerView.class.getName(), started.getComponent().getClassName());
		// The session id travels under MainActivity.pack + audioSessionId; the default of -1 makes
		// a missing extra fail the match.
		assertEquals(MainActivity.mPlayers[0].getAudioSessionId(), started.getIntExtra(MainActivity.pack + "audioSessionId", -1));
		eqB.performClick();
		started = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(MainActivity.mPlayers[1].getAudioSessionId(), started.getIntExtra(MainActivity.pack + "audioSessionId", -1));
	}

	@Test
	public void shareSendsTheStoreLink() {
		ViewGroup root = main.findViewById(R.id.back_layout);
		// The share control is the last child of back_layout; it sends the store link as plain
		// text through ACTION_SEND.
		root.getChildAt(root.getChildCount() - 1).performClick();
		Intent sent = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("text/plain", sent.getType());
		assertEquals("https://play.google.com/store/apps/details?id=appcollection.djsongmixer",
				sent.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void backClosesTheMixer() {
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void leavingPausesWhatPlayedAndResumingRestartsJustThat() {
		press(main.findViewById(R.id.iv_playA));
		press(main.findViewById(R.id.iv_loop2));
		// Pausing stops only what played; resuming restarts just those, leaving deck B and loop 1
		// stopped.
		controller.pause();
		assertFalse(MainActivity.mPlayers[0].isPlaying());
		assertFalse(MainActivity.mPlayerLoop[1].isPlaying());
		controller.resume();
		assertTrue(MainActivity.mPlayers[0].isPlaying());
		assertTrue(MainActivity.mPlayerLoop[1].isPlaying());
		assertFalse(MainActivity.mPlayers[1].isPlaying());
		assertFalse(MainActivity.mPlayerLoop[0].isPlaying());
	}

	@Test
	public void openingTheTrackListPausesNothing() {
		press(main.findViewById(R.id.iv_playA));
		press(main.findViewById(R.id.iv_loadA));
		// This pause comes from opening the track list, and in that case deck A must keep playing.
		controller.pause();
		assertTrue(MainActivity.mPlayers[0].isPlaying());
	}

	@Test
	public void loadedTrackReplacesDeckAndPlaysOn() {
		MediaPlayer old = MainActivity.mPlayers[1];
		press(main.findViewById(R.id.iv_playB));
		// Choosing a track swaps in a new player for deck B that plays the chosen file, still
		// playing and looping.
		ListViewActivityTest.chooseTrack(controller, R.id.iv_loadB, "/sdcard/Music/new.mp3", true);
		assertNotEquals(old, MainActivity.mPlayers[1]);
		assertEquals(DataSource.toDataSource("/sdcard/Music/new.mp3"), shadowOf(MainActivity.mPlayers[1]).getDataSource());
		assertTrue(MainActivity.mPlayers[1].isPlaying());
		assertTrue(MainActivity.mPlayers[1].isLooping());
	}

	@Test
	public void unreadableTrackLeavesDeckPlayingItsOldTrack() {
		MediaPlayer old = MainActivity.mPlayers[0];
		press(main.findViewById(R.id.iv_playA));
		// setDataSource on this path throws IOException; the mixer must then keep its old player,
		// which goes on playing.
		ShadowMediaPlayer.addException(DataSource.toDataSource("/sdcard/Music/bad.mp3"), new IOException("unreadable"));
		// As on a device, prepare throws when no source was set.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(InvalidStateBehavior.EMULATE));
		ListViewActivityTest.chooseTrack(controller, R.id.iv_loadA, "/sdcard/Music/bad.mp3", true);
		assertSame(old, MainActivity.mPlayers[0]);
		assertTrue(old.isPlaying());
	}

	@Test
	public void trackListClosedWithoutChoiceLeavesDeck() {
		MediaPlayer old = MainActivity.mPlayers[0];
		// Backing out of the list returns no track, so deck A keeps its player.
		ListViewActivityTest.chooseTrack(controller, R.id.iv_loadA, "/sdcard/Music/new.mp3", false);
		assertSame(old, MainActivity.mPlayers[0]);
	}
}
