// Stand-in for the ad SDK's ad request, which is not rebuilt here; a_2 is its builder.
package c.c.b.a.a;

public class e_2 {
    public e_2(a_2 builder, Object unused) {
    }

    public static class a_2 {
    }
}
