/*
 * Shows a full-screen page of seek bars that drive an Android Equalizer attached to the audio
 * session id passed in the starting intent. onCreate sets the window flags and layout before init,
 * which reads the session id, builds the equalizer, binds one seek bar per reported band and
 * enables the effect. Each later slider move is mapped back to its band in onProgressChanged and
 * written to the equalizer, so init must have run before any slider fires.
 */
package appcollection.djsongmixer;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

public class EqualizerView extends Activity implements OnSeekBarChangeListener {
	SeekBar[] sb_band;
	MediaPlayer mPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.equalizer_view);
		init();
	}

	final String LOG_TAG = "myLogs";

	private Equalizer mEqualizer;

	int mAudioSessionID, mNumberOfBands;

	private void init() {

		// -1 is the default when the extra is missing; then the activity finishes at once with
		// RESULT_OK and no equalizer is created.
		mAudioSessionID = this.getIntent().getIntExtra(
				MainActivity.pack + "audioSessionId", -1);
		Log.d(LOG_TAG, "id = " + mAudioSessionID);
		if (mAudioSessionID == -1) {
			setResult(RESULT_OK);
			finish();
			return;
		}

		// Priority 0, attached to the session of the player that opened this screen.
		mEqualizer = new Equalizer(0, mAudioSessionID);

		mNumberOfBands = mEqualizer.getNumberOfBands();
		// Bars are looked up by index in mSeekBarBandId, so band i drives the i-th listed view id.
		sb_band = new SeekBar[mNumberOfBands];
		for (int i = 0; i < mNumberOfBands; i++) {
			sb_band[i] = (SeekBar) findViewById(mSeekBarBandId[i]);
			// seek bar progress is the band level shifted up by 1500
			sb_band[i].setProgress(mEqualizer.getBandLevel((short) i) + 1500);
			sb_band[i].setOnSeekBarChangeListener(this);
		}

		mBandLevelRange = mEqualizer.getBandLevelRange();

		Log.d(LOG_TAG, "band level range:" + mBandLevelRange[0] + " "
				+ mBandLevelRange[1]);

		// Only logs each band's frequency range and current level.
		for (short i = 0; i < mEqualizer.getNumberOfBands(); i++, band++) {
			bands = mEqualizer.getBandFreqRange(band);
			Log.d(LOG_TAG, "band " + i + " range:"
					+ mEqualizer.getBandFreqRange(band)[0] + " "
					+ mEqualizer.getBandFreqRange(band)[1]);
			Log.d(LOG_TAG, "band " + i + " level:"
					+ mEqualizer.getBandLevel(band));

		}

		Log.d(LOG_TAG, "enabled = " + mEqualizer.getEnabled());
		mEqualizer.setEnabled(true);
		Log.d(LOG_TAG, "enabled = " + mEqualizer.getEnabled());
	}

	final int[] mSeekBarBandId = { R.id.sb_band1, R.id.sb_band2, R.id.sb_band3,
			R.id.sb_band4, R.id.sb_band5, };

	short mBandLevelRange[] = new short[2];

	short band = 0;
	int[] bands = new int[2];

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Finds the moved bar's band by matching its view id, then undoes the offset, so progress
		// 1500 sets level 0 and progress 2000 sets level 500.
		for (short i = 0; i < mNumberOfBands; i++) {
			if (seekBar.getId() == mSeekBarBandId[i]) {
				Log.d(LOG_TAG, "i=" + i);
				mEqualizer.setBandLevel(i, (short) (progress - 1500));
				break;
			}
		}

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * Returns RESULT_OK to the caller and closes the screen.
	 */
	public void Back(View v) {
		setResult(RESULT_OK);
		finish();
	}

	@Override
	protected void onPause() {
		// mPlayer is released and cleared only when it is set.
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
