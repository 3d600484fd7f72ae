/*
 * Plays the app's background music, sound effects and voice lines from mp3 assets through three
 * static MediaPlayer objects, one per channel. init stores the context, builds the players and
 * reads the voice mode from the SETTINGS preferences through setVoice; only after that can the
 * static play, stop and volume methods run. Each play call replaces its channel's player with a
 * fresh one prepared from a new asset. The shared voiceSet mode then decides whether that player
 * actually starts: all_off silences every channel, while voice_off silences only the voice.
 */
package evdador.strong_link;

import evdador.strong_link.jk.jk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.CountDownTimer;

import java.util.Timer;

public class Audio {

    /**
     * Lazily created by getInstance; all real state is in static fields, so every instance shares
     * it.
     */
    private static Audio instance;
    /**
     * Set by init and used for every asset and preferences lookup, so it is null until init has
     * run.
     */
    private static Context context;

    private static Timer timer;

    /**
     * Mode read by the play methods: oksana plays everything, voice_off mutes only the voice,
     * all_off mutes all three channels; it stays oksana until setVoice reads a setting.
     */
    private static String voiceSet = "oksana";
    private static SharedPreferences settings;
    private static MediaPlayer musicPlayer;
    private static MediaPlayer soundPlayer;
    private static MediaPlayer voicePlayer;

    /**
     * Synchronized so that concurrent first calls create a single instance.
     */
    public static synchronized Audio getInstance() {
        if (instance == null) {
            instance = new Audio();
        }
        return instance;
    }

    /**
     * Must run before any play, stop or setVoice call, because those use context and the three
     * players without null checks.
     */
    public void init(Context paramContext) {
        context = paramContext;
        if (timer != null) timer.cancel();
        timer = new Timer();
        musicPlayer = new MediaPlayer();
        soundPlayer = new MediaPlayer();
        voicePlayer = new MediaPlayer();

        musicPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        soundPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        voicePlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        setVoice();
    }

    /**
     * Reads VOICE with default "1" and maps "-1" to all_off, "0" to voice_off and "1" to oksana;
     * any other stored value leaves voiceSet unchanged.
     */
    public static void setVoice(){
        settings = context.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);

        if(settings.getString("VOICE","1").equals("-1")){
            voiceSet = "all_off";
        }

        if(settings.getString("VOICE","1").equals("0")){
            voiceSet = "voice_off";
        }

        if(settings.getString("VOICE","1").equals("1")){
            voiceSet = "oksana";
        }
    }

    public static void playMusic(String music) {
        String FileName;
        FileName = "audio/music/" + music + ".mp3";
        try (AssetFileDescriptor descriptor = context.getAssets().openFd(FileName)) {
            long start = descriptor.getStartOffset();
            long length = descriptor.getLength();

            // The old player is stopped and released, then replaced by a new one, so each call
            // starts from an idle player instead of resetting the previous one.
            if (musicPlayer.isPlaying()) {
                musicPlayer.stop();
            }

            musicPlayer.release();
            musicPlayer = new MediaPlayer();
            musicPlayer.setDataSource(descriptor.getFileDescriptor(), start, length);
            // prepare is synchronous, so the asset is fully ready before start is tried.
            musicPlayer.prepare();
            if (voiceSet != "all_off"){
                musicPlayer.start();}
        } catch (Exception e) {
            jk.Log("op","Не могу воспроизвести musicPlayer = " + music);
        }
    }

    /**
     * 1 sets full volume at once, 0 starts a timed fade-out, and any other value does nothing.
     */
    public static void volMusic(int vol){

        if(vol==1){
            musicPlayer.setVolume(1.0F, 1.0f);
        }

        if(vol==0){
            // fade the music out step by step, then stop it
            new CountDownTimer(1100, 100) {

                // v is decremented before it is checked, so the first tick sets 0.9 and each later
                // tick lowers the volume by 0.1, down to 0.05 when v reaches 0.
                int v = 10;
                public void onTick(long millisUntilFinished) {
                    v--;
                    if (v==10) {
                        musicPlayer.setVolume(1.0F, 1.0f);
                    }if (v==9) {
                        musicPlayer.setVolume(0.9F, 0.9f);
                    }if (v==8) {
                        musicPlayer.setVolume(0.8F, 0.8f);
                    }if (v==7) {
                        musicPlayer.setVolume(0.7F, 0.7f);
                    }if (v==6) {
                        musicPlayer.setVolume(0.6F, 0.6f);
                    }if (v==5) {
                        musicPlayer.setVolume(0.5F, 0.5f);
                    }if (v==4) {
                        musicPlayer.setVolume(0.4F, 0.4f);
                    }if (v==3) {
                        musicPlayer.setVolume(0.3F, 0.3f);
                    }if (v==2) {
                        musicPlayer.setVolume(0.2F, 0.2f);
                    }if (v==1) {
                        musicPlayer.setVolume(0.1F, 0.1f);
                    }if (v==0) {
                        musicPlayer.setVolume(0.05F, 0.05f);
                    }

                }

                // The faded volume stays on this player; playMusic replaces the player, and
                // volMusic(1) sets full volume again.
                public void onFinish() {
                    if (musicPlayer.isPlaying()) {
                        musicPlayer.stop();


                    }
                }
            }.start();
        }

    }

    /**
     * Same rebuild-and-prepare sequence as playMusic, on the sound channel; it still plays in
     * voice_off mode.
     */
    public static void playSound(String sound) {
        String FileName;
        FileName = "audio/sound/" + sound + ".mp3";
        try (AssetFileDescriptor descriptor = context.getAssets().openFd(FileName)) {
            long start = descriptor.getStartOffset();
            long length = descriptor.getLength();

            if (soundPlayer.isPlaying()) {
                soundPlayer.stop();
            }

            soundPlayer.release();
            soundPlayer = new MediaPlayer();
            soundPlayer.setDataSource(descriptor.getFileDescriptor(), start, length);
            soundPlayer.prepare();
            if (voiceSet != "all_off"){
                soundPlayer.start();}
        } catch (Exception e) {
            jk.Log("op","Не могу воспроизвести soundPlayer = " + sound);
        }
    }

    /**
     * Always loads from the oksana folder whatever the mode, plays at 0.6 volume, and starts only
     * in oksana mode, so both voice_off and all_off keep it silent.
     */
    public static void playVoice(String voice) {
        String FileName;
        FileName = "audio/voice/oksana/" + voice + ".mp3";
        try (AssetFileDescriptor descriptor = context.getAssets().openFd(FileName)) {
            long start = descriptor.getStartOffset();
            long length = descriptor.getLength();

            if (voicePlayer.isPlaying()) {
                voicePlayer.stop();
            }

            voicePlayer.release();
            voicePlayer = new MediaPlayer();
            voicePlayer.setDataSource(descriptor.getFileDescriptor(), start, length);
            voicePlayer.setVolume(0.6F, 0.6f);
            voicePlayer.prepare();
            if (voiceSet == "oksana"){
                voicePlayer.start();}
        } catch (Exception e) {
            jk.Log("op","Не могу воспроизвести voicePlayer = " + voice);
        }
    }

    /**
     * Like stopMusic and stopVoice, it halts only a playing player without releasing it; the next
     * play call on the channel releases and replaces it.
     */
    public static void stopSound() {
        if (soundPlayer.isPlaying()) {
            soundPlayer.stop();
        }
    }

    public static void stopMusic() {
        if (musicPlayer.isPlaying()) {
            musicPlayer.stop();
        }
    }
    public static void stopVoice() {
        if (voicePlayer.isPlaying()) {
            voicePlayer.stop();
        }
    }

}
