// Stand-in for the ad SDK's banner view, which is not rebuilt here: a plain view that shows no ads.
package c.c.b.a.a;

import android.content.Context;
import android.view.View;

public class g_2 extends View {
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
