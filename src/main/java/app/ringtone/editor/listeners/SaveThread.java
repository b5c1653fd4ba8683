/*
 * Saves the selected frames as a sound file on a background thread. It first tries an MP3 at a
 * path from the activity, falls back to WAV if writing fails, then reads the written file back to
 * check it. Each outcome posts one Runnable through the activity's handler for the UI. The path
 * lives in the static RingtoneEditActivity.outputPath, which this thread overwrites at each step.
 */
package app.ringtone.editor.listeners;

import android.util.Log;

import com.valridor.ringtonemaker.R;
import com.valridor.ringtonemaker.activity.RingtoneEditActivity;

import app.ringtone.editor.audio.SoundFile;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

public class SaveThread extends Thread {
    public final RingtoneEditActivity activity;

    /**
     * Selection bounds; the writers get startFrame and the count endFrame minus startFrame, e.g.
     * 100 and 350 give 250 frames.
     */
    public final int startFrame;
    public final int endFrame;
    public final int outputFormat;

    public SaveThread(RingtoneEditActivity activity, int startFrame, int endFrame, int outputFormat) {
        super();
        this.activity = activity;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.outputFormat = outputFormat;
    }

    public void run() {
        // Get an output path for the MP3 file first.
        RingtoneEditActivity.outputPath = activity.getOutputPath(RingtoneEditActivity.outputBaseName, ".mp3");
        // A null path means no usable file name; nothing is written and the WAV fallback is not
        // tried.
        if (RingtoneEditActivity.outputPath == null) {
            activity.handler.post(new NoFilenameErrorTask(this));
            return;
        }
        boolean saveSuccess = true;
        final File outputFile = new File(RingtoneEditActivity.outputPath);
        try {
            activity.soundFile.writeMp3(outputFile, startFrame, endFrame - startFrame);
        } catch (Exception e) {
            saveSuccess = false;
            // Delete the half-written file, if any
            if (outputFile.exists()) {
                outputFile.delete();
            }
            StringWriter writer = new StringWriter();
            e.printStackTrace(new PrintWriter(writer));
            Log.e("Ringdroid", "Error: Failed to create " + RingtoneEditActivity.outputPath);
            Log.e("Ringdroid", writer.toString());
        }
        // Fall back to WAV if the MP3 could not be written.
        if (!saveSuccess) {
            RingtoneEditActivity.outputPath = activity.getOutputPath(RingtoneEditActivity.outputBaseName, ".wav");
            if (RingtoneEditActivity.outputPath == null) {
                activity.handler.post(new NoUniqueNameErrorTask(this));
                return;
            }
            final File outputWavFile = new File(RingtoneEditActivity.outputPath);
            try {
                activity.soundFile.writeWav(outputWavFile, startFrame,
                        endFrame - startFrame);
            } catch (final Exception e) {
                // The save dialog is closed here because this branch returns before the closing
                // steps below.
                activity.saveDialog.dismiss();
                if (outputWavFile.exists()) {
                    outputWavFile.delete();
                }
                activity.errorMessage = e.toString();
                activity.runOnUiThread(new UpdateErrorTextTask(this));
                final CharSequence errorMessage;
                Exception error;
                // Only this exact message picks the no_space_error text and drops the exception;
                // any other failure shows write_error with the exception attached.
                if (e.getMessage() != null
                        && e.getMessage().equals("No space left on device")) {
                    errorMessage = activity.getResources().getText(R.string.no_space_error);
                    error = null;
                } else {
                    errorMessage = activity.getResources().getText(R.string.write_error);
                    error = e;
                }
                activity.handler.post(new ShowErrorTask(this, error, errorMessage));
                return;
            }
        }

        // Try to load the new file to make sure it worked
        try {
            // Load the sound file via a SoundFile object.
            SoundFile.ProgressListener listener =
                    new AcceptAllCallback(this);
            // The listener lets the read-back run to the end; an exception here means the written
            // file could not be loaded again.
            SoundFile.create(RingtoneEditActivity.outputPath, listener);
            activity.saveDialog.dismiss();

            // The posted task keeps this path even if the static outputPath changes later.
            activity.handler.post(new SaveSuccessTask(this, RingtoneEditActivity.outputPath));
        } catch (final Exception e) {
            activity.saveDialog.dismiss();
            e.printStackTrace();

            activity.errorMessage = e.toString();
            activity.runOnUiThread(new ErrorTextTask(this));

            // A failed read-back is reported like a write failure, with the exception attached.
            activity.handler.post(new WriteErrorTask(this, e));
        }

    }
}
