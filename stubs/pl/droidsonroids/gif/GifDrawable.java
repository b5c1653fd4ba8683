// Stand-in for the GIF library's drawable, whose native decoder does not load under Robolectric:
// it shows the GIF resource's image through the platform's own decoder.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;

public class GifDrawable extends BitmapDrawable {
    public GifDrawable(Resources res, int id) throws IOException {
        // Decodes one still frame, where the library's drawable animates.
        super(res, res.openRawResource(id));
        if (getBitmap() == null) {
            throw new IOException("Could not decode GIF resource " + id);
        }
    }
}
