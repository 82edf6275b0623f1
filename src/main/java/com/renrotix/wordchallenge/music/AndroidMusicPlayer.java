/*
 * Plays background music on Android by picking a random title from a fixed three-song playlist and
 * streaming it through one lazily created MediaPlayer. start posts its work to the activity's UI
 * thread, which loads the raw resource and prepares it asynchronously, and onPrepared then begins
 * playback. When a title ends, onCompletion stops and starts again, so another random title
 * follows while the player stays switched on. The switchedOn flag gates start, and the playing
 * flag decides whether stop has anything to halt.
 */
package com.renrotix.wordchallenge.music;

import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import com.renrotix.wordchallenge.R;
import com.renrotix.wordchallenge.WordChallengeActivity;
import com.renrotix.wordchallenge.platform.MusicPlayer;

import java.io.IOException;

public class AndroidMusicPlayer implements MusicPlayer, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

    private WordChallengeActivity activity;
    private PlayList playList;
    private MediaPlayer physicalPlayer;
    private boolean switchedOn;
    private boolean playing;

    public AndroidMusicPlayer(WordChallengeActivity activity, boolean switchedOn) {
        this.activity = activity;
        playList = new PlayList();
        addAllTitles(playList);
        this.switchedOn = switchedOn;
        playing = false;
    }

    private void addAllTitles(PlayList playList) {
        playList.addTitle(new Music(R.raw.song1));
        playList.addTitle(new Music(R.raw.song2));
        playList.addTitle(new Music(R.raw.song3));
    }

    /**
     * The lock is held only while the Runnable is posted. The MediaPlayer is created and fed on
     * the UI thread, and nothing happens while switched off.
     */
    public synchronized void start() {
        if (switchedOn) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(physicalPlayer == null) {
                        physicalPlayer = new MediaPlayer();
                        physicalPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        physicalPlayer.setOnCompletionListener(AndroidMusicPlayer.this);
                    }
                    playList.selectNextRandomTitle();
                    startNewTitle(physicalPlayer, playList.getCurrentTitle());
                }
            });
        }
    }

    public synchronized void stop() {
        // Calling reset after stop returns the player to its idle state, so startNewTitle can set
        // a new data source on it.
        if(physicalPlayer != null && isPlaying()) {
            physicalPlayer.stop();
            physicalPlayer.reset();
            playing = false;
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * The flag is cleared before stopping, so a completion that arrives afterwards calls start,
     * which then does nothing.
     */
    public void switchOff() {
        switchedOn = false;
        stop();
    }

    /**
     * This only re-enables start, so playback resumes on the next start call.
     */
    public void switchOn() {
        switchedOn = true;
    }

    /**
     * Chains tracks: stop clears the playing flag, then start picks a fresh random title, which
     * may be the same one again.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        stop();
        start();
    }

    public void dipose() {
        if(physicalPlayer != null) {
            stop();
            physicalPlayer.release();
        }
    }


    private void startNewTitle(MediaPlayer player, Music currentTitle) {
        try {
            AssetFileDescriptor afd = activity.getResources().openRawResourceFd(currentTitle.getResourceId());
            if (afd != null) {
                // Reset comes first so that setDataSource is legal whatever state the previous
                // title left the player in.
                player.reset();
                player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
                // The flag is set before preparation finishes, so isPlaying reports true while the
                // title is still loading.
                playing = true;
                player.setOnPreparedListener(this);
                player.prepareAsync(); // prepare async to not block main thread
            } else {
                Log.e(AndroidMusicPlayer.class.getName(), "Music title can not be opened. Don't play any music");
            }
        } catch (Resources.NotFoundException e) {
            Log.e(AndroidMusicPlayer.class.getName(), "Music title can not be set. Don't play any music", e);
        } catch (IllegalArgumentException e) {
            Log.e(AndroidMusicPlayer.class.getName(), "Music title can not be set. Don't play any music", e);
        } catch (IllegalStateException e) {
            Log.e(AndroidMusicPlayer.class.getName(), "Music title can not be set. Don't play any music", e);
        } catch (IOException e) {
            Log.e(AndroidMusicPlayer.class.getName(), "Music title can not be set. Don't play any music", e);
        }
    }

    @Override
    public boolean isOn() {
        return switchedOn;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
    }
}
