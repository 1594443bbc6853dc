/*
 * A TimerTask whose kind picks its job. Kind 0 reads the AudioPlayerView's MediaPlayer position
 * and clamps it to the end time. When the position changed while playing, it fires markers between
 * the old and new positions, stores the new one and notifies units, and it ends playback once the
 * cap is reached without looping. Any other kind posts an ActionRunnable with code 20 to the main
 * handler.
 */
package app.ui;

import app.ui.AudioPlayerView;

import android.media.MediaPlayer;
import android.util.Log;

import app.runtime.ActionRunnable;
import threads.MainHandler;

import java.util.TimerTask;

public final class PlaybackTimerTask extends TimerTask {
	public final int kind;
	public final Object owner;

	public PlaybackTimerTask(Object owner, int kind) {
		super();
		this.kind = kind;
		this.owner = owner;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0:
				AudioPlayerView audioPlayer = (AudioPlayerView)owner;
				MediaPlayer mediaPlayer = audioPlayer.player;
				if (mediaPlayer != null) {
					int currentPosition = mediaPlayer.getCurrentPosition();
					// endTime is in seconds and the position in milliseconds: an endTime of 2.5
					// gives a 2500 ms cap, so a position of 2600 is reported as 2500.
					boolean z = currentPosition > ((int) (audioPlayer.endTime * 1000.0f));
					if (z) {
						currentPosition = (int) (audioPlayer.endTime * 1000.0f);
					}
					if (currentPosition != audioPlayer.positionMs) {
						MediaPlayer mediaPlayer2 = audioPlayer.player;
						if (mediaPlayer2 != null && mediaPlayer2.isPlaying()) {
							int i = audioPlayer.positionMs;
							// Treated as a seek when the last seek happened less than 100 ms ago
							boolean z2 = audioPlayer.lastSeekTime != -1 && System.currentTimeMillis() - audioPlayer.lastSeekTime < 100;
							audioPlayer.fireMarkersBetween(currentPosition, i, z2);
							audioPlayer.positionMs = currentPosition;
							audioPlayer.canApply(z2, false);
							audioPlayer.notifyUnits();
						}
					}
					// This runs even when the position did not change, so a player held at the cap
					// still triggers onPlaybackEnded on every tick unless looping.
					if (z && !audioPlayer.looping) {
						audioPlayer.onPlaybackEnded();
					}
				} else {
					Log.w("PSCAudioView", "mediaPlayer is null on time update schedule");
				}
				return;
			default:
				MainHandler.post(new ActionRunnable(this, 20));
				return;
		}
	}
}
