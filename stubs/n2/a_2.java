// Stand-in for PRDownloader's HTTP client (n2.a_2): opens a GET from a byte offset (Range on resume).
package n2;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public final class a_2 {
    public HttpURLConnection a(String url, long from, o2.a_2 config) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setReadTimeout(config.a);
        connection.setConnectTimeout(config.b);
        if (config.c != null) {
            connection.setRequestProperty("User-Agent", config.c);
        }
        if (from > 0) {
            connection.setRequestProperty("Range", "bytes=" + from + "-");
        }
        return connection;
    }
}
