/*
 * Progress listener that always returns true, whatever the fraction, and ignores its constructor
 * argument.
 */
package app.ringtone.editor.listeners;

import app.ringtone.editor.audio.SoundFile;

public class AcceptAllCallback implements SoundFile.ProgressListener {
    public AcceptAllCallback(SaveThread saveThread) {
    }
    public boolean onProgress(double frac) {
        return true;
    }
}
