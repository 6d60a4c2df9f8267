// Stand-in for PRDownloader's download listener: the file is complete, or the download failed.
package j2;

public interface OnDownloadListener {
    void a();

    void b(Exception error);
}
