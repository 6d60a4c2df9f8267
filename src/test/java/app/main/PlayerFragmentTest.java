/*
 * Tests PlayerFragment as opened by PlayerTestBase.open, with a real ExoPlayer running under
 * Robolectric. Robolectric offers no decoders, so the test that must reach STATE_READY first
 * registers one with addAvcDecoder. The @After method clears MediaCodecUtil's cache so later tests
 * do not see it. Tests that only need a live player call playStalled, which points the channel at
 * a socket that never answers. Orientation requests only change the configuration once
 * turnAsRequested applies them.
 */
package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaCodecInfo.CodecProfileLevel;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.eldatec.streamz.Models.ChannelsModel;
import com.eldatec.streamz.R;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.api.TrackSelectionDialog;

@RunWith(RobolectricTestRunner.class)
public class PlayerFragmentTest extends PlayerTestBase {

    /** An H.264 decoder for this test's run only: Robolectric's device has no codecs. */
    static void addAvcDecoder() {
        // Describes a decoder for H.264 Baseline at level 3.1 and no color formats, registered
        // under the name "test.avc".
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_VIDEO_AVC);
        CodecProfileLevel level = new CodecProfileLevel();
        level.profile = CodecProfileLevel.AVCProfileBaseline;
        level.level = CodecProfileLevel.AVCLevel31;
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("test.avc")
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format)
                        .setProfileLevels(new CodecProfileLevel[] {level}).setColorFormats(new int[0]).build()).build());
        // Robolectric's CodecConfig gives the input and output buffer sizes, and the lambda copies
        // each input buffer to the output unchanged.
        ShadowMediaCodec.addDecoder("test.avc", new ShadowMediaCodec.CodecConfig(10000, 10000, (in, out) -> out.put(in)));
        // ExoPlayer caches decoder queries, so the cache is cleared for it to see the new codec.
        MediaCodecUtil.clearDecoderInfoCache();
    }

    @After
    public void forgetDecoders() {
        // Robolectric's codec list is set up fresh for each test while ExoPlayer's cache is
        // static; clearing it keeps "test.avc" from outliving the test that added it.
        MediaCodecUtil.clearDecoderInfoCache();
    }

    @Test
    public void fileChannelGetsReadyAndTheQualityDialogListsItsTrack() {
        addAvcDecoder();
        PlayerFragment f = open("classic-film", 0);
        // STATE_READY is only reached with the decoder added above.
        waitFor(() -> f.player != null && f.player.getPlaybackState() == Player.STATE_READY);
        touch(activity, f.binding.displayView.findViewById(R.id.quality), 0);
        // The quality button shows a TrackSelectionDialog as a fragment; get() fails the test if
        // none was added.
        TrackSelectionDialog dialog = (TrackSelectionDialog) activity.getSupportFragmentManager().getFragments().stream()
                .filter(d -> d instanceof TrackSelectionDialog).findFirst().get();
        ViewGroup tracks = (ViewGroup) dialog.tabFragments.valueAt(0).getView();
        // The last row of the first tab is the file's video track, listed by width and height.
        View track = tracks.getChildAt(tracks.getChildCount() - 1);
        assertEquals("64 × 36", ((TextView) track).getText().toString());
        assertTrue(track.isEnabled());
    }

    @Test
    public void directChannelShowsDetailsRelatedAndPlaysItsUrl() {
        PlayerFragment f = open("world-news", 0);
        assertEquals("World News", ((TextView) f.contentsBinding.titleView).getText().toString());
        assertEquals("News", f.contentsBinding.textView.getText().toString());
        assertEquals("World News", f.binding.textView.getText().toString());
        List<String> related = new ArrayList<>();
        for (ChannelsModel c : f.relatedAdapter.channels) related.add(c.getSlug());
        // The related list is the News category without world-news itself, in the same order as
        // the category screen.
        assertEquals(Arrays.asList("city-news", "news-24", "web-tv"), related);
        assertEquals(Uri.parse(server.baseUrl() + "files/live/world-news.m3u8"),
                f.player.getCurrentMediaItem().playbackProperties.uri);

        // buildMediaSource chooses by the URI: .m3u8 gives HLS, .mpd DASH, .ism/Manifest Smooth
        // Streaming, anything else a progressive source; the .invalid host is never contacted,
        // since nothing is played.
        assertTrue(f.buildMediaSource(Uri.parse("https://h.invalid/a/index.m3u8")) instanceof HlsMediaSource);
        assertTrue(f.buildMediaSource(Uri.parse("https://h.invalid/a/manifest.mpd")) instanceof DashMediaSource);
        assertTrue(f.buildMediaSource(Uri.parse("https://h.invalid/a/Manifest.ism/Manifest")) instanceof SsMediaSource);
        assertTrue(f.buildMediaSource(Uri.parse("https://h.invalid/a/film.mp4")) instanceof ProgressiveMediaSource);
    }

    @Test
    public void controlsActOnThePlayerAndViews() {
        PlayerFragment f = open("classic-film", 0);
        playStalled(f);
        PlayerView playerView = (PlayerView) f.binding.displayView;

        f.binding.playPauseButton.performClick();
        assertFalse(f.player.getPlayWhenReady());
        f.binding.playPauseButton.performClick();
        assertTrue(f.player.getPlayWhenReady());

        // Each tap moves to the next resize mode in this order: fill, zoom, then fit.
        int[] modes = {AspectRatioFrameLayout.RESIZE_MODE_FILL, AspectRatioFrameLayout.RESIZE_MODE_ZOOM,
                AspectRatioFrameLayout.RESIZE_MODE_FIT};
        for (int mode : modes) {
            f.adjustButton.performClick();
            assertEquals(mode, playerView.getResizeMode());
        }

        // Mute sets the music stream to 0, and unmuting brings back the 5 it had before.
        f.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        f.muteButton.performClick();
        assertEquals(0, f.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        f.muteButton.performClick();
        assertEquals(5, f.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

        // The height is saved to show that leaving fullscreen restores it; in fullscreen it is -1,
        // the layout value for match parent.
        int height = f.motionController.layout.mHeight;
        f.fullScreenButton.performClick();
        assertTrue(f.isFullscreen);
        assertEquals(-1, f.motionController.layout.mHeight);
        assertEquals(View.VISIBLE, f.volumeBrightnessLayout.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        f.fullScreenButton.performClick();
        assertFalse(f.isFullscreen);
        assertEquals(height, f.motionController.layout.mHeight);
        assertEquals(View.GONE, f.volumeBrightnessLayout.getVisibility());

        f.binding.closeButton.performClick();
        // Closing is finished by posted work, so the looper is idled before checking the player,
        // instance and fragment.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(PlayerFragment.instance);
        assertNull(f.player);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("playerFrag"));
    }

    @Test
    public void loadErrorShowsRetryAndRetryRebuildsThePlayer() {
        PlayerFragment f = open("world-news", 0);
        // The world-news stream fails to load here; the error releases the player and shows the
        // retry layout.
        waitFor(() -> f.hasError);
        assertNull(f.player);
        assertEquals(View.VISIBLE, f.retryLayout.getVisibility());
        // Retry hides the layout and builds a new player.
        f.retryButton.performClick();
        assertEquals(View.GONE, f.retryLayout.getVisibility());
        assertNotNull(f.player);
    }

    @Test
    public void fallingBehindTheLiveWindowReleasesTheOldPlayerForTheNewOne() {
        PlayerFragment f = open("classic-film", 0);
        playStalled(f);
        SimpleExoPlayer old = f.player;
        boolean[] released = {false};
        // Records whether the old player is released, since its reference is kept here after the
        // fragment replaces it.
        old.addAnalyticsListener(new AnalyticsListener() {
            public void onPlayerReleased(EventTime eventTime) {
                released[0] = true;
            }
        });
        // Calls the fragment's listener directly with the error ExoPlayer reports for a stream
        // that fell behind the live window.
        f.new PlayerEventListener().onPlayerError(ExoPlaybackException.createForSource(new BehindLiveWindowException()));
        // The rebuild is posted, so the looper runs it before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(released[0]);
        assertNotNull(f.player);
        assertNotSame(old, f.player);
    }

    @Test
    public void relatedChannelTapReloadsThePlayer() {
        PlayerFragment f = open("world-news", 0);
        RecyclerView list = (RecyclerView) f.contentsBinding.relatedList;
        // The related list is measured and laid out by hand at 1080 × 1920 so that position 0 has
        // a view holder to tap.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Loading the new channel is asynchronous; slug changes first and loaded marks the end.
        waitFor(() -> "city-news".equals(f.slug) && f.loaded);
        assertEquals("City News", f.channel.getTitle());
        assertEquals(Uri.parse("https://streams.invalid/city/index.m3u8"),
                f.player.getCurrentMediaItem().playbackProperties.uri);
    }

    @Test
    public void backgroundReleasesAndForegroundRebuilds() {
        PlayerFragment f = open("classic-film", 0);
        playStalled(f);
        // What the process lifecycle tells its observers when the app leaves and comes back
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        // The process lifecycle is brought to RESUMED first, so ON_PAUSE is dispatched as a real
        // step down rather than as a move up to STARTED.
        process.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        process.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        assertNull(f.player);
        assertTrue(activity.pausedByBackground);
        process.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        assertNotNull(f.player);
        assertFalse(f.hasError);
        // Takes the process lifecycle down to CREATED once the checks are done.
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    @Test
    public void fullscreenTurnsToLandscapeKeepingTheActivityAndItsPlayer() {
        PlayerFragment f = open("classic-film", 0);
        playStalled(f);
        Player player = f.player;
        f.fullScreenButton.performClick();
        turnAsRequested();
        // The same activity instance means the configuration change did not recreate it, so the
        // fragment and its player survive the turn.
        assertSame(activity, controller.get());
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, activity.getResources().getConfiguration().orientation);
        assertSame(f, PlayerFragment.instance);
        assertSame(player, f.player);
        assertTrue(f.isFullscreen && player.getPlayWhenReady());

        f.fullScreenButton.performClick();
        turnAsRequested();
        assertSame(activity, controller.get());
        assertEquals(Configuration.ORIENTATION_PORTRAIT, activity.getResources().getConfiguration().orientation);
        assertSame(player, f.player);
        assertFalse(f.isFullscreen);
    }

    @Test
    public void fullscreenDragsSetBrightnessAndVolumeAndTapsReachTheControls() {
        PlayerFragment f = open("classic-film", 0);
        playStalled(f);
        f.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
        // The player's expand animation has run (no frames are drawn here to drive it)
        f.motionLayout.setProgress(1f);
        f.fullScreenButton.performClick();
        turnAsRequested();
        ((PlayerView) f.binding.displayView).hideController();
        shadowOf(Looper.getMainLooper()).idle();

        // Dragging up by half the layout's height raises brightness above 0.5 and shows the
        // brightness box with a percentage.
        touch(activity, f.brightnessLayout, f.brightnessLayout.getHeight() / 2f);
        assertTrue(activity.getWindow().getAttributes().screenBrightness > 0.5f);
        assertTrue(f.brightnessBox.isShown() && f.brightnessBox.getWidth() > 0);
        assertTrue(f.brightnessText.getText().toString().matches("\\d+%"));
        touch(activity, f.volumeLayout, f.volumeLayout.getHeight() / 2f);
        // The volume drag likewise raises the music stream above the 2 set before.
        assertTrue(f.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) > 2);
        assertTrue(f.volumeBox.isShown() && f.volumeBox.getWidth() > 0);
        assertTrue(f.volumeText.getText().toString().matches("\\d+%"));

        // A tap (no movement) on the volume layout brings the controls back instead of changing
        // volume.
        touch(activity, f.volumeLayout, 0);
        assertTrue(f.controlView.isVisible());
        touch(activity, f.fullScreenButton, 0);
        assertFalse(f.isFullscreen);
    }

    /** What the system does on the activity's orientation request: the screen turns. */
    private void turnAsRequested() {
        // The qualifiers follow the requested orientation, and configurationChange then applies
        // them to the activity.
        boolean land = activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        RuntimeEnvironment.setQualifiers(land ? "+land" : "+port");
        controller.configurationChange();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
