/*
 * Runs on its own thread, started by RingtonePlayer.play, and copies byte slices of the SoundFile
 * into the streaming AudioTrack.
 */
package app.ringtone.editor.listeners;

import app.ringtone.editor.audio.SoundFile;

/**
 * Feeds the player's track from its start sample up to its end sample, then stops the track,
 * unless the player pauses first.
 */
public class PlayerWriteThread extends Thread {
    public final RingtonePlayer player;

    public PlayerWriteThread(RingtonePlayer player) {
        this.player = player;
    }

    public void run() {
        SoundFile soundFile = player.soundFile;
        // Writes 8192 samples per channel each time, which is 32768 bytes for stereo.
        int chunk = SoundFile.SAMPLES_PER_FRAME * 8;
        for (int sample = player.startSample; player.keepPlaying && sample < player.endSample; sample += chunk) {
            byte[] bytes = soundFile.getBytes(sample, Math.min(sample + chunk, player.endSample));
            player.track.write(bytes, 0, bytes.length);
        }
        // pause clears keepPlaying and flushes by itself. So only a run that reached the end stops
        // the track, and the timer task then sees it stopped.
        if (player.keepPlaying) {
            player.track.stop();
        }
    }
}
