// Stand-in for PRDownloader's download database (r1.c_2): this build keeps no rows, as with the database off.
package r1;

public final class c_2 {
    public final int kind;

    public c_2(int kind) {
        this.kind = kind;
    }
}
