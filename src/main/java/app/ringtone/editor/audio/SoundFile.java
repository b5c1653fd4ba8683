/*
 * Turns an MP3 file (decoded with JLayer), a 16-bit PCM WAV file or a microphone recording into
 * one growing array of interleaved 16-bit samples. Every path fills it through append, which
 * divides by channels, so channels must be set before the first append. Once the samples are in,
 * computeGains derives one peak per 1024-sample frame, so it has to run again whenever the samples
 * change. getBytes cuts little-endian byte slices of the array. writeWav puts a 44-byte header in
 * front of them, writeMp3 streams them through the LAME encoder, and playback reads them the same
 * way.
 */
package app.ringtone.editor.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import de.sciss.jump3r.lowlevel.LameEncoder;

import javazoom.jl.decoder.Bitstream;
import javazoom.jl.decoder.Decoder;
import javazoom.jl.decoder.Header;
import javazoom.jl.decoder.JavaLayerException;
import javazoom.jl.decoder.SampleBuffer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * A sound as 16-bit PCM samples, read from an MP3 or WAV file or recorded from the microphone.
 * Frames of SAMPLES_PER_FRAME samples per channel are the unit the editor marks and draws; each
 * frame has a gain for the waveform.
 */
public class SoundFile {
    /**
     * Frame n covers the per-channel samples n*1024 up to (n+1)*1024; at 44100 Hz one frame lasts
     * about 23 ms.
     */
    public static final int SAMPLES_PER_FRAME = 1024;
    /**
     * Also sizes the recorder buffer and the read buffer of 4410 samples, a tenth of a second.
     */
    public static final int RECORD_RATE = 44100;
    /**
     * The RIFF WAVE ids "RIFF", "WAVE", "fmt " and "data", as little-endian ints.
     */
    public static final int RIFF_ID = 0x46464952;
    public static final int WAVE_ID = 0x45564157;
    public static final int FORMAT_ID = 0x20746d66;
    public static final int DATA_ID = 0x61746164;

    /**
     * File reads pass the fraction of the file done, from 0 to 1, while recording passes the
     * seconds recorded so far.
     */
    public interface ProgressListener {
        /**
         * Returning false stops the work.
         */
        boolean onProgress(double fractionComplete);
    }

    /**
     * Both stay 0 until a decode sets them, and create(path) treats 0 as a file with no audio.
     */
    public int sampleRate;
    public int channels;
    /**
     * Interleaved samples; numSamples counts them per channel.
     */
    public short[] samples = new short[0];
    /**
     * Stays 0 for an empty sound, which gives no frames and an empty frameGains.
     */
    public int numSamples;
    /**
     * Null until computeGains runs; it holds one entry per frame, as counted by getNumFrames.
     */
    public int[] frameGains;

    /**
     * Decodes an .mp3 or .wav file; any other extension gives null. A missing or unreadable file
     * throws. When the listener returns false, the part decoded so far is kept.
     */
    public static SoundFile create(String path, ProgressListener listener) throws IOException {
        // Only the extension test is case-blind; the file is still opened with the path as given.
        String name = path.toLowerCase();
        SoundFile soundFile = new SoundFile();
        if (name.endsWith(".mp3")) {
            soundFile.readMp3(new File(path), listener);
        } else if (name.endsWith(".wav")) {
            soundFile.readWav(new File(path), listener);
        } else {
            return null;
        }
        // An MP3 with no frames, or a WAV without a format chunk, leaves both at 0, so this fails
        // instead of returning a sound that later code would divide by.
        if (soundFile.sampleRate <= 0 || soundFile.channels <= 0) {
            throw new IOException("No audio in " + path);
        }
        soundFile.computeGains();
        return soundFile;
    }

    /**
     * Records mono sound from the microphone until the listener, given the seconds recorded so
     * far, returns false.
     */
    public static SoundFile create(ProgressListener listener) {
        SoundFile soundFile = new SoundFile();
        soundFile.sampleRate = RECORD_RATE;
        soundFile.channels = 1;
        // The minimum buffer is raised to at least 44100 bytes, which is half a second of 16-bit
        // mono.
        int bufferSize = AudioRecord.getMinBufferSize(RECORD_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, RECORD_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(bufferSize, RECORD_RATE));
        short[] buffer = new short[RECORD_RATE / 10];
        recorder.startRecording();
        // Polled before each read; after ten reads of 4410 samples, 44100 samples gives 1.0
        // second.
        while (listener.onProgress((double) soundFile.numSamples / RECORD_RATE)) {
            int read = recorder.read(buffer, 0, buffer.length);
            // A negative count is an error code. Recording stops and keeps what was captured so
            // far.
            if (read < 0) {
                break;
            }
            soundFile.append(buffer, read);
        }
        // Stopped and released on every exit from the loop, because each recording makes its own
        // recorder.
        recorder.stop();
        recorder.release();
        soundFile.computeGains();
        return soundFile;
    }

    public void readMp3(File file, ProgressListener listener) throws IOException {
        try (FileInputStream in = new FileInputStream(file)) {
            Bitstream bitstream = new Bitstream(in);
            Decoder decoder = new Decoder();
            Header header;
            // readFrame returns null at the end of the stream.
            while ((header = bitstream.readFrame()) != null) {
                SampleBuffer output = (SampleBuffer) decoder.decodeFrame(header, bitstream);
                // Rate and channel count are taken again from every frame, so the last decoded
                // frame sets them.
                sampleRate = output.getSampleFrequency();
                channels = output.getChannelCount();
                // The buffer length counts interleaved shorts, which is what append expects.
                append(output.getBuffer(), output.getBufferLength());
                // Each frame is closed before the next readFrame.
                bitstream.closeFrame();
                // Progress is the byte position of the underlying stream over the file length.
                if (!listener.onProgress((double) in.getChannel().position() / file.length())) {
                    break;
                }
            }
        } catch (JavaLayerException e) {
            // Decoder errors surface as IOException, so callers handle a single exception type.
            throw new IOException(e);
        }
    }

    /**
     * Reads a RIFF WAVE file of 16-bit PCM.
     */
    public void readWav(File file, ProgressListener listener) throws IOException {
        // The whole file is held in memory and read as little-endian.
        ByteBuffer in = ByteBuffer.wrap(Files.readAllBytes(file.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        // Checks the 12-byte RIFF header: the RIFF id at byte 0, the size at byte 4 (not checked),
        // and the WAVE id at byte 8.
        if (in.remaining() < 12 || in.getInt(0) != RIFF_ID || in.getInt(8) != WAVE_ID) {
            throw new IOException("Not a WAV file: " + file);
        }
        in.position(12);
        // Walks the chunks, each of which starts with an 8-byte header made of an id and a size.
        while (in.remaining() >= 8) {
            int id = in.getInt();
            int size = in.getInt();
            // Chunks are padded to an even length, so a size of 17 moves the next chunk 18 bytes
            // on.
            int next = in.position() + size + (size & 1);
            if (id == FORMAT_ID) {
                // The format chunk fields are format tag, channels and rate. Byte rate (4 bytes)
                // and block align (2 bytes) are skipped to reach bits per sample.
                int format = in.getShort();
                channels = in.getShort();
                sampleRate = in.getInt();
                in.position(in.position() + 6);
                if (format != 1 || in.getShort() != 16) {
                    throw new IOException("Only 16-bit PCM WAV files can be read");
                }
            } else if (id == DATA_ID) {
                // channels must already be known, because append counts per-channel samples with
                // it.
                if (channels <= 0) {
                    throw new IOException("WAV data before its format");
                }
                // The size is clipped to the bytes present, so a cut-off file gives what it holds;
                // dividing by 2 turns bytes into shorts.
                int total = Math.min(size, in.remaining()) / 2;
                // Reads 16384 samples per channel at a time, for example 32768 shorts for stereo.
                short[] chunk = new short[channels * 16384];
                for (int done = 0; done < total; ) {
                    int count = Math.min(chunk.length, total - done);
                    // asShortBuffer starts at the current position and keeps the little-endian
                    // order, but it does not move in, so the next line advances it by hand.
                    in.asShortBuffer().get(chunk, 0, count);
                    in.position(in.position() + count * 2);
                    done += count;
                    append(chunk, count);
                    if (!listener.onProgress((double) done / total)) {
                        return;
                    }
                }
                // Only the first data chunk is read; whatever follows it is ignored.
                return;
            }
            // Clamping keeps a size that points past the end from throwing; the loop then ends.
            in.position(Math.min(next, in.limit()));
        }
    }

    /**
     * Adds count interleaved samples.
     */
    public void append(short[] buffer, int count) {
        // Shorts already in use.
        int length = numSamples * channels;
        if (length + count > samples.length) {
            // Grows to double the capacity, or to the exact need if that is larger: from empty,
            // 4410 and then 8820.
            samples = Arrays.copyOf(samples, Math.max(samples.length * 2, length + count));
        }
        System.arraycopy(buffer, 0, samples, length, count);
        numSamples += count / channels;
    }

    /**
     * The gain of a frame is the peak of its samples, averaged over the channels.
     */
    public void computeGains() {
        // The last frame may be partial: 2500 samples give 3 frames, and frame 2 covers samples
        // 2048 to 2499.
        frameGains = new int[getNumFrames()];
        for (int frame = 0; frame < frameGains.length; frame++) {
            int end = Math.min(numSamples, (frame + 1) * SAMPLES_PER_FRAME);
            int peak = 0;
            for (int i = frame * SAMPLES_PER_FRAME; i < end; i++) {
                int sum = 0;
                for (int c = 0; c < channels; c++) {
                    sum += Math.abs(samples[i * channels + c]);
                }
                // Averages the absolute values over the channels, then keeps the frame's maximum.
                // Stereo (100, -300) gives 200.
                peak = Math.max(peak, sum / channels);
            }
            frameGains[frame] = peak;
        }
    }

    public int getNumFrames() {
        // Rounds up: 1025 samples give 2 frames, and 0 samples give 0.
        return (numSamples + SAMPLES_PER_FRAME - 1) / SAMPLES_PER_FRAME;
    }

    /**
     * Little-endian bytes of the interleaved samples from startSample to endSample (per channel),
     * cut at the end of the sound.
     */
    public byte[] getBytes(int startSample, int endSample) {
        // Both ends are clamped to numSamples. A frame range that runs past the end gives fewer
        // bytes: asking up to 4096 of 3000 samples stops at 3000.
        int start = Math.min(numSamples, startSample);
        int end = Math.min(numSamples, endSample);
        // Two bytes per short, per channel.
        ByteBuffer bytes = ByteBuffer.allocate((end - start) * channels * 2).order(ByteOrder.LITTLE_ENDIAN);
        // Writes through to the backing array in little-endian order.
        bytes.asShortBuffer().put(samples, start * channels, (end - start) * channels);
        return bytes.array();
    }

    /**
     * Encodes the frames as MP3, which holds one or two channels.
     */
    public void writeMp3(File outputFile, int startFrame, int numFrames) throws IOException {
        if (channels > 2) {
            throw new IOException("MP3 holds at most two channels, not " + channels);
        }
        // Frames become per-channel samples: frames 10 to 20 are samples 10240 to 20480.
        byte[] pcm = getBytes(startFrame * SAMPLES_PER_FRAME, (startFrame + numFrames) * SAMPLES_PER_FRAME);
        // The encoder is told the PCM is signed, little-endian and 16-bit, which matches getBytes.
        LameEncoder encoder = new LameEncoder(new javax.sound.sampled.AudioFormat(sampleRate, 16, channels, true, false),
                128, LameEncoder.CHANNEL_MODE_AUTO, LameEncoder.QUALITY_MIDDLE, false);
        // Bytes per encodeBuffer call: 1152*2*2*4 = 18432 for stereo, or 9216 for mono.
        int chunk = 1152 * channels * 2 * 4;
        // The output buffer is twice the chunk plus 7200, which is 44064 bytes for stereo.
        byte[] mp3 = new byte[chunk * 2 + 7200];
        try (OutputStream out = new FileOutputStream(outputFile)) {
            for (int offset = 0; offset < pcm.length; offset += chunk) {
                // encodeBuffer returns how many MP3 bytes it put into mp3. They are written at
                // once, so the buffer can be reused.
                out.write(mp3, 0, encoder.encodeBuffer(pcm, offset, Math.min(chunk, pcm.length - offset), mp3));
            }
            // Writes out what the encoder still holds after the last chunk.
            out.write(mp3, 0, encoder.encodeFinish(mp3));
        } catch (ArrayIndexOutOfBoundsException e) {
            // Index errors from the encoder are passed on as IOException.
            throw new IOException(e);
        } finally {
            // The encoder is closed even when writing fails.
            encoder.close();
        }
    }

    /**
     * Writes the frames as a 16-bit PCM RIFF WAVE file.
     */
    public void writeWav(File outputFile, int startFrame, int numFrames) throws IOException {
        // Uses the same frame-to-sample range as writeMp3.
        byte[] pcm = getBytes(startFrame * SAMPLES_PER_FRAME, (startFrame + numFrames) * SAMPLES_PER_FRAME);
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size is 36 plus the data length, which is the file length minus its first 8
        // bytes.
        header.putInt(RIFF_ID).putInt(36 + pcm.length).putInt(WAVE_ID);
        // A format chunk of 16 bytes with format 1, PCM.
        header.putInt(FORMAT_ID).putInt(16).putShort((short) 1).putShort((short) channels);
        // The byte rate is rate*channels*2, for example 88200 for 44100 Hz mono, and the block
        // align is 2 bytes per channel.
        header.putInt(sampleRate).putInt(sampleRate * channels * 2).putShort((short) (channels * 2)).putShort((short) 16);
        header.putInt(DATA_ID).putInt(pcm.length);
        try (OutputStream out = new FileOutputStream(outputFile)) {
            out.write(header.array());
            out.write(pcm);
        }
    }
}
