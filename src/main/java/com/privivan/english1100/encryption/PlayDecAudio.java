/*
 * Connects the encryption helpers to playback. decrypt reads an encrypted file and returns plain
 * bytes, and encrypt writes an encrypted copy under dir + ENCODEDIR. play decrypts, writes the
 * result to a cache temp file named with the tempV prefix, and gives its descriptor to a Player.
 * Progress and errors go through updateUI to UtilsApplication.logToast. The three-argument play
 * stores a completion callback, which stays in the completion field until the next such call.
 */
package com.privivan.english1100.encryption;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;

import com.privivan.english1100.utils.AppUtils;
import com.privivan.english1100.utils.PermissionDialog02;
import com.privivan.english1100.utils.UtilsApplication;

import java.io.FileDescriptor;
import java.io.IOException;

public class PlayDecAudio {

	public final Context context;
	public Player player;
	private AfterComplite completion;

	public PlayDecAudio(Context context) {
		this.context = context;
		player = new Player(new Handler());
	}

	public byte[] decrypt(String dir, String audioFileName) {

		byte[] decodedData= null;
		updateUI("Decrypting file..." + dir + "/" + audioFileName);

		try {

			
			byte[] fileData = FileUtils
					.readFile(dir + "/" + audioFileName);

			decodedData = EncryptDecryptUtils.decode(
					EncryptDecryptUtils.getInstance(context).getSecretKey(),
					fileData);
			// This runs only after decoding succeeded. On any failure, the catch returns null
			// first.
			UtilsApplication.deleteCache(context);

		} catch (Exception e) {
			updateUI("File Decryption failed.\nException: " + e.getMessage());
			// null means failure. play passes it on, getTempFileDescriptor returns null, and
			// playAudio returns without playing.
			return null;
		}
		return decodedData;
	}


	public boolean encrypt(String dir, String audioFileName) {

		boolean result = false;
		updateUI("Encrypting file..." +dir + AppUtils.ENCODEDIR + "/" + audioFileName);

		try {

			byte[] fileData = FileUtils
					.readFile(dir + "/" + audioFileName);

			byte[] encodedData = EncryptDecryptUtils.encode(
					EncryptDecryptUtils.getInstance(context).getSecretKey(),
					fileData);

			// If the ENCODEDIR folder under dir does not exist, saveFile throws, the catch reports
			// it, and false is returned.
			FileUtils.saveFile(encodedData, dir + AppUtils.ENCODEDIR + "/" + audioFileName);
			UtilsApplication.logToast("EncriptFinish");
			result = true;
		} catch (Exception e) {
			updateUI("File Encryption failed.\nException: " + e.getMessage());
		}
		return result;

	}

	public boolean isPlaying() {
		return player.isPlaying();
	}

	public void play(String dir, String audioFileName) {

		try {
			UtilsApplication.logToast("Play");
			// The arguments are evaluated first, so the whole file is decrypted into memory before
			// the temp file is written.
			playAudio(FileUtils.getTempFileDescriptor("tempV", ".mp3", context,
					decrypt(dir, audioFileName), ".mp3"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

    public final void updateUI(String message) {
        UtilsApplication.logToast(message);
    }

    public void playAudio(FileDescriptor fdp) {

		if (fdp == null) {
			return;
		}

		// completion is read only when the track ends, so a later three-argument play replaces the
		// callback even for a sound already playing.
		player.play(fdp, new Player.AfterComplite() {

			@Override
			public void WhenComplite() {
				if (completion != null)
					completion.WhenComplite();
			}
		});
	}

	public void stop() {
		player.stopAudio();
	}

	/**
	 * The outer catch handles unchecked failures while preparing playback by showing a
	 * PermissionDialog02 with the file path. The dialog's button only dismisses it.
	 */
	public void play(String dir, String audioFileName, AfterComplite c) {

		try {
			completion = c;
			try {
				UtilsApplication.logToast("Play");
				playAudio(FileUtils.getTempFileDescriptor("tempV", ".mp3", context,
                        decrypt(dir, audioFileName), ".mp3"));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}catch (Exception e){

			new PermissionDialog02(context, "فایل : "+dir+"/"+audioFileName+" مشکل دارد.\nبا پشتبانی تماس بگیرید.", new PermissionDialog02.setYesDialog() {
                @Override
                public void setOkDialog(Dialog dialog, boolean hasPermission) {
                    dialog.dismiss();
                }
            });

		}
	}

	/**
	 * Called once a track started by play(dir, name, c) finishes.
	 */
	public interface AfterComplite {

		void WhenComplite();
	}
}
