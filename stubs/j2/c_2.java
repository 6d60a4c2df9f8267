// Stand-in for PRDownloader (its entry point, shrunk to j2.c_2): the status of a download by id.
package j2;

import q2.a_2;

public final class c_2 {
    public static final int UNKNOWN = 0;
    public static final int QUEUED = 1;
    public static final int RUNNING = 2;
    public static final int PAUSED = 3;
    public static final int COMPLETED = 4;
    public static final int FAILED = 6;

    // A request still in the queue reports its own status; a finished or unknown id reports UNKNOWN.
    public static int a(int downloadId) {
        a_2 request = o2.b_2.a().a.get(downloadId);
        return request == null ? UNKNOWN : request.o;
    }
}
