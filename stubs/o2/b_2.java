// Stand-in for PRDownloader's request queue (o2.b_2): the live requests by id and a sequence counter.
package o2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import q2.a_2;

public final class b_2 {
    private static final b_2 INSTANCE = new b_2();
    public final Map<Integer, a_2> a = new ConcurrentHashMap<>();
    public final AtomicInteger b = new AtomicInteger();

    public static b_2 a() {
        return INSTANCE;
    }
}
