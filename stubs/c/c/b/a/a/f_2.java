// Stand-in for the ad SDK's banner size, which is not rebuilt here.
package c.c.b.a.a;

import android.content.Context;

public class f_2 {
    public static f_2 a(Context context, int widthDp) {
        return new f_2();
    }
}
