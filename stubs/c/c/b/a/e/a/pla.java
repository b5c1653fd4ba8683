// Stand-in for the ad SDK's start-up, which is not rebuilt here: it starts nothing and shows no ads.
package c.c.b.a.e.a;

import android.content.Context;

public class pla {
    public static final pla instance = new pla();

    public static pla c() {
        return instance;
    }

    public void a(Context context, String appId, Object listener) {
    }
}
