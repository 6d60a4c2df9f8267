// Stand-in for PRDownloader's DownloadRunnable (o2.c_2): fetches into "<file>.temp", resuming from its length.
package o2;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public final class c_2 implements Runnable {
    private final Handler main = new Handler(Looper.getMainLooper());
    public final q2.a_2 request;

    public c_2(q2.a_2 request) {
        this.request = request;
    }

    // One runnable at a time per request: a resumed one waits until the paused one has stopped.
    @Override
    public void run() {
        synchronized (request) {
            download();
        }
    }

    private void download() {
        q2.a_2 r = request;
        if (r.o != j2.c_2.QUEUED) {
            return;
        }
        r.o = j2.c_2.RUNNING;
        if (r.l != null) {
            main.post(r.l::a);
        }
        File temp = new File(r.b, r.c + ".temp");
        File target = new File(r.b, r.c);
        HttpURLConnection connection = null;
        try {
            long done = temp.exists() ? temp.length() : 0;
            a_2 settings = a_2.f;
            connection = settings.d.a(r.a, done, settings);
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                done = 0; // the server sent the whole file: start over
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("HTTP " + code);
            }
            long length = connection.getContentLengthLong();
            long total = length < 0 ? -1 : done + length;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp, done > 0)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (r.o != j2.c_2.RUNNING) {
                        return; // paused: keep the partial file for a resume
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    long current = done;
                    if (r.m != null) {
                        main.post(() -> r.m.a(current, total));
                    }
                }
            }
            if (r.o != j2.c_2.RUNNING) {
                return;
            }
            target.delete();
            if (!temp.renameTo(target)) {
                throw new IOException("Cannot rename " + temp);
            }
            finish(j2.c_2.COMPLETED, null);
        } catch (IOException e) {
            finish(j2.c_2.FAILED, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void finish(int status, Exception error) {
        q2.a_2 r = request;
        r.o = status;
        b_2.a().a.remove(r.n, r);
        if (r.k != null) {
            main.post(() -> {
                if (error == null) {
                    r.k.a();
                } else {
                    r.k.b(error);
                }
            });
        }
    }
}
