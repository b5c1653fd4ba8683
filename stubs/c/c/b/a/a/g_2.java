// Stand-in for the ad SDK's banner view, which is not rebuilt here: an empty FrameLayout that shows no ads.
package c.c.b.a.a;

import android.content.Context;
import android.widget.FrameLayout;

public class g_2 extends FrameLayout {
    public g_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(f_2 size) {
    }

    public void a(e_2 request) {
    }
}
