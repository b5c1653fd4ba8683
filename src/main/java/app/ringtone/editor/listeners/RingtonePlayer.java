/*
 * The position is startSample plus the track's head position. Since flush resets the head to zero
 * at each play, pause adds the head into startSample before flushing. The editor calls seekTo
 * first, then start with the end. play spawns a writer thread, and pause stops it by clearing
 * keepPlaying and joining it.
 */
package app.ringtone.editor.listeners;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;

import app.ringtone.editor.audio.SoundFile;

/**
 * Plays a SoundFile's samples through an AudioTrack, from a position up to an end position; a
 * PlayerWriteThread feeds the track. Positions are in milliseconds.
 */
public class RingtonePlayer {
    /**
     * What the editor hands its player; the player asks nothing of it.
     */
    public interface Listener {
    }

    public final SoundFile soundFile;
    public final AudioTrack track;
    public Listener listener;
    /**
     * The sample (per channel) where the current or next playback starts, and the one it stops at.
     */
    public int startSample;
    public int endSample;
    /**
     * Volatile because the writer thread reads it while the main thread clears it.
     */
    public volatile boolean keepPlaying;
    /**
     * A new thread is made on each play.
     */
    public Thread writeThread;

    public RingtonePlayer(SoundFile soundFile) {
        this.soundFile = soundFile;
        AudioFormat format = new AudioFormat.Builder()
                .setSampleRate(soundFile.sampleRate)
                .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                .setChannelIndexMask((1 << soundFile.channels) - 1)
                .build();
        // Buffer bytes are at least sampleRate*channels, which is half a second of 16-bit audio,
        // for example 88200 bytes for 44100 Hz stereo.
        int bufferSize = Math.max(soundFile.sampleRate * soundFile.channels, AudioTrack.getMinBufferSize(
                soundFile.sampleRate, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT));
        track = new AudioTrack.Builder()
                .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build())
                .setAudioFormat(format)
                .setBufferSizeInBytes(bufferSize)
                .setTransferMode(AudioTrack.MODE_STREAM)
                .build();
    }

    public int msToSample(int ms) {
        // The long product avoids overflow, since 60000 ms * 44100 exceeds an int. The result is
        // clamped to the sound's length.
        return (int) Math.min(soundFile.numSamples, (long) ms * soundFile.sampleRate / 1000);
    }

    /**
     * Plays from the current position up to endMs.
     */
    public void start(int endMs) {
        // Sets only the end; the start comes from an earlier seekTo or pause.
        endSample = msToSample(endMs);
        play();
    }

    public void play() {
        keepPlaying = true;
        // Resets the track's head position, which counts from startSample.
        track.flush();
        track.play();
        writeThread = new PlayerWriteThread(this);
        writeThread.start();
    }

    public void pause() {
        if (isPlaying()) {
            // The head counts per-channel samples played since the last flush, so it must be added
            // before the flush below resets it.
            startSample += track.getPlaybackHeadPosition();
            keepPlaying = false;
            track.pause();
            track.flush();
            try {
                // Waits for the writer, so two threads never feed the track at once.
                writeThread.join();
            } catch (InterruptedException e) {
                // Restores the interrupt flag instead of dropping it.
                Thread.currentThread().interrupt();
            }
        }
    }

    public boolean isPlaying() {
        // Becomes false once the writer stops the track at the end sample.
        return track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING;
    }

    /**
     * Moves the position; playback goes on from there to the same end.
     */
    public void seekTo(int ms) {
        boolean wasPlaying = isPlaying();
        // pause folds in the head position, which the next line then replaces.
        pause();
        startSample = msToSample(ms);
        if (wasPlaying) {
            play();
        }
    }

    public int getPosition() {
        // While paused, startSample already holds the position.
        long sample = startSample + (isPlaying() ? track.getPlaybackHeadPosition() : 0);
        // For example, sample 66150 at 44100 Hz gives 1500 ms.
        return (int) (sample * 1000 / soundFile.sampleRate);
    }

    public void release() {
        // Stops and joins the writer before the track is released.
        pause();
        track.release();
    }
}
