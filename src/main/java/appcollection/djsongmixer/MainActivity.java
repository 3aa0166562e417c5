/*
 * Runs a two-deck DJ mixer screen. Two looping MediaPlayers hold the deck tracks, six more play
 * the loop pads, and three SoundPools play the scratch and effect samples. init builds every
 * player and binds the views; after that, onTouch routes button presses to play, stop, sync,
 * effect stepping and file loading, and onProgressChanged routes slider moves to the gain formulas
 * that cross_volume, level_volume and setCurrentVolume share. The player arrays and resume flags
 * are static, so they outlive one activity instance, and init releases whatever an earlier
 * instance left behind. The goToSD flag is set before the equalizer or file picker opens and
 * cleared in onActivityResult; while it is set, onPause leaves playback running, and onResume
 * restarts whatever onPause stopped.
 */
package appcollection.djsongmixer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import java.io.IOException;
import java.util.Arrays;

public class MainActivity extends Activity implements SoundPool.OnLoadCompleteListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener{
	
	/**
	 * SOUNDS_COUNT is the number of decks and sizes mPlayers, playflag, currentMusic and the
	 * record views. LOOP_COUNT sizes the loop-pad arrays, and init indexes updateSoundID and
	 * ivLoopID by it, so each needs at least that many entries.
	 */
	final static int SOUNDS_COUNT = 2, LOOP_COUNT = 6; //количество музыкальных треков
	
	private static final String TAG = "DJ Mix InApp";
	
	final int[] GUI1ID = {R.drawable.record1,R.drawable.record2,R.drawable.bg1};
	
	private final String LOG_TAG = "myLogs"; // ТЭГ для отладки
	
	/**
	 * maxVolume is the music stream's maximum from AudioManager. It is the max of both level
	 * sliders and the divisor that turns their progress into a 0..1 gain. maxCrossVolume is
	 * derived as maxVolume*2+1, so 15 gives 31.
	 */
	int maxVolume, // смотрим его чуть ниже
	    maxCrossVolume; //Максимальное значение кроссфейдера
	
	/**
	 * Filled in init from changingGUIID, one record view per deck.
	 */
	ImageView [] changingGUI = new ImageView[SOUNDS_COUNT];
	final int [] changingGUIID = {R.id.iv_record1, R.id.iv_record2};
	
	ImageView ivFxLeft, ivFxRight;
	ImageView ivLoadLeft, ivLoadRight; //кнопка для загрузки
	ImageView ivPlayLeft, ivPlayRight; //кнопка для старта композиции
	ImageView ivStopLeft, ivStopRight; //кнопка для остановки композиции
	ImageView ivRecordLeft, ivRecordRight; //кнопка для скретча
	Button btnFx;
	ImageView btnSync;
	Animation rotateA, rotateB;
	
	/**
	 * currentFX indexes mFx and fxId and wraps in both directions in onTouch. FX, leftscratch and
	 * rightscratch hold the SoundPool sample ids returned by load, not resource ids.
	 */
	int currentFX = 0, leftscratch, rightscratch, FX; // текущий FX, Левый и правый скретч, фиксируем эффект
	
	/**
	 * Each pool is created with maxStreams 1, so each plays one sample at a time.
	 */
	SoundPool sp, sp2, spFX; // два счетчика аудио для скретч и один для эффектов
	
	private Equalizer mEqualizer;
	
	/**
	 * These are static, so they persist across activity instances. onPause sets loopflag for each
	 * loop it paused, and onResume restarts those loops and clears their flags.
	 */
	static MediaPlayer [] mPlayerLoop = new MediaPlayer [LOOP_COUNT]; //Плеер для луп мьзыки//
	static boolean [] loopflag = new boolean [LOOP_COUNT];       //Флаг для лупа мьюзыки
	
	String[] mFx, mMusic; // Массив для fxоддио и состояния музыки
	/**
	 * Holds the checked item of the music choice dialog for each deck.
	 */
	int[] currentMusic = new int [SOUNDS_COUNT]; //ТЕКУЩИЙ ТРЕК//
	MediaPlayer mpFX; // Плеер для fx аудио
	
	AudioManager mAudioManager; // Для контроля музыки
	
	SeekBar sbCrossVolume, sbVolumeA, sbVolumeB, sbPitchFX; // SeekBar Объекты
	
	LinearLayout backLayout; // LinearLayout фона
	
	/**
	 * fxId is indexed by currentFX, which ranges over mFx, so fx_array needs no more entries than
	 * this array has.
	 */
	final int[] fxId= { R.raw.fx1, R.raw.fx2, R.raw.fx3, R.raw.fx4, R.raw.fx5, R.raw.fx6, R.raw.fx7, R.raw.fx8, R.raw.fx9, R.raw.fx10, R.raw.fx11, R.raw.fx12, R.raw.fx13, R.raw.fx14};
	/**
	 * Gives the built-in track that init creates for each deck, indexed by deck number.
	 */
	int[] sounds_id = {R.raw.record1_beat, R.raw.record2_beat}; // стандартные треки дек
	final int[] updateSoundID = {R.raw.loop10, R.raw.loop11, R.raw.loop12, R.raw.loop7, R.raw.loop8, R.raw.loop9}; // звуки для луп кнопок
	/**
	 * true while the app is away at the equalizer or the file list; onPause then leaves playback
	 * running.
	 */
	boolean goToSD = false;
	/**
	 * Remembers which deck asked for a file; onActivityResult reads it to pick the player to
	 * replace.
	 */
	int index = 0;
 
	private StartAppAd startAppAd = new StartAppAd(this);//рекламна система старт ап

    boolean isDefaultPreset = true;// Флаг обычного пресета
    boolean isDefaultSkin = true;
    
    ImageView[] ivLoop = new ImageView[LOOP_COUNT]; // Loop кнопки//
    final int[] ivLoopID = {R.id.iv_loop1, R.id.iv_loop2, R.id.iv_loop3, R.id.iv_loop4, R.id.iv_loop5, R.id.iv_loop6 };//ID code//
    /**
     * Stream id from the last spFX.play. The pitch slider and the FX arrows use it to change the
     * rate of that effect.
     */
    int streamFX;
    
    int mNumberOfBands;
    private Button mShowButton;
    
    /**
     * Marks the decks that onPause paused, so onResume restarts only those.
     */
    static boolean [] playflag = new boolean [SOUNDS_COUNT]; //флажок играющей музыки
    static MediaPlayer[] mPlayers = new MediaPlayer [SOUNDS_COUNT]; // для проигрывания аудио
    public static String pack;
    ImageView [] iv_btns = new ImageView[SOUNDS_COUNT];
    
    /**
     * ExitDialogListener finishes the activity on the positive button and cancels the dialog on
     * the negative one.
     */
    DialogInterface.OnClickListener myClickListener = new ExitDialogListener();
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	

		// requestWindowFeature must come before setContentView, or Android throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);		
        setContentView(R.layout.activity_main);

		// init looks up views, so it has to run after setContentView.
		init();	        
	}
    /**
     * Открывает эквалайзер для деки A
     *  @param v нажатое представление
     */
    public void eqA(View v){
    	// The equalizer screen receives deck A's audio session id, so its bands act on that
    	// player's output. When it returns, onActivityResult clears goToSD.
    	Intent i = new Intent(MainActivity.this, EqualizerView.class);
    	i.putExtra(pack+"audioSessionId", mPlayers[0].getAudioSessionId());
    	goToSD = true;
    	Log.d(LOG_TAG, "id = "+mPlayers[0].getAudioSessionId());
		startActivityForResult(i, 1);
    }
    /**
     * Показывает рекламу и открывает эквалайзер для деки B
     * @param v нажатое представление
     */
    public void eqB(View v){
    	// Both adHidden and adNotDisplayed open the equalizer for deck B, so it opens whether or
    	// not the ad shows. A click or a display alone does nothing.
    	startAppAd.showAd(new AdDisplayListener() { //Блок стартапа, показывает наши рекламы//
	        
			@Override
	         public void adHidden(Ad arg0) {
				Intent i = new Intent(MainActivity.this, EqualizerView.class);
		    	i.putExtra(pack+"audioSessionId", mPlayers[1].getAudioSessionId());
		    	goToSD = true;
		    	Log.d(LOG_TAG, "id = "+mPlayers[1].getAudioSessionId());
				startActivityForResult(i, 1);
	         }
	        
			@Override
	         public void adNotDisplayed(Ad arg0) {
				Intent i = new Intent(MainActivity.this, EqualizerView.class);
		    	i.putExtra(pack+"audioSessionId", mPlayers[1].getAudioSessionId());
				goToSD = true;
				Log.d(LOG_TAG, "id = "+mPlayers[1].getAudioSessionId());
				startActivityForResult(i, 1);
	         }
	        
			@Override
	         public void adClicked(Ad arg0) {}
	        
			@Override
	         public void adDisplayed(Ad arg0) {}
	    });
    } 
    /**
     * Делимся ссылкой на приложение через другие приложения
     *@param v нажатое представление
     */
	public void share(View v){
		
		// The link is built from the runtime package name. ACTION_SEND with text/plain lets the
		// user pick any app that accepts text.
		String appLink = "https://play.google.com/store/apps/details?id=" + getPackageName();
		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.putExtra(Intent.EXTRA_TEXT, appLink);
		shareIntent.setType("text/plain");
		startActivity(shareIntent);
	}
    
    /**
     * Releases every deck player, the FX player and every loop player, nulling each slot. An
     * exception from one release is printed and the loop moves on to the rest.
     */
    private void releaseMP(){
		for(int i = 0; i < mPlayers.length; i++){
			if (mPlayers[i] != null) {
		        try {
		        	mPlayers[i].release();
		        	mPlayers[i] = null;
		        } catch (Exception e) {
		            e.printStackTrace();
		        }
		    }
		}
	    if (mpFX != null) {
	        try {
	        	mpFX.release();
	        	mpFX = null;
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	    }
	    for(int i = 0; i < mPlayerLoop.length; i++){
	    	if (mPlayerLoop[i] != null) {
	            try {
	            	mPlayerLoop[i].release();
	            	mPlayerLoop[i] = null;
	            } catch (Exception e) {
	                e.printStackTrace();
	            }
	        }	
	    }
	}
    
    /**
     * Releases only the loop players, in the same way, and leaves the decks untouched.
     */
    private void releaseMPLoops() {
		for (int i = 0; i < mPlayerLoop.length; i++){
	    	if (mPlayerLoop[i] != null) {
	            try {
	            	mPlayerLoop[i].release();
	            	mPlayerLoop[i] = null;
	            } catch (Exception e) {
	                e.printStackTrace();
	            }
	        }	
		}
	}
     
    /**
     * The player arrays are static, so releaseMP first frees any players an earlier instance left
     * before new ones are created. The volume keys are bound to the music stream, which is the
     * stream every player here uses.
     */
    public void init(){  		
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		releaseMP();    	    
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE); // управляет устройством
    	sp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        sp.setOnLoadCompleteListener(this);
        sp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        sp2.setOnLoadCompleteListener(this);
		spFX = new SoundPool(1, AudioManager.STREAM_MUSIC, 0); // создаем для эффектов
		spFX.setOnLoadCompleteListener(this);
		// The returned sample ids are kept. A sample can only play once loading finishes, and
		// onLoadComplete is told of that but keeps no record.
		FX = spFX.load(this, R.raw.fx1, 1); // загрузка первого эффекта в обект spFX
		leftscratch = sp.load(this, R.raw.scratch3, 1); // Загружаем первый левый звук скретчинга
		rightscratch = sp2.load(this, R.raw.scratch4, 1); // Загружаем первый правый звук скретчинга
		
		rotateA = AnimationUtils.loadAnimation(this, R.anim.rotate);
		rotateB = AnimationUtils.loadAnimation(this, R.anim.rotate);
		
		mpFX = MediaPlayer.create(this, fxId[0]); // загружаем первый эффект в обект mpFX	       
	    
		mFx = getResources().getStringArray(R.array.fx_array); // список fx в массиве mFx
		mMusic = getResources().getStringArray(R.array.music_array);		
		maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		maxCrossVolume = maxVolume * 2 + 1;
		
		Arrays.fill(loopflag, false);
		
	    // Each deck starts with its built-in track set to loop, so a playing deck never runs out.
	    for(int i = 0; i < mPlayers.length; i++){
	    	mPlayers[i] = MediaPlayer.create(this, sounds_id[i]);
	    	mPlayers[i].setAudioStreamType(AudioManager.STREAM_MUSIC);
	    	mPlayers[i].setLooping(true);
	    }
	    for(int i = 0; i < mPlayerLoop.length; i++){
	    	mPlayerLoop[i] = MediaPlayer.create(this, updateSoundID[i]);
	    	mPlayerLoop[i].setAudioStreamType(AudioManager.STREAM_MUSIC);
	    	mPlayerLoop[i].setLooping(true);
	    }
	    // Priority 0 on deck A's session. The equalizer buttons are shown only when the device
	    // reports the 5 bands that EqualizerView has bars for.
	    mEqualizer = new Equalizer(0, mPlayers[0].getAudioSessionId());
	    mNumberOfBands = mEqualizer.getNumberOfBands();
	    Log.d(LOG_TAG, "mn "+mNumberOfBands);
	    if (mNumberOfBands == 5){
	    	ImageView btn_eqB = (ImageView) findViewById(R.id.btn_eqB);
	    	ImageView btn_eqA = (ImageView) findViewById(R.id.btn_eqA);
	    	btn_eqA.setVisibility(View.VISIBLE);
	    	btn_eqB.setVisibility(View.VISIBLE);
	    }
	    // The loop pads and all buttons share this activity as their touch listener, and onTouch
	    // tells them apart by view id.
	    for(int i = 0; i < ivLoop.length; i++){
	    	ivLoop[i] = (ImageView) findViewById(ivLoopID[i]);
	    	ivLoop[i].setOnTouchListener(this);
	    }
	    
		ivFxLeft = (ImageView) findViewById(R.id.iv_fx_left);
		ivFxRight = (ImageView) findViewById(R.id.iv_fx_right);
        ivLoadLeft = (ImageView) findViewById(R.id.iv_loadA);
        ivLoadRight = (ImageView) findViewById(R.id.iv_loadB);        
        ivPlayLeft = (ImageView) findViewById(R.id.iv_playA);
        ivPlayRight = (ImageView) findViewById(R.id.iv_playB);
        ivStopLeft = (ImageView) findViewById(R.id.iv_stopA);
        ivStopRight = (ImageView) findViewById(R.id.iv_stopB);
        ivRecordLeft = (ImageView) findViewById(R.id.iv_record1);        
        ivRecordRight = (ImageView) findViewById(R.id.iv_record2);
        btnFx = (Button) findViewById(R.id.btn_fx);
        btnSync = (ImageView) findViewById(R.id.btn_sync);
        //Присваиваем всем кнопкам тач-листинер//
        ivFxLeft.setOnTouchListener(this);
        ivFxRight.setOnTouchListener(this);
        ivLoadLeft.setOnTouchListener(this);
        ivLoadRight.setOnTouchListener(this);
        ivPlayLeft.setOnTouchListener(this);
        ivPlayRight.setOnTouchListener(this);
        ivStopLeft.setOnTouchListener(this);
        ivStopRight.setOnTouchListener(this);
        ivRecordLeft.setOnTouchListener(this);
        ivRecordRight.setOnTouchListener(this);
        btnFx.setOnTouchListener(this);
        btnSync.setOnTouchListener(this);
   		sbCrossVolume = (SeekBar) findViewById(R.id.sb_AB_volume);
   		sbVolumeA = (SeekBar) findViewById(R.id.sb_levelA_volume);
   		sbVolumeB = (SeekBar) findViewById(R.id.sb_levelB_volume);
   		sbPitchFX = (SeekBar) findViewById(R.id.sb_pitch_fx);       
        // The level sliders span 0..maxVolume and the crossfader 0..100. With maxVolume 15, the
        // starting values are A = (int)12.75 = 12, B = (int)2.25 = 2 and crossfader 50.
        sbVolumeA.setMax(maxVolume);
        sbVolumeB.setMax(maxVolume);      
        sbCrossVolume.setMax(100);
        sbCrossVolume.setProgress(50);
        sbVolumeA.setProgress((int)(maxVolume*0.85f));
        sbVolumeB.setProgress((int)(maxVolume*0.15f));        
        sbCrossVolume.setOnSeekBarChangeListener(this);
        sbVolumeA.setOnSeekBarChangeListener(this);
        sbVolumeB.setOnSeekBarChangeListener(this);
        sbPitchFX.setOnSeekBarChangeListener(this);        
        // Applies the starting slider values to both decks. It must run after the sliders are
        // found, because it reads their progress.
        setCurrentVolume(0);
        setCurrentVolume(1);
        Arrays.fill(playflag, false);
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        
        for(int i = 0; i < changingGUI.length; i++){
        	changingGUI[i] = (ImageView) findViewById(changingGUIID[i]);
        }
    }
    
    @Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Routes each slider by view id. fromUser is ignored, so setProgress calls from code also
		// take effect.
		int id = seekBar.getId();
		switch (id) {
		case R.id.sb_AB_volume:{		
			cross_volume(progress);
		}
			break;
		case R.id.sb_levelA_volume:
			level_volume(progress, 0); 
			break;		
		case R.id.sb_levelB_volume:
			level_volume(progress, 1);
			break;
		case R.id.sb_pitch_fx:
			// The rate is progress*2/100, so 50 gives 1.0 (normal speed) and 100 gives 2.0. It
			// acts on the last effect stream that btn_fx started.
			spFX.setRate(streamFX, progress * 2 / 100.f );
			break;
		}
	}
   
    /**
     * Gains come from the crossfader fraction c = progress/100 and each deck's level fraction:
     * deck A gets (0.75 - c) * levelA and deck B gets c * levelB. With c = 0.5, levelA = 12/15 =
     * 0.8 and levelB = 2/15, A plays at 0.25*0.8 = 0.2 and B at 0.5*0.133 ≈ 0.067.
     */
    private void cross_volume(int progress){
	    float levelVolume_A = (float)sbVolumeA.getProgress() / maxVolume;        
        float cross_progress = (float)progress / 100;
        float levelVolume_B = (float)sbVolumeB.getProgress() / maxVolume;
        for(int i = 0; i < mPlayers.length; i++){
        	// A stopped deck only gets its new gain, and continue keeps it from being started. A
        	// playing deck is paused, updated and restarted.
        	if(!mPlayers[i].isPlaying()){
        		switch (i) {
				case 0: 
					mPlayers[i].setVolume((.75f - cross_progress) * levelVolume_A, 
			                (.75f - cross_progress)	* levelVolume_A);
					break;
				case 1:
					mPlayers[i].setVolume(cross_progress * levelVolume_B , 
			                cross_progress * levelVolume_B);
					break;
				}
				continue; // остановленную деку не запускаем
			}
        	mPlayers[i].pause();
			switch (i) {
			case 0: 
				mPlayers[i].setVolume((.75f - cross_progress) * levelVolume_A, 
		                (.75f - cross_progress)	* levelVolume_A);
				break;
			case 1:
				mPlayers[i].setVolume(cross_progress * levelVolume_B, 
				                cross_progress * levelVolume_B);
				break;			
        	}
			mPlayers[i].start();
			
        }
    }
    
    /**
     * Same gain formulas as cross_volume, with the level from progress/maxVolume for both decks.
     */
    private void level_volume(int progress, int i){
    	// The crossfader fraction is read from its slider, while progress here is the moved level
    	// slider, divided by maxVolume into a fraction.
    	float cross_progress = (float)sbCrossVolume.getProgress() / 100;
		if(mPlayers[i].isPlaying()){
			mPlayers[i].pause();
			switch (i) {
			case 0: 
				mPlayers[i].setVolume(progress * (.75f - cross_progress) / maxVolume, 
	        			progress * (.75f - cross_progress) / maxVolume);
				break;
			case 1:
				mPlayers[i].setVolume(progress * cross_progress / maxVolume , 
	        			progress * cross_progress / maxVolume);
				break;			
			}
			mPlayers[i].start();
		} else {
			switch (i) {
			case 0: 
				mPlayers[i].setVolume(progress * (.75f - cross_progress) / maxVolume, 
	        			progress * (.75f - cross_progress) / maxVolume);
				break;
			case 1:
				mPlayers[i].setVolume(progress * cross_progress / maxVolume , 
	        			progress * cross_progress / maxVolume);
				break;			
			}		    		
		}
    }

    /**
     * Sets the system music stream volume with no flags, so no system volume UI appears, then
     * changeVolume reapplies the stream type to each deck.
     */
    private void master_volume(int progress){ //*****Устанавливаем мастер громкость*****//
	    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
	    changeVolume();
	}

    /**
     * Playing decks are paused around setAudioStreamType and restarted; stopped decks just get the
     * type set.
     */
    private void changeVolume() {
    	for(int i = 0; i < mPlayers.length; i++){
			if(mPlayers[i].isPlaying()){	//если играет то читать далее			
				mPlayers[i].pause();		//ставим на паузу		
				mPlayers[i].setAudioStreamType(AudioManager.STREAM_MUSIC); //задаём тип потока
				mPlayers[i].start();		//снова запускаем
			} else {//Если не играет
				mPlayers[i].setAudioStreamType(AudioManager.STREAM_MUSIC);	
			}
		}
	}
    
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Only ACTION_DOWN is handled, and the method returns false, leaving the event unconsumed.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// A loop pad toggles. A playing pad is paused and rewound to 0, so it starts from the
			// top next time, and its image switches to off. A silent pad starts and shows on.
			for(int i = 0 ; i < LOOP_COUNT; i++){ 
				if(v.getId() == ivLoopID[i]){
					if(mPlayerLoop[i].isPlaying()){
						ivLoop[i].setImageResource(R.drawable.btn_loop_off);
						if(mPlayerLoop[i].isPlaying()){
							mPlayerLoop[i].pause();
							mPlayerLoop[i].seekTo(0);
						}
					} else {
						ivLoop[i].setImageResource(R.drawable.btn_loop_on);
						if(!mPlayerLoop[i].isPlaying())
							mPlayerLoop[i].start();
					}
				}
			}
			switch (v.getId()) {
			case R.id.iv_playA:{
				play(R.id.iv_playA, 0);
			}
				break;
			case R.id.iv_playB:{
				play(R.id.iv_playB, 1);
			}
				break;
			case R.id.iv_stopA:
				stop(R.id.iv_playA, 0);
				break;
			case R.id.iv_stopB:
				stop(R.id.iv_playB, 1);
				break;
			// Steps currentFX down and wraps from 0 to the last mFx entry; with 14 entries, 0
			// becomes 13. The old sample is unloaded before the new one loads into FX.
			case R.id.iv_fx_left:{ // левые стрелочки									
				if (currentFX > 0) {
			        currentFX--;
			    } else {
			    	currentFX = mFx.length - 1;
			    }
			    btnFx.setText(mFx[currentFX]);
			    spFX.unload(FX);
			    FX = spFX.load(this, fxId[currentFX], 1);
			    spFX.setRate(streamFX, sbPitchFX.getProgress() * 2 / 100.f );
			}
			break;
		// Steps currentFX up and wraps from the last index back to 0, then reloads the sample the
		// same way as the left arrow.
		case R.id.iv_fx_right:{ // Правые стрелочки эффектов			      
			if (currentFX < (mFx.length - 1)) {
				currentFX++;
			} else {
				currentFX = 0;
			}
			btnFx.setText(mFx[currentFX]);	
			spFX.unload(FX);
			FX = spFX.load(this, fxId[currentFX], 1);
			spFX.setRate(streamFX, sbPitchFX.getProgress() * 2 / 100.f );
		}
			break;
		case R.id.btn_fx: //если нажали кнопку
			// Plays the current sample at 0.75 on each side, with priority 0 and no repeat. The
			// rate gets 0.01 added, so slider 0 gives 0.01 rather than 0. The stream id is kept
			// for later setRate calls.
			streamFX = spFX.play(FX, 0.75f, 0.75f, 0, 0, sbPitchFX.getProgress() * 2 / 100.f + 0.01f);
			break;
		case R.id.btn_sync: //если нажали кнопку					
			sync();
		break;
		case R.id.iv_loadA: 
			loadSD(0);
			break;
		case R.id.iv_loadB: 
			loadSD(1);
			break;
		case R.id.iv_record1:
			// A scratch sample sounds only while the deck under that record is playing.
			if(mPlayers[0].isPlaying())
				sp.play(leftscratch, 0.75f, 0.75f, 0, 0, 0.75f);
			break;
		case R.id.iv_record2:
			if(mPlayers[1].isPlaying())
				sp2.play(rightscratch, 0.75f, 0.75f, 0, 0, 0.75f);
			break;
			}
		}
		return false;				
	}
	
	/**
	 * Every playing deck and loop is paused and rewound first. Only then are they restarted, loops
	 * before decks, so all begin from position 0 at nearly the same moment. Players that were
	 * silent stay silent.
	 */
	private void sync(){
		boolean[] flag = new boolean [SOUNDS_COUNT];
		boolean[] rflag = new boolean [LOOP_COUNT];
		Arrays.fill(rflag, false);
		for (int i = 0; i < mPlayers.length; i++) {
			if(mPlayers[i].isPlaying()){
				mPlayers[i].pause();
				mPlayers[i].seekTo(0);
				flag[i] = true;
			}
		}
		for (int i = 0; i < mPlayerLoop.length; i++) {
			if(mPlayerLoop[i].isPlaying()){
				mPlayerLoop[i].pause();
				mPlayerLoop[i].seekTo(0);
				rflag[i] = true;
			}
		}
		for (int i = 0; i < mPlayerLoop.length; i++) {
			if (rflag[i])
				mPlayerLoop[i].start();
		}
		for (int i = 0; i < mPlayers.length; i++) {
			if (flag[i])
				mPlayers[i].start();
		}
	}
			
	@Override
	public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
		// вызывается после загрузки звука
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// вызывается при нажатии на ползунок
	}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// вызывается при отпускании ползунка
	}

	/**
	 * Shows a non-cancelable single-choice list of mMusic with the deck's currentMusic item
	 * checked. Deck 0 stores the chosen index as it is. Deck 1 offsets it by sounds_id.length/2,
	 * which is 1 with two tracks, so choice 0 is stored as 1.
	 */
	private void loadMusic(int current, final int i) {
		
		AlertDialog.Builder sdAlert = new AlertDialog.Builder(this);
		sdAlert.setTitle(R.string.music)
		.setCancelable(false)
		.setNeutralButton(R.string.back, new NeutralCancelListener())
		.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int id) {
				boolean playFlag = mPlayers[i].isPlaying();
				mPlayers[i].release();
				mPlayers[i].setLooping(true);
				setCurrentVolume(i);
				if(playFlag)
					mPlayers[i].start();
				dialog.cancel();
			}
		})
		
		.setSingleChoiceItems(mMusic, currentMusic[i], new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int which) {
				if(i == 0)
					currentMusic[i] = which;
				else	
					currentMusic[i] = (sounds_id.length / 2) + which;
			}
		});	
		sdAlert.show();       
	}
	 //Присваиваем по условию ID, обрабатываем событие по нажатию//
	private void stop (int playId, int playerId){
		ImageView ivStop = (ImageView) findViewById(playId);
		if (mPlayers[playerId].isPlaying()) {
			mPlayers[playerId].pause();
			mPlayers[playerId].seekTo(0);
			ivStop.setImageResource(R.drawable.s_play);
			switch (playerId) {
			case 0:	
				rotateA.cancel();
				break;
			case 1:
				rotateB.cancel();
				break;
			}
		}
	}
	//*****Включаем функцию проигрывания трека*****//
	private void play (int playId, int playerId){
		ImageView play = (ImageView) findViewById(playId);
		if (mPlayers[playerId].isPlaying()) {
			mPlayers[playerId].pause();
			play.setImageResource(R.drawable.s_play);
			switch (playerId) {
			case 0:	
				rotateA.cancel();
				break;
			case 1:
				rotateB.cancel();
				break;
			}
		} else {
			mPlayers[playerId].start();
			play.setImageResource(R.drawable.s_pause);	
			switch (playerId) {
			case 0:	
				ivRecordLeft.startAnimation(rotateA);
				break;
			case 1:
				ivRecordRight.startAnimation(rotateB);
				break;			
			}
		}
	}	
	
	//*****Событие при нажатии клавиши назад*****//
	@Override
	public void onBackPressed() {
		
		// finish is called only from the adHidden and adNotDisplayed callbacks, so the screen
		// closes once the ad is dismissed or could not be shown.
		startAppAd.showAd(new AdDisplayListener() { //Блок StartApp, показывает наши реклами//
			@Override
	        public void adHidden(Ad arg0) {
				finish();
	        }
			
			@Override
	        public void adNotDisplayed(Ad arg0) {
				finish();
	        }
			
			@Override
	        public void adClicked(Ad arg0) {
				
	        }
			
			@Override
	        public void adDisplayed(Ad arg0) {
				
	        }
		});
	}

	
	class ExitDialogListener implements android.content.DialogInterface.OnClickListener{ //*****событие кнопки OK*****//
		
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				finish();
				break;
			case DialogInterface.BUTTON_NEGATIVE:
				dialog.cancel();
				break;			
			}			
		}		
	}
	
	class NeutralCancelListener implements android.content.DialogInterface.OnClickListener{
		
		public void onClick(DialogInterface dialog, int which) {			
			dialog.cancel();		
		}		
	}
    
	/**
	 * While goToSD is false, each playing deck and loop is paused and flagged in playflag or
	 * loopflag. While it is true, nothing is paused, and audio keeps playing behind the equalizer
	 * or file list.
	 */
	@Override
	protected void onPause() {
		//***При сворачивании или уходе с приложения***//	     
	    for(int i = 0; i < mPlayers.length; i++){ 
	    	if (!goToSD) {
	    		if(mPlayers[i].isPlaying()){			//если играет то читать далее
		    		mPlayers[i].pause();					//ставим на паузу
			    	playflag[i] = true;						//устанавливаем флаг для запуска
				}
	    	}	    	
	    } 	    	    
	    for(int i = 0; i < mPlayerLoop.length; i++){ 
	    	if (!goToSD) {
	    		if(mPlayerLoop[i].isPlaying()){			//если играет то читать далее
	    			mPlayerLoop[i].pause();	//ставим на паузу
	    			loopflag[i] = true;  //ставим флаг что на паузе
	    		}
	    	}	    	
	    }
	    super.onPause();					
	}
	//При возвращении в приложение//
	@Override
	protected void onResume() {
		// Restarts only the flagged players and clears each flag, so a player the user had stopped
		// stays stopped.
		super.onResume();
		for( int i = 0; i < mPlayers.length; i++){ 
		    if (playflag[i]){
		    	mPlayers[i].start();	//снова запускаем
		    	playflag[i] = false;   // и сбросили флаг
		    }
		}             
		for( int i = 0; i < mPlayerLoop.length; i++){ 
			if (loopflag[i]){
				mPlayerLoop[i].start();
				loopflag[i] = false;
			}			
		}		
	}
	@Override
	protected void onDestroy() {
		// Players, sound pools and the equalizer are released before the activity is torn down.
		releaseMP();
		sp.release();
		sp2.release();
		spFX.release();
		mEqualizer.release();
		super.onDestroy();
	}	
	//Выбор трека с карты памяти//
	private void loadSD(int playerIndex) {	
		goToSD = true;
		startAppAd.showAd(new AdDisplayListener() { //Блок стартапа, показывает наши рекламы//
	        
			@Override
	         public void adHidden(Ad arg0) {
				startActivityForResult(new Intent(MainActivity.this, ListViewActivity.class), 1);
				index = playerIndex;
	         }
	        
			@Override
	         public void adNotDisplayed(Ad arg0) {
				startActivityForResult(new Intent(MainActivity.this, ListViewActivity.class), 1);
				index = playerIndex;
	         }
	        
			@Override
	         public void adClicked(Ad arg0) {}
	        
			@Override
	         public void adDisplayed(Ad arg0) {}
	    });		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Null data means the picker returned nothing: the flag is cleared and the deck keeps its
		// track.
		if (data == null){
			goToSD = false;
			return;
		}
		goToSD = false;
		url = data.getStringExtra("url");
		// The deck's playing state is captured before the swap, so the new track resumes the same
		// way.
		boolean playFlag = mPlayers[index].isPlaying();
		MediaPlayer player = new MediaPlayer();
		try {
			// A failure here is only logged; prepare below then fails too.
			player.setDataSource(url);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		try {
			player.prepare();
		} catch (IllegalStateException e) {
			e.printStackTrace();
			player.release(); // the track can't be played: the deck keeps its old one
			return;
		} catch (IOException e) {
			e.printStackTrace();
			player.release();
			return;
		}
		// The old player is released only after the new one has prepared. The new one then gets
		// looping and the current slider gains through setCurrentVolume before any start.
		MPrelease(mPlayers[index]);
		mPlayers[index] = player;
		mPlayers[index].setLooping(true);
		setCurrentVolume(index);
		if(playFlag)
			mPlayers[index].start();	
	}
	
	private String url;
	/**
	 * Ignores null. A playing player has looping turned off before stop and release, and any
	 * exception is printed rather than thrown.
	 */
	private void MPrelease(MediaPlayer mediaPlayer) {
		if (mediaPlayer != null) {
	        try {
	        	if(mediaPlayer.isPlaying()){
	        		mediaPlayer.setLooping(false);
	        	}		        	
	        	mediaPlayer.stop();
	        	mediaPlayer.release();
	        } catch (Exception e) {
        		e.printStackTrace();
	        }
	    }
	}
   
		/**
		 * Uses the same gains as cross_volume, with both fractions read from the sliders. A
		 * playing deck is paused around setVolume and restarted.
		 */
		private void setCurrentVolume(int id){
			float sbValue = (float) sbCrossVolume.getProgress() / 100;
			float sbValueMaxVolumeA = (float) sbVolumeA.getProgress() / maxVolume;
			float sbValueMaxVolumeB = (float) sbVolumeB.getProgress() / maxVolume; 
			if(mPlayers[id].isPlaying()){
				mPlayers[id].pause();
				switch (id) {
				case 0: 
					mPlayers[id].setVolume((0.75f - sbValue) * sbValueMaxVolumeA, (0.75f - sbValue) * sbValueMaxVolumeA);
					break;
				case 1:
					mPlayers[id].setVolume(sbValue * sbValueMaxVolumeB, sbValue * sbValueMaxVolumeB);
					break;			
				}
				mPlayers[id].start();
			} else {
				switch (id) {
				case 0: 
					mPlayers[id].setVolume((0.75f - sbValue) * sbValueMaxVolumeA, (0.75f - sbValue) * sbValueMaxVolumeA);
					break;
				case 1:
					mPlayers[id].setVolume(sbValue * sbValueMaxVolumeB, sbValue * sbValueMaxVolumeB);
					break;			
				}		    		
			}
		}

    /**
     * Builds an anti-aliased 5 px blue line paint at alpha 88 and a 0.1 px white background paint
     * at alpha 188, and passes both to a new LineRenderer.
     */
    private void addLineRenderer(int preset){
        Paint linePaint             = new Paint();
        linePaint.setStrokeWidth(5f);
        linePaint.setAntiAlias(true);
        linePaint.setColor(Color.argb(88, 0, 128, 255));
        Paint lineBackgroundPaint   = new Paint();
        lineBackgroundPaint.setStrokeWidth(0.1f);
        lineBackgroundPaint.setAntiAlias(true);
        lineBackgroundPaint.setColor(Color.argb(188, 255, 255, 255));
        LineRenderer lineRenderer = new LineRenderer(linePaint, lineBackgroundPaint, true);
    }
    
    /**
     * Calls addLineRenderer once with preset 1 and once with preset 2.
     */
    public void linePressed(View v){
	    addLineRenderer(1);
	    addLineRenderer(2);
    }
    public void clearPressed(View v){
    }
}
