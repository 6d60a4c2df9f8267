/*
 * WebView client that watches a page for stream requests on behalf of a player fragment. Any
 * request whose URL contains m3u8 is posted to the UI thread as an EventRunnable, which takes over
 * that request. A finished page and a load error each post a ControlsRunnable that shows the
 * fragment's content.
 */
package app.main;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class StreamWebViewClient extends WebViewClient {
    public final PlayerFragment owner;
    public final WebView view;

    public StreamWebViewClient(PlayerFragment playerFragment, WebView webView) {
        super();
        this.owner = playerFragment;
        this.view = webView;
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        owner.requireActivity().runOnUiThread(new ControlsRunnable(this, 0));
        super.onPageFinished(webView, str);
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        owner.requireActivity().runOnUiThread(new ControlsRunnable(this, 1));
        super.onReceivedError(webView, webResourceRequest, webResourceError);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        // shouldInterceptRequest is called off the UI thread, so the handoff goes through
        // runOnUiThread. The request itself is still passed on unchanged. Several m3u8 requests
        // can post several runnables.
        if (webResourceRequest.getUrl().toString().contains("m3u8")) {
            owner.requireActivity().runOnUiThread(new EventRunnable(this, webResourceRequest, this.view));
        }
        return super.shouldInterceptRequest(webView, webResourceRequest);
    }
}
