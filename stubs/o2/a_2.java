// Stand-in for PRDownloader's settings holder (o2.a_2): timeouts, user agent, HTTP client, database.
package o2;

public final class a_2 {
    public static final a_2 f = new a_2();
    public int a = 20000;
    public int b = 20000;
    public String c = "PRDownloader";
    public n2.a_2 d = new n2.a_2();
    public r1.c_2 e;
}
