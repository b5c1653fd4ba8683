/*
 * Exercises SoundFile round trips under Robolectric. A synthetic tone is built in memory, written
 * as WAV or MP3 to external storage, and read back with create, checking format, length and gains.
 * Other tests cover progress-listener cancellation of decoding and recording, files that cannot be
 * read or written, and RingtonePlayer seeking. tone is the shared fixture and ALL is a listener
 * that never cancels.
 */
package app.ringtone.editor.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import app.ringtone.editor.listeners.RingtonePlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class SoundFileTest {
    public static final SoundFile.ProgressListener ALL = fraction -> true;

    /**
     * A sine tone of 440 Hz at half scale.
     */
    public static SoundFile tone(int sampleRate, int channels, double seconds) {
        SoundFile tone = new SoundFile();
        tone.sampleRate = sampleRate;
        tone.channels = channels;
        // The sample count is truncated before it is multiplied by channels. For example, 22050, 2
        // channels and 2 s give 88200 shorts. Dividing i by channels gives both samples of a
        // stereo pair the same value.
        short[] samples = new short[(int) (sampleRate * seconds) * channels];
        for (int i = 0; i < samples.length; i++) {
            samples[i] = (short) (16000 * Math.sin(2 * Math.PI * 440 * (i / channels) / sampleRate));
        }
        // computeGains runs after append so that frameGains covers every appended sample.
        tone.append(samples, samples.length);
        tone.computeGains();
        return tone;
    }

    public static File file(String name) {
        return new File(Environment.getExternalStorageDirectory(), name);
    }

    @Test
    public void wavWrittenReadsBackWhole() throws IOException {
        SoundFile tone = tone(22050, 2, 2);
        tone.writeWav(file("tone.wav"), 0, tone.getNumFrames());
        SoundFile read = SoundFile.create(file("tone.wav").getPath(), ALL);
        assertEquals(22050, read.sampleRate);
        assertEquals(2, read.channels);
        assertEquals(tone.numSamples, read.numSamples);
        // Exact equality is asserted, so the WAV written and read back must keep sample values
        // unchanged.
        assertEquals(tone.samples[1001], read.samples[1001]);
    }

    @Test
    public void mp3WrittenDecodesToAboutTheSameLength() throws IOException {
        SoundFile tone = tone(44100, 1, 2);
        // The arguments act as a start frame and a frame count, as the length assertion below
        // relies on.
        tone.writeMp3(file("tone.mp3"), 10, 43);
        SoundFile read = SoundFile.create(file("tone.mp3").getPath(), ALL);
        assertEquals(44100, read.sampleRate);
        assertEquals(1, read.channels);
        // Within a tenth of a second: the encoder adds its delay and padding.
        assertEquals(43 * SoundFile.SAMPLES_PER_FRAME, read.numSamples, 4410);
        // Frame 20 lies well inside the decoded span, so its gain must reflect the half-scale
        // tone.
        assertTrue(read.frameGains[20] > 8000);
    }

    @Test
    public void cancelledDecodeStopsEarly() throws IOException {
        SoundFile tone = tone(44100, 1, 10);
        tone.writeWav(file("long.wav"), 0, tone.getNumFrames());
        // The listener cancels once the reported fraction reaches 0.2, so some of the 10 s tone
        // must be read, but less than half of it.
        SoundFile read = SoundFile.create(file("long.wav").getPath(), fraction -> fraction < 0.2);
        assertTrue(read.numSamples > 0 && read.numSamples < tone.numSamples / 2);
    }

    @Test
    public void unreadableInputs() throws IOException {
        // song.ogg is never created, yet null is expected rather than IOException, unlike the
        // missing WAV and the empty MP3.
        assertNull(SoundFile.create(file("song.ogg").getPath(), ALL));
        assertThrows(IOException.class, () -> SoundFile.create(file("missing.wav").getPath(), ALL));
        assertTrue(file("broken.mp3").createNewFile());
        assertThrows(IOException.class, () -> SoundFile.create(file("broken.mp3").getPath(), ALL));
        // MP3 holds at most two channels.
        assertThrows(IOException.class, () -> tone(8000, 3, 1).writeMp3(file("three.mp3"), 0, 4));
    }

    @Test
    public void recordingStopsWhenTheListenerSaysSo() {
        int[] calls = {0};
        // The listener allows its first five calls and refuses the sixth. Together with the sample
        // assertion, this means each allowed call adds a tenth of a second at RECORD_RATE.
        SoundFile recording = SoundFile.create(seconds -> ++calls[0] <= 5);
        assertEquals(6, calls[0]);
        assertEquals(5 * SoundFile.RECORD_RATE / 10, recording.numSamples);
    }

    @Test
    public void playerReportsThePositionItWasSentTo() {
        RingtonePlayer player = new RingtonePlayer(tone(8000, 1, 3));
        // seekTo and getPosition must use the same unit. The start and release calls that follow
        // only need to complete without throwing.
        player.seekTo(1500);
        assertEquals(1500, player.getPosition());
        player.start(2000);
        player.release();
    }
}
