package poker.teacher.app.com.pokerteacher;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.widget.Toast;

public class SoundHelper {
    /**
     * Variable that stores all of our sound effects
     */
    MediaPlayer mediaPlayerFlipCard, mediaPlayerWin, mediaPlayerLose, mediaPlayerGame, mediaPlayerTutorial, mediaPlayerStartUp;
    /**
     * Reference to whatever activity that uses this module
     */
    Context context;
    /**
     * Determines whether the sound is on or off
     */
    boolean mute;

    /**
     * Constructor for soundeffects. It creates separate sound effect objects
     * and stores the context.
     *
     * @param context: the context of which this class is being used.
     */
    public SoundHelper(Context context) {
        this.context = context;
        mediaPlayerFlipCard = MediaPlayer.create(context, R.raw.flipcard);
        mediaPlayerFlipCard.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayerWin = MediaPlayer.create(context, R.raw.win);
        mediaPlayerWin.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayerLose = MediaPlayer.create(context, R.raw.lose);
        mediaPlayerLose.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayerGame = MediaPlayer.create(context, R.raw.gamethemesong);
        mediaPlayerGame.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Theme songs loop until they are stopped. The effects above play once per start.
        mediaPlayerGame.setLooping(true);
        mediaPlayerTutorial = MediaPlayer.create(context, R.raw.tutorialthemesong);
        mediaPlayerTutorial.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayerTutorial.setLooping(true);
        mediaPlayerStartUp = MediaPlayer.create(context, R.raw.startupthemesong);
        mediaPlayerStartUp.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayerStartUp.setLooping(true);
        // The mute flag is read from preferences once, here. muteSound() changes only this
        // instance's copy.
        mute = context.getSharedPreferences("com.example.pokerprefs",Context.MODE_PRIVATE).getBoolean("mute", false);
    }

    /**
     * Plays flipCard sound
     */
    public void flipCard() {
        if(!mute) {
            mediaPlayerFlipCard.start();
        }
    }

    /**
     * Plays win sound
     */
    public void win() {
        if(!mute) {
            mediaPlayerWin.start();
        }
    }

    /**
     * Plays lose sound
     */
    public void lose() {
        if(!mute) {
            mediaPlayerLose.start();
        }
    }

    /**
     * Plays start up screen theme song
     */
    public void startUpStart() {
        if(!mute) {
            mediaPlayerStartUp.start();
        }
    }

    /**
     * Plays tutorial screen theme song
     */
    public void tutorialStart() {
        if(!mute) {
            mediaPlayerTutorial.start();
        }
    }

    /**
     * Plays game screen theme song
     */
    public void gameStart() {
        if(!mute) {
            mediaPlayerGame.start();
        }
    }

    /**
     * Stops start up screen theme song
     */
    public void startUpStop() {
        // After stop() this player cannot be started again. Call stopAll() to get playable theme
        // songs back.
        mediaPlayerStartUp.stop();
    }

    /**
     * Stops tutorial screen theme song
     */
    public void tutorialStop() {
        mediaPlayerTutorial.stop();
    }

    /**
     * Stops game screen theme song
     */
    public void gameStop() {
        mediaPlayerGame.stop();
    }

    /**
     * This method toggles mute and unmute
     */
    public void muteSound() {
        // Muting only blocks later start calls. A sound or theme song that is already playing
        // keeps going.
        mute = !mute;
        Toast.makeText(context, (mute ? "mute" : "unmute"), Toast.LENGTH_SHORT).show();
    }

    /**
     * Stops and releases all theme songs and recreates them
     */
    public void stopAll(){
        mediaPlayerGame.release();
        mediaPlayerTutorial.release();
        mediaPlayerStartUp.release();
        // A stopped or released MediaPlayer cannot start again. create() returns a prepared player,
        // so rebuilding them here lets the theme songs play again.
        mediaPlayerGame = MediaPlayer.create(context, R.raw.gamethemesong);
        mediaPlayerGame.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayerGame.setLooping(true);
        mediaPlayerTutorial = MediaPlayer.create(context, R.raw.tutorialthemesong);
        mediaPlayerTutorial.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayerTutorial.setLooping(true);
        mediaPlayerStartUp = MediaPlayer.create(context, R.raw.startupthemesong);
        mediaPlayerStartUp.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayerStartUp.setLooping(true);
    }
}
