// Stand-in for PRDownloader's progress listener: bytes written so far and the total (-1 if unknown).
package j2;

public interface OnProgressListener {
    void a(long current, long total);
}
