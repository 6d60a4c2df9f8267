// Stand-in for PRDownloader's Core (k2.a_2): the shared executor supplier; b is the live instance.
package k2;

public final class a_2 {
    public static a_2 b;
    public final b_2 a = new b_2();

    public static synchronized a_2 a() {
        if (b == null) {
            b = new a_2();
        }
        return b;
    }
}
