// Stand-in for PRDownloader's request builder (q2.d_2): where to fetch from and where to write.
package q2;

public final class d_2 {
    public final String a;
    public final String b;
    public final String c;

    public d_2(String url, String dirPath, String fileName) {
        a = url;
        b = dirPath;
        c = fileName;
    }
}
