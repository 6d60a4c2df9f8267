/*
 * A single Runnable type carries one of six deferred actions, chosen by the kind code each
 * constructor sets and dispatched by the switch in run. Each constructor stores its three
 * arguments in the shared target, argument and extra fields, and run casts them back to the types
 * that match kind. Kind 0 takes over a stream request caught by the web view client: it copies the
 * request headers into a fresh HTTP data source factory, points the channel at the request URL,
 * shows content and tears down the web view. The other kinds forward a player or config event to
 * its dispatcher or listener.
 */
package app.main;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.gms.common.util.BiConsumer;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;

import java.util.regex.Pattern;

public final class EventRunnable implements Runnable {
    /**
     * Selects the case in run. Each constructor fixes it, and the stored objects must have the
     * types that case casts to, or run throws ClassCastException.
     */
    public final int kind;
    public final Object target;
    public final Object argument;
    public final Object extra;

    /**
     * Kind 0, posted from shouldInterceptRequest when a request URL contains m3u8.
     */
    public EventRunnable(StreamWebViewClient streamWebViewClient, WebResourceRequest webResourceRequest, WebView webView) {
        this.kind = 0;
        this.target = streamWebViewClient;
        this.argument = webResourceRequest;
        this.extra = webView;
    }

    /**
     * Kind 5, which has no case of its own and is handled by the default branch of run.
     */
    public EventRunnable(BiConsumer biConsumer, String str, ConfigContainer configContainer) {
        this.kind = 5;
        this.target = biConsumer;
        this.argument = str;
        this.extra = configContainer;
    }

    /**
     * Kind 1 forwards an audio input format change, together with its decoder reuse evaluation, to
     * the audio dispatcher.
     */
    public EventRunnable(AudioRendererEventListener.EventDispatcher eventDispatcher, Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
        this.kind = 1;
        this.target = eventDispatcher;
        this.argument = format;
        this.extra = decoderReuseEvaluation;
    }

    /**
     * Kind 2 reports a DRM session manager error to a single listener.
     */
    public EventRunnable(DrmSessionEventListener.EventDispatcher eventDispatcher, DrmSessionEventListener drmSessionEventListener, Exception exc) {
        this.kind = 2;
        this.target = eventDispatcher;
        this.argument = drmSessionEventListener;
        this.extra = exc;
    }

    public EventRunnable(MediaSourceEventListener.EventDispatcher eventDispatcher, MediaSourceEventListener mediaSourceEventListener, MediaLoadData mediaLoadData) {
        this.kind = 3;
        this.target = eventDispatcher;
        this.argument = mediaSourceEventListener;
        this.extra = mediaLoadData;
    }

    /**
     * Kind 4 is the video counterpart of kind 1.
     */
    public EventRunnable(VideoRendererEventListener.EventDispatcher eventDispatcher, Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
        this.kind = 4;
        this.target = eventDispatcher;
        this.argument = format;
        this.extra = decoderReuseEvaluation;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                StreamWebViewClient streamWebViewClient = (StreamWebViewClient) this.target;
                WebResourceRequest webResourceRequest = (WebResourceRequest) this.argument;
                WebView webView = (WebView) this.extra;

                // A new factory replaces any earlier one, so headers from an older request do not
                // carry over. Cross-protocol redirects are allowed so that a hop between http and
                // https still loads.
                PlayerFragment playerFragment = streamWebViewClient.owner;
                DefaultHttpDataSource.Factory factory = new DefaultHttpDataSource.Factory();
                factory.setAllowCrossProtocolRedirects(true);
                playerFragment.httpFactory = factory;
                // The intercepted request's headers become the defaults for every request this
                // factory makes, so the player sends what the page sent.
                playerFragment.httpFactory.setDefaultRequestProperties(webResourceRequest.getRequestHeaders());

                playerFragment.channel.setUrl(webResourceRequest.getUrl().toString());
                playerFragment.showContent();
                // The web view is stopped and destroyed only after the URL has been captured, so
                // it makes no further requests. It must not be used after this point.
                webView.stopLoading();
                webView.destroy();
                break;
            case 1:
                AudioRendererEventListener.EventDispatcher eventDispatcher = (AudioRendererEventListener.EventDispatcher) this.target;
                Format format = (Format) this.argument;
                DecoderReuseEvaluation decoderReuseEvaluation = (DecoderReuseEvaluation) this.extra;
                eventDispatcher.inputFormatChanged(format, decoderReuseEvaluation);
                break;
            case 2:
                DrmSessionEventListener.EventDispatcher eventDispatcher2 = (DrmSessionEventListener.EventDispatcher) this.target;
                DrmSessionEventListener drmSessionEventListener = (DrmSessionEventListener) this.argument;
                Exception exc = (Exception) this.extra;
                // Passes the dispatcher's window index and period along with the exception to the listener.
                drmSessionEventListener.onDrmSessionManagerError(eventDispatcher2.windowIndex, eventDispatcher2.mediaPeriodId, exc);
                break;
            case 3:
                MediaSourceEventListener.EventDispatcher eventDispatcher3 = (MediaSourceEventListener.EventDispatcher) this.target;
                MediaSourceEventListener mediaSourceEventListener = (MediaSourceEventListener) this.argument;
                MediaLoadData mediaLoadData = (MediaLoadData) this.extra;
                // Passes the dispatcher's window index and period along with the load data to the listener.
                mediaSourceEventListener.onDownstreamFormatChanged(eventDispatcher3.windowIndex, eventDispatcher3.mediaPeriodId, mediaLoadData);
                break;
            case 4:
                VideoRendererEventListener.EventDispatcher eventDispatcher4 = (VideoRendererEventListener.EventDispatcher) this.target;
                Format format2 = (Format) this.argument;
                DecoderReuseEvaluation decoderReuseEvaluation2 = (DecoderReuseEvaluation) this.extra;
                eventDispatcher4.inputFormatChanged(format2, decoderReuseEvaluation2);
                break;
            // Every kind other than 0 to 4 lands here, and in practice that is only kind 5 from
            // the config constructor.
            default:
                BiConsumer biConsumer = (BiConsumer) this.target;
                String str = (String) this.argument;
                ConfigContainer configContainer = (ConfigContainer) this.extra;
                Pattern pattern = ConfigGetParameterHandler.e;
                biConsumer.accept(str, configContainer);
                break;
        }
    }
}
