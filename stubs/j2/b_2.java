// Stand-in for PRDownloader's start-or-resume listener (j2.b_2): told when a download (re)starts.
package j2;

public interface b_2 {
    default void a() {
    }
}
