// Stand-in for PRDownloader's DownloadRequest (q2.a_2): url a, folder b, file c, listeners k/l/m, id n, status o.
package q2;

import java.util.concurrent.Future;

public final class a_2 {
    public final String a;
    public final String b;
    public final String c;
    public int d;
    public Future<?> e;
    public j2.OnDownloadListener k;
    public j2.b_2 l;
    public j2.OnProgressListener m;
    public int n;
    public volatile int o;

    public a_2(d_2 builder) {
        a = builder.a;
        b = builder.b;
        c = builder.c;
    }
}
