/*
 * Tests how PlayerFragment gets a stream link for each channel type passed to openPlayerFragment,
 * using the links served by the ApiServer. Types 1, 2, 4 and 5 go through open() and the resolved
 * channel URL is compared with what the player plays. Type 6 drives a StreamWebViewClient with
 * hand-built requests, and the last test calls the source and link failure callbacks directly.
 */
package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class StreamSourceTest extends PlayerTestBase {

    @Test
    public void type1TakesItsLinkFromGetPhp() {
        PlayerFragment f = open("news-24", 1);
        // Only the prefix is fixed; the token value after it is not checked.
        assertTrue(f.channel.getUrl(), f.channel.getUrl().startsWith(server.baseUrl() + "files/live/news-24.m3u8?token="));
        // The player plays the resolved link, not the channel's first URL.
        assertEquals(Uri.parse(f.channel.getUrl()), f.player.getCurrentMediaItem().playbackProperties.uri);
    }

    @Test
    public void type2TakesItsLinkFromAbPhp() {
        PlayerFragment f = open("goal-tv", 2);
        assertTrue(f.channel.getUrl(), f.channel.getUrl().startsWith(server.baseUrl() + "files/live/goal-tv.m3u8?token="));
    }

    @Test
    public void type4PicksTheRedListEntryNamedAfterTheTitle() {
        PlayerFragment f = open("red-movies", 4);
        assertEquals(server.baseUrl() + "files/live/red-movies.m3u8", f.channel.getUrl());
    }

    @Test
    public void type5AsksTheTokenServiceAndPlaysTheLinkMadeFromItsAnswer() {
        PlayerFragment f = open("gamer-live", 5);
        // The stand-in answers token {"channel":"gamerlive"} and a 16-digit sig
        assertTrue(f.channel.getUrl(), f.channel.getUrl().matches(Pattern.quote(server.baseUrl()
                + "files/live/gamerlive.m3u8?token=%7B%22channel%22%3A%22gamerlive%22%7D&sig=") + "[0-9a-f]{16}"));
        // The player is handed the link exactly as built, query included.
        assertEquals(Uri.parse(f.channel.getUrl()), f.player.getCurrentMediaItem().playbackProperties.uri);
    }

    @Test
    public void type6CapturesTheFirstM3u8Request() {
        // Opened directly rather than through open(), since type 6 only counts as loaded once the
        // web client captures a stream.
        activity.openPlayerFragment("web-tv", 6);
        waitFor(() -> PlayerFragment.instance != null && PlayerFragment.instance.channel != null);
        PlayerFragment f = PlayerFragment.instance;
        // A fresh client on its own WebView receives the requests below as the page would make
        // them.
        StreamWebViewClient client = new StreamWebViewClient(f, new WebView(activity));
        client.shouldInterceptRequest(client.view, request("http://127.0.0.1/web/style.css"));
        // A stylesheet request leaves the channel on the page URL.
        assertEquals(server.baseUrl() + "files/web/player.html", f.channel.getUrl());
        client.shouldInterceptRequest(client.view, request("http://127.0.0.1/hls/live.m3u8?k=1"));
        // The first .m3u8 request becomes the channel URL, query included.
        assertEquals("http://127.0.0.1/hls/live.m3u8?k=1", f.channel.getUrl());
        // The request's Referer header is copied to the player's HTTP factory, so stream requests
        // carry it too.
        assertEquals("https://tvportal.example/", f.httpFactory.getDefaultRequestProperties().getSnapshot().get("Referer"));
        assertTrue(f.loaded);
    }

    @Test
    public void sourceAndLinkFailuresReopenThePlayerThroughMainActivity() {
        PlayerFragment f = open("classic-film", 0);
        // A source failure releases the player, marks the activity not to resume it, and shows the
        // activity's error layout.
        new SourceCallback(f).onFailure(1);
        assertNull(f.player);
        assertTrue(activity.suppressPlayerResume);
        assertEquals(View.VISIBLE, activity.mainBinding.errorLayout.root.getVisibility());

        // A new player is built and the error layout is hidden, so the checks below show what the
        // link failure itself does.
        f.showContent();
        activity.mainBinding.errorLayout.root.setVisibility(View.GONE);
        new LinkCallback(f).onFailure(3);
        assertNull(f.player);
        assertEquals(View.VISIBLE, activity.mainBinding.errorLayout.root.getVisibility());
    }

    /**
     * Builds a minimal GET request, not for the main frame, whose Referer header is the value the
     * type 6 test expects to find in httpFactory.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.singletonMap("Referer", "https://tvportal.example/"); }
        };
    }
}
