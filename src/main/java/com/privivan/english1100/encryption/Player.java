/*
 * Wraps one MediaPlayer that all Player objects share through a static field. play creates it on
 * first use, stops any playing track, then resets, loads, prepares and starts the given descriptor
 * synchronously. When the track ends, the listener set after start calls the stored AfterComplite
 * callback. destroyPlayer releases the shared player and clears the field, so the next play builds
 * a new one.
 */
package com.privivan.english1100.encryption;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

import java.io.FileDescriptor;

public class Player implements MediaPlayer.OnCompletionListener {
	/**
	 * Because this field is static, starting a second Player stops and reuses the same
	 * MediaPlayer.
	 */
	public static MediaPlayer mediaPlayer;
	private Handler handler;
	private AfterComplite callback;

	public Player(Handler handler) {
		this.handler = handler;
	}

	private void releaseMediaPlayer() {
		if (null != mediaPlayer) {
			mediaPlayer.release();
		}
	}

	public void destroyPlayer() {
		stopAudio();
		releaseMediaPlayer();
		mediaPlayer = null;
	}

	public boolean isPlaying() {
		return (null != mediaPlayer && mediaPlayer.isPlaying());
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		Message message = new Message();
		message.obj = "Audio play completed.";
		// dispatchMessage handles the message at once on the calling thread instead of queuing it.
		handler.dispatchMessage(message);
	}

	public void play(FileDescriptor file) {
		createMediaPlayer();
		// stopAudio acts only while something is playing. The reset in playAudio returns the
		// player to idle either way, which setDataSource requires.
		stopAudio();
		playAudio(file);
	}

	public void play(FileDescriptor file, AfterComplite c) {
		callback = c;
		createMediaPlayer();
		stopAudio();
		playAudio(file);
	}

	public void playAudio(FileDescriptor file) {
		mediaPlayer.reset();
		try {
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.setDataSource(file);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			// prepare blocks until the data is ready. A failure here or in setDataSource ends the
			// method without playing and without calling the callback.
			mediaPlayer.prepare();
			mediaPlayer.start();
			// This is registered after start and replaces the listener set above. It reads
			// callback when the track ends.
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer arg0) {

					if (callback != null)
						callback.WhenComplite();
				}
			});
		} catch (Exception e) {
		}
	}

	public void stopAudio() {
		if (null != mediaPlayer && mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
		}
	}

	private void createMediaPlayer() {
		if (null == mediaPlayer) {
			mediaPlayer = new MediaPlayer();
		}

	}
	

	public interface AfterComplite {

		public void WhenComplite();
	}

	/**
	 * This sets the callback without starting playback. A later play(file, c) overwrites it.
	 */
	public void whenComplite(AfterComplite t) {
		callback = t;
	}

}
