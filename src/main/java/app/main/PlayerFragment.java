/*
 * A video player screen inside a collapsible motion layout. loadChannel asks the server for a
 * channel's metadata, fills the info panel, the ads and the related-channels grid, and then
 * branches on the channel type. Some types go straight to showContent; others first resolve the
 * playable link through callback classes such as SourceCallback, RedListCallback, TokenCallback
 * and StreamWebViewClient. showContent releases any old player and calls initializePlayer, which
 * builds a fresh ExoPlayer and track selector around the source picked by buildMediaSource.
 * Fullscreen mode adds swipe strips that change the music stream volume and the window brightness.
 * The static instance field lets other classes reach the live fragment.
 */
package app.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.eldatec.streamz.Activates.MainActivity;
import com.eldatec.streamz.App;
import com.eldatec.streamz.Models.Channel;
import com.eldatec.streamz.Models.ChannelsModel;
import com.eldatec.streamz.Models.Json;
import com.eldatec.streamz.R;
import com.eldatec.streamz.SingleViewTouchableMotionLayout;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.EventLogger;
import com.google.android.exoplayer2.util.Util;
import com.google.gson.Gson;
import com.google.gson.internal.Primitives;
import com.unity3d.ads.UnityAds;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.ApiClient;
import app.api.ApiService;
import app.api.TrackSelectionCallback;
import app.api.TrackSelectionDialog;
import app.databinding.PlayerBinding;
import app.helpers.RewardLoadListener;
import app.helpers.RewardShowListener;
import helpers.SpacingDecoration;
import app.ui.ChannelAdapter;

/**
 * onClick handles every controller button. Helper classes such as PlayerSetupRunnable,
 * GestureTouchListener and the request callbacks are built with this fragment, and its state is
 * held in public fields they can reach.
 */
public class PlayerFragment extends Fragment implements View.OnClickListener {
    /**
     * enterFullscreen writes -1 into its layout height and exitFullscreen writes back
     * savedOrientation, so it must be set before either fullscreen method runs.
     */
    public androidx.constraintlayout.widget.ConstraintSet.Constraint motionController;
    public ImageView brightnessIcon, volumeIcon;
    /**
     * Built only for type 3 channels in initializePlayer; onPlayerError sets it again as the media
     * source when a type 3 stream fails with a 403 message.
     */
    public ConcatenatingMediaSource concatSource ;
    public TextView brightnessText, volumeText;
    public LinearLayout brightnessBox, volumeBox;
    public FrameLayout overlayFrame;
    public View shutterView;
    public Button retryButton;
    public PlayerControlView controlView;
    public LinearLayout retryLayout;
    public ImageView fullScreenButton, adjustButton;
    /**
     * Null after releasePlayer; every method that builds or drops the player goes through
     * initializePlayer or releasePlayer.
     */
    public SimpleExoPlayer player;
    public GestureDetector gestureDetector;
    public ImageButton muteButton, castButton;
    /**
     * resetOverlays posts these one second after a tap so the volume or brightness box disappears
     * shortly after the gesture ends.
     */
    public Runnable hideVolumeRunnable, hideBrightnessRunnable;
    public Channel channel;
    public Runnable hideControlsRunnable;
    public DefaultDataSourceFactory dataSourceFactory;
    public ProgressBar progressBar;
    /**
     * True between the STATE_BUFFERING and STATE_READY callbacks of PlayerEventListener.
     */
    public boolean buffering = false;
    public LinearLayout volumeLayout, brightnessLayout;
    public PlayerBinding binding;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the fragment; it carries the delayed hide runnables.
     */
    public final Handler handler = new Handler();
    /**
     * Defaults to false. It gates enterFullscreen, the back button, and whether the buffering
     * spinner follows playback state.
     */
    public boolean isTablet;
    /**
     * Both gesture listeners check this, so the swipe strips do nothing once fullscreen has been
     * left, even though their touch listeners stay attached.
     */
    public boolean isFullscreen = false;
    public AudioManager audioManager;
    public DefaultTrackSelector trackSelector ;
    /**
     * Set by the last branch of onPlayerError before releasePlayer, which then shows the retry
     * layout; initializePlayer clears it.
     */
    public boolean hasError = false;
    public LinearLayout volumeBrightnessLayout;
    public Uri videoUri;
    /**
     * Cycles 0, 1, 2, 0 through the adjust button: 0 is fit, 1 is fill and 2 is zoom.
     */
    public int resizeMode = 0;
    public ChannelAdapter relatedAdapter;
    /**
     * Restored as the motion controller's height in exitFullscreen, despite the name.
     */
    public int savedOrientation;
    public PlayerBinding contentsBinding;
    @SuppressLint("StaticFieldLeak")
    public static PlayerFragment instance;
    public ApiService apiClient;
    /**
     * Set when the track dialog opens so further quality taps are ignored; the dialog is given a
     * PlayerDismissListener built on this fragment.
     */
    public boolean qualityDialogShown = false;
    public String slug;
    public ApiClient channelRequest;
    /**
     * Set to true by loadChannel and cleared on the first STATE_READY after a slug is known.
     */
    public boolean firstLoad = true;
    /**
     * Kept so fetchChannel and the certificate-error path of onPlayerError can pass the same
     * source type back to MainActivity.openPlayer.
     */
    public int sourceType;
    public boolean loaded = false;
    /**
     * Replaced in onCreate by the maximum of STREAM_MUSIC; 15 only holds before that runs.
     */
    public int maxVolume = 15;
    /**
     * Volume restored on unmute. It stays 7 until a mute has captured the real stream volume.
     */
    public int savedVolume = 7;
    /**
     * -1 means no brightness swipe is in progress. adjustBrightness reads the window value when it
     * is negative, and resetOverlays puts it back to -1.
     */
    public float brightnessLevel = -1;
    /**
     * Captured from the window in onViewCreated and written back in closePlayer. A window that
     * follows the system setting reports -1 here, so restoring it hands brightness back to the
     * system.
     */
    public float originalBrightness = 0.5f;
    public SingleViewTouchableMotionLayout motionLayout;
    public boolean muted = false;
    /**
     * Same -1 convention as brightnessLevel, but for the stream volume captured at the start of a
     * volume swipe.
     */
    public int startVolume = -1;
    /**
     * Replaced by initializePlayer only for channels whose type is not 6; for type 6 whatever
     * value it already holds is passed to the data source factory.
     */
    public HttpDataSource.Factory httpFactory;
    /**
     * Turns vertical swipes on the volume strip into STREAM_MUSIC changes while fullscreen; single
     * taps toggle the controller.
     */
    public class VolumeGestureListener extends GestureDetector.SimpleOnGestureListener {
        public boolean touchStarted;

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return true;
        }

        /**
         * A shown controller gets a three second auto-hide timeout each time it is revealed.
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (controlView.isVisible()) {
                controlView.hide();
            } else {
                controlView.show();
                ((PlayerView) binding.displayView).setControllerShowTimeoutMs(3000);
            }
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Reset touchStarted for new touch event
            touchStarted = true;
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            try {
                if (isFullscreen) {
                    e1.getX();
                    // Y grows downward on screen, so this is positive when the finger moves up and
                    // volume rises.
                    float y1 = e1.getY() - e2.getY();
                    e2.getX();

                    if (touchStarted) {
                        touchStarted = false;
                    }

                    // Normalised by the player height, so a drag over the full height equals 1.0.
                    // With a 1080 px view and a 270 px upward drag this is 0.25, which
                    // adjustVolume turns into int(0.25 × 15) = 3 extra steps when the maximum is
                    // 15.
                    float touchDistanceY = y1 / ((PlayerView) binding.displayView).getHeight();
                    // Only one of the two feedback boxes is visible at a time.
                    brightnessBox.setVisibility(View.GONE);
                    volumeBox.setVisibility(View.VISIBLE);

                    adjustVolume(PlayerFragment.this, touchDistanceY);
                }
            } catch (Exception ignored) {
            }
            return true;
        }
    }
    /**
     * Same drag handling as VolumeGestureListener but applied to window brightness. A tap also
     * calls resetOverlays, and a scroll failure toggles the controller instead of being swallowed.
     */
    public class BrightnessGestureListener extends GestureDetector.SimpleOnGestureListener {
        public boolean touchStarted;

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (controlView.isVisible()) {
                controlView.hide();
            } else {
                controlView.show();
                ((PlayerView) binding.displayView).setControllerShowTimeoutMs(3000);
            }
            // Clears both start values so the next swipe re-reads them, and schedules any visible
            // feedback box to hide.
            resetOverlays();
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            touchStarted = true;
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            try {
                if (isFullscreen) {
                    e1.getX();
                    float y1 = e1.getY() - e2.getY();
                    e2.getX();

                    if (touchStarted) {
                        touchStarted = false;
                    }

                    // adjustBrightness adds this straight onto the 0 to 1 brightness, so a
                    // half-height upward swipe raises brightness by 0.5 before clamping.
                    float touchDistanceY = y1 / ((PlayerView) binding.displayView).getHeight();
                    volumeBox.setVisibility(View.GONE);
                    brightnessBox.setVisibility(View.VISIBLE);
                    adjustBrightness(PlayerFragment.this, touchDistanceY);
                }
                return true;
            } catch (Exception e) {
                // On failure fall back to toggling the controller
                if (controlView.isVisible()) {
                    controlView.hide();
                } else {
                    controlView.show();
                    ((PlayerView) binding.displayView).setControllerShowTimeoutMs(3000);
                }
                return true;
            }
        }
    }
    /**
     * Reports every single tap as consumed without acting on it.
     */
    public static class SingleTapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Published before the view exists; callers reaching the fragment this early find its view
        // fields still null.
        instance = this;

         audioManager = (AudioManager) requireActivity().getSystemService(Context.AUDIO_SERVICE);
         maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.fragment_player, null, false);
        // i always holds the id of the outer-layout view currently being checked.
        int i = R.id.content;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.content);
        if (constraintLayout != null) {
            i = R.id.full_screen_container;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.full_screen_container);
            if (frameLayout != null) {
                i = R.id.iv_motion_close;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_motion_close);
                if (imageView != null) {
                    i = R.id.iv_motion_play_pause;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_motion_play_pause);
                    if (imageView2 != null) {
                        i = R.id.ly_motion_view;
                        RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.ly_motion_view);
                        if (relativeLayout != null) {
                            i = R.id.playerContents;
                            // This subtree becomes the inner binding; its children are searched
                            // under findViewById, not the root.
                            View findViewById = ViewBindings.findChildViewById(view, R.id.playerContents);
                            if (findViewById != null) {
                                // j plays the same role as i but for views inside playerContents.
                                int j = R.id.AdPlayer;
                                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(findViewById, R.id.AdPlayer);
                                if (linearLayout != null) {
                                    j = R.id.ChannelsDescription;
                                    LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(findViewById, R.id.ChannelsDescription);
                                    if (linearLayout2 != null) {
                                        j = R.id.ad_layout_player_main;
                                        LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(findViewById, R.id.ad_layout_player_main);
                                        if (linearLayout3 != null) {
                                            j = R.id.channelImage;
                                            CircleImageView circleImageView = (CircleImageView) ViewBindings.findChildViewById(findViewById, R.id.channelImage);
                                            if (circleImageView != null) {
                                                j = R.id.channelsCat;
                                                TextView textView = (TextView) ViewBindings.findChildViewById(findViewById, R.id.channelsCat);
                                                if (textView != null) {
                                                    j = R.id.channelsRecycler;
                                                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(findViewById, R.id.channelsRecycler);
                                                    if (recyclerView != null) {
                                                        j = R.id.channelsTitle;
                                                        TextView textView2 = (TextView) ViewBindings.findChildViewById(findViewById, R.id.channelsTitle);
                                                        if (textView2 != null) {
                                                            j = R.id.live;
                                                            LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(findViewById, R.id.live);
                                                            if (linearLayout4 != null) {
                                                                j = R.id.live_txt;
                                                                TextView textView3 = (TextView) ViewBindings.findChildViewById(findViewById, R.id.live_txt);
                                                                if (textView3 != null) {
                                                                    j = R.id.related;
                                                                    TextView textView4 = (TextView) ViewBindings.findChildViewById(findViewById, R.id.related);
                                                                    if (textView4 != null) {
                                                                        j = R.id.relatedView;
                                                                        LinearLayout linearLayout5 = (LinearLayout) ViewBindings.findChildViewById(findViewById, R.id.relatedView);
                                                                        if (linearLayout5 != null) {
                                                                            j = R.id.share_btn_player;
                                                                            ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(findViewById, R.id.share_btn_player);
                                                                            if (imageButton != null) {
                                                                                // The inner binding, rooted at playerContents, is
                                                                                // passed into the outer binding and read back in
                                                                                // onViewCreated as contentsBinding.
                                                                                PlayerBinding PlayerBinding = new PlayerBinding((RelativeLayout) findViewById, linearLayout, linearLayout2, linearLayout3, circleImageView, textView, recyclerView, textView2, linearLayout4, textView3, textView4, linearLayout5, imageButton);
                                                                                i = R.id.player_progress;
                                                                                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.player_progress);
                                                                                if (progressBar != null) {
                                                                                    i = R.id.player_view;
                                                                                    PlayerView playerView = (PlayerView) ViewBindings.findChildViewById(view, R.id.player_view);
                                                                                    if (playerView != null) {
                                                                                        i = R.id.tv_channel_name;
                                                                                        TextView textView5 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_channel_name);
                                                                                        if (textView5 != null) {
                                                                                            // The inflated root must be a
                                                                                            // SingleViewTouchableMotionLayout; it fills two
                                                                                            // slots of the outer binding.
                                                                                            SingleViewTouchableMotionLayout constraintLayout2 = (SingleViewTouchableMotionLayout) view;

                                                                                            i = R.id.videoView;
                                                                                            FrameLayout linearLayout6 = (FrameLayout) ViewBindings.findChildViewById(view, R.id.videoView);
                                                                                            if (linearLayout6 != null) {
                                                                                                i = R.id.viewBackground;
                                                                                                View findViewById2 = ViewBindings.findChildViewById(view, R.id.viewBackground);
                                                                                                if (findViewById2 != null) {
                                                                                                   // The only path that returns. binding is assigned
                                                                                                   // here, and onViewCreated depends on it.
                                                                                                   binding = new PlayerBinding(constraintLayout2, constraintLayout, frameLayout, imageView, imageView2, relativeLayout, PlayerBinding, progressBar, playerView,textView5,constraintLayout2, linearLayout6, findViewById2);
                                                                                                    return constraintLayout2;
                                                                                                }

                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                                // Reached when an outer view checked after the inner
                                                                                // binding is missing; i names it.
                                                                                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // Reached when a view inside playerContents is missing; the name
                                // is resolved from j.
                                throw new NullPointerException("Missing required view with ID: ".concat(findViewById.getResources().getResourceName(j)));
                            }
                        }
                    }
                }
            }
        }
        // Reached when an outer view checked before playerContents is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public void onDestroy() {
        releasePlayer();
         instance = null;
        if(channelRequest != null)channelRequest.cancelRequests();

        if(apiClient != null && apiClient.queue != null) {
            apiClient.queue.cancelAll("specialCall");
        }

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();


        requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        contentsBinding = (PlayerBinding) binding.contents;
        motionLayout = (SingleViewTouchableMotionLayout) binding.root;
        requireActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        originalBrightness = requireActivity().getWindow().getAttributes().screenBrightness;

        // Paired with setBottomPadding(false) in closePlayer.
        if(MainActivity.instance != null)MainActivity.instance.setBottomPadding(true);

        // PlayerSetupRunnable instances are told apart by the integer: 2 and 3 are the ones
        // resetOverlays posts to hide the volume and brightness boxes.
        hideVolumeRunnable = new PlayerSetupRunnable(this,2);
        hideBrightnessRunnable = new PlayerSetupRunnable(this,3);

        ((PlayerView) binding.displayView).requestFocus();
        ((PlayerView) binding.displayView).setKeepContentOnPlayerReset(false);

        // The controller and its buttons live inside the PlayerView, so the buttons are searched
        // within controlView and the overlay views within the root.
        controlView = ((PlayerView) binding.displayView).findViewById(R.id.exo_controller);
        progressBar = ((SingleViewTouchableMotionLayout) binding.root).findViewById(R.id.pb_player);
        retryLayout = ((SingleViewTouchableMotionLayout) binding.root).findViewById(R.id.ly_retry);
        retryButton = ((SingleViewTouchableMotionLayout) binding.root).findViewById(R.id.btn_retry);
        shutterView = ((SingleViewTouchableMotionLayout) binding.root).findViewById(R.id.shutter_view);
        volumeBrightnessLayout = ((SingleViewTouchableMotionLayout) binding.root).findViewById(R.id.ly_bv);
        overlayFrame =  ((SingleViewTouchableMotionLayout) binding.root).findViewById(R.id.frame_bright_volume);
        volumeLayout = ((SingleViewTouchableMotionLayout) binding.root).findViewById(R.id.ly_volume);
        brightnessLayout = ((SingleViewTouchableMotionLayout) binding.root).findViewById(R.id.ly_brightness);
        volumeBox = ((SingleViewTouchableMotionLayout) binding.root).findViewById(R.id.volume_box);
        brightnessBox = ((SingleViewTouchableMotionLayout) binding.root).findViewById(R.id.brightness_box);
        volumeText = ((SingleViewTouchableMotionLayout) binding.root).findViewById(R.id.current_volume);
        brightnessText = ((SingleViewTouchableMotionLayout) binding.root).findViewById(R.id.current_brightness);
        volumeIcon = ((SingleViewTouchableMotionLayout) binding.root).findViewById(R.id.volume_icon);
        brightnessIcon = ((SingleViewTouchableMotionLayout) binding.root).findViewById(R.id.brightness_icon);

        fullScreenButton = controlView.findViewById(R.id.full_screen_btn);
        adjustButton = controlView.findViewById(R.id.adjust_btn);
        muteButton = controlView.findViewById(R.id.iv_mute);
        castButton = controlView.findViewById(R.id.cast);

        controlView.findViewById(R.id.player_back).setOnClickListener(this);
        controlView.findViewById(R.id.quality).setOnClickListener(this);
        fullScreenButton.setOnClickListener(this);
        adjustButton.setOnClickListener(this);
        muteButton.setOnClickListener(this);
        castButton.setOnClickListener(this);

        ((ImageButton)contentsBinding.shareButton).setOnClickListener(new PlayerClickListener(this,0));

        // Mode 0 runs on a later message of the current thread's looper, after onViewCreated has
        // returned.
        new Handler().post(new PlayerSetupRunnable(this,0));

        hideControlsRunnable = new PlayerSetupRunnable(this,1);
    }

    @Override
    public void onClick(View view) {

            if (view.getId() == R.id.full_screen_btn) {
                // Set on every fullscreen tap and cleared only in exitFullscreen.
                App.getInstance().debugMode = true;

                if(isFullscreen){
                    exitFullscreen(true);

                }else{
                    enterFullscreen(true);

                }

            }
            else if (view.getId() == R.id.adjust_btn) {
                // Each tap moves to the next mode and sets the icon of that mode. For example,
                // from 0 the view switches to RESIZE_MODE_FILL and resizeMode becomes 1; the third
                // tap returns to RESIZE_MODE_FIT and 0.
                switch (resizeMode) {
                    case 0:
                        adjustButton.setImageResource(R.drawable.mode_crop);
                        adjustButton.setImageResource(R.drawable.mode_crop);
                        ((PlayerView) binding.displayView).setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                        resizeMode = 1;
                        break;
                    case 1:
                        ((PlayerView) binding.displayView).setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                        adjustButton.setImageResource(R.drawable.mode_none);
                        resizeMode = 2;
                        break;
                    case 2:
                        adjustButton.setImageResource(R.drawable.mode_fill);
                        ((PlayerView) binding.displayView).setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                        resizeMode = 0;
                        break;
                }
            } else if (view.getId() == R.id.player_back) {
                // The back button acts only on tablets. In fullscreen it leaves fullscreen;
                // otherwise it moves the motion layout to its start state.
                if(isTablet) {
                    if (isFullscreen) {
                        exitFullscreen(true);
                    }
            else motionLayout.transitionToStart();
                }
            } else if (view.getId() == R.id.quality) {
                // Mapped track info is null until the track selector has made a selection, so the
                // dialog cannot open before the stream has been prepared.
                if (!qualityDialogShown) {
                    MappingTrackSelector.MappedTrackInfo mappedTrackInfo =  trackSelector.getCurrentMappedTrackInfo();
                    boolean hasSupportedVideo = false;

                    if (mappedTrackInfo != null) {
                        // Stops at the first renderer that TrackSelectionDialog accepts; one is
                        // enough to open the dialog.
                        for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
                            if (TrackSelectionDialog.isRendererSupported(mappedTrackInfo, i)) {
                                hasSupportedVideo = true;
                                break;
                            }
                        }
                    }

                    if (hasSupportedVideo) {
                        qualityDialogShown = true;

                        // The local variable refers to the same selector as the field.
                        DefaultTrackSelector trackSelector = this.trackSelector;
                        PlayerDismissListener dismissListener = new PlayerDismissListener(this);
                        MappingTrackSelector.MappedTrackInfo mappedTracks = trackSelector.getCurrentMappedTrackInfo();

                        // Throws NullPointerException if the mapped info has become null since the
                        // check above.
                        Objects.requireNonNull(mappedTracks); // Ensure mappedTracks is not null

                        TrackSelectionDialog trackSelectionDialog = new TrackSelectionDialog();
                        DefaultTrackSelector.Parameters parameters = trackSelector.getParameters();
                        // Receives the current parameters, the mapped tracks, the dialog and the
                        // selector.
                        TrackSelectionCallback selectionCallback = new TrackSelectionCallback(parameters, mappedTracks, trackSelectionDialog, trackSelector);
                        trackSelectionDialog.titleId = R.string.track_selection_title;
                        trackSelectionDialog.onClickListener = selectionCallback;
                        trackSelectionDialog.onDismissListener = dismissListener;

                        // One tab per supported renderer
                        for (int i = 0; i < mappedTracks.getRendererCount(); i++) {
                            if (TrackSelectionDialog.isRendererSupported(mappedTracks, i)) {
                                int trackType = mappedTracks.getRendererType(i);
                                TrackGroupArray trackGroups = mappedTracks.getTrackGroups(i);
                                TrackSelectionDialog.TrackTabFragment tabFragment = new TrackSelectionDialog.TrackTabFragment();
                                // Each tab starts from the renderer's current disabled flag and
                                // override.
                                boolean isDisabled = parameters.getRendererDisabled(i);
                                DefaultTrackSelector.SelectionOverride override = parameters.getSelectionOverride(i, trackGroups);
                                tabFragment.mappedTrackInfo = mappedTracks;
                                tabFragment.rendererIndex = i;
                                tabFragment.isDisabled = isDisabled;
                                // An empty list means no override exists for this renderer's track
                                // groups.
                                tabFragment.overrides = override == null ? Collections.emptyList() : Collections.singletonList(override);
                                // Tabs are keyed by renderer index, and tabTrackTypes is filled in
                                // the same loop order.
                                trackSelectionDialog.tabFragments.put(i, tabFragment);
                                trackSelectionDialog.tabTrackTypes.add(trackType);
                            }
                        }

                        // Shown through the activity's fragment manager with no tag.
                        trackSelectionDialog.show(requireActivity().getSupportFragmentManager(), null);
                }
            }
            }else if (view.getId() == R.id.iv_mute) {
                // Muting first saves the current music volume and then sets it to 0; unmuting
                // writes the saved value back, which is 7 if no mute has captured it yet. Flag 0
                // shows no system volume UI.
                if (muted) {
                    muted = false;
                    muteButton.setImageDrawable(ContextCompat.getDrawable(requireContext(),R.drawable.ic_volume_up));
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
                } else {
                    muted = true;
                    savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    muteButton.setImageDrawable(ContextCompat.getDrawable(requireContext(),R.drawable.ic_volume));
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                }
        }else if (view.getId() == R.id.cast) {
                boolean localcastInstalled = App.getInstance().isLocalCastInstalled(requireActivity().getPackageManager());

                if (localcastInstalled) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(channel.getUrl()), "video/*");
                    intent.setPackage("com.example.localcast");
                    requireActivity().startActivity(intent);
                } else {
                    App.getInstance().installLocalCast(requireActivity());
                }
        }
    }
    /**
     * Util.inferContentType looks only at the URI path, so a query string does not affect the
     * choice. A path ending in .m3u8 gives HLS, .mpd gives DASH and .ism gives SmoothStreaming;
     * anything unrecognised, or a null path, falls to a progressive source with the default
     * extractors. Any other constant throws.
     */
    public final MediaSource buildMediaSource(Uri uri) {
        String path = uri.getPath();
        int type = path == null ? C.TYPE_OTHER : Util.inferContentType(path);
        switch (type) {
            case C.TYPE_DASH:
                return new DashMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
            case C.TYPE_SS:
        return new SsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
            case C.TYPE_OTHER:
                return new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory()).createMediaSource(MediaItem.fromUri(uri));
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }
    /**
     * Resets the load state, shows the spinners and hides the info panel. It stores slug and
     * sourceType for later error handling and starts the channel request. On phones outside
     * fullscreen the motion layout is first expanded to its end state.
     */
    public final void loadChannel(String slug, int sourceType) {
        Log.d("ConstraintLayoutStates", "callApi: " + slug + sourceType);
        loaded = false;
        if(!isFullscreen && !isTablet )motionLayout.transitionToEnd();

        progressBar.setVisibility(View.VISIBLE);
        ((RelativeLayout)contentsBinding.root).setVisibility(View.GONE);
        ((ProgressBar)binding.progressBar).setVisibility(View.VISIBLE);
        firstLoad = true;
        this.slug = slug;
        this.sourceType = sourceType;

        HashMap<String, String> params = new HashMap<>();
        params.put("slug", slug);

        // Kept in a field so onDestroy can cancel it and onError can retry through it.
        channelRequest = new ApiClient(getContext(), "get_channel.php", params, new ApiClient.ApiCallback() {
            @Override
            public void onResult(String result) {
                    // The flag on MainActivity is cleared as soon as any channel result arrives.
                    MainActivity.instance.suppressPlayerResume = false;

                    Gson gson = new Gson();
                    if (channel != null) {
                        channel = null;
                    }
                    // Primitives.wrap returns a non-primitive class unchanged, so this is a plain
                    // cast of the parsed object to Channel.
                    Object parsed = gson.fromJson(result, Channel.class);
                    channel = Primitives.wrap(Channel.class).cast(parsed);
                    contentsBinding.textView.setText(channel.getCat());
                    ((TextView)contentsBinding.titleView).setText(channel.getTitle());
                    binding.textView.setText(channel.getTitle());

                   ((RequestBuilder) Glide.with(requireContext()).load(channel.getImg())
                           .placeholder(R.drawable.logo_si)).into((CircleImageView)contentsBinding.displayView);

                   //Ad to this screen
                   App app = App.getInstance();
                   // Ads run only when App allows them and is ready. With ad slot 2 enabled, the
                   // ad flags are reset, then a rewarded ad is loaded and shown right away, with
                   // listeners that receive the app and this fragment. Otherwise an interstitial
                   // is requested. The banner is requested on every load, whatever these flags
                   // are.
                   if (app.adsAllowed && app.ready) {
                       if (app.isAdEnabled(2)) {
                           app.adLoaded = false;
                           app.adShown = false;
                           UnityAds.load("Rewarded_Android", new RewardLoadListener(app, PlayerFragment.this));
                           UnityAds.show(requireActivity(), "Rewarded_Android", new RewardShowListener(app, PlayerFragment.this));
                       } else {
                           app.showInterstitial(PlayerFragment.this);
                       }
                   }
                   App.getInstance().showBanner((LinearLayout)contentsBinding.adLayout, requireActivity());

                   // On later loads the adapter is reused and only its list is swapped. The grid
                   // layout manager and spacing decoration are added only on the first load, so
                   // repeated loads do not stack spacing.
                   if (relatedAdapter != null) {
                        relatedAdapter.channels = channel.getRelated();
                        relatedAdapter.notifyDataSetChanged();
                    } else {
                        ArrayList<ChannelsModel> relatedChannels = channel.getRelated();
                        relatedAdapter = new ChannelAdapter(relatedChannels, new MultiAdapter(PlayerFragment.this));
                        ((RecyclerView)contentsBinding.relatedList).setLayoutManager(new GridLayoutManager(getContext(), 3));
                        ((RecyclerView)contentsBinding.relatedList).addItemDecoration(new SpacingDecoration(requireActivity(), R.dimen._5sdp));
                        relatedAdapter.setHasStableIds(true);
                        ((RecyclerView)contentsBinding.relatedList).setAdapter(relatedAdapter);
                    }

                    // Types 1, 2, 7 and 8 post to the channel's source endpoint. Type 4 fetches
                    // url1, type 5 requests an access token, and type 6 loads the page in a
                    // WebView. Every other type, including 3, plays the channel URL directly
                    // through showContent.
                    switch (channel.getType()) {
                        case 1:
                        case 2:
                        case 7:
                        case 8:

                            // One ApiService is created lazily and shared by every branch and by
                            // sendToServer.
                            if (apiClient == null) {
                                apiClient = new ApiService(getContext());
                            }

                            postSourceRequest(apiClient);
                            break;
                        case 4:
                            if (apiClient == null) {
                                apiClient = new ApiService(getContext());
                            }

                            apiClient.get(channel.getUrl1(), new RedListCallback(PlayerFragment.this));
                            break;
                        case 5:
                            if (apiClient == null) {
                                apiClient = new ApiService(getContext());
                            }

                            // Only the URL path is used. A channel URL whose path is /abc leads to
                            // tokenBaseUrl followed by api/channels/abc/access_token, and
                            // TokenCallback is given /abc too.
                            String token = Uri.parse(channel.getUrl()).getPath();
                            apiClient.get(App.getInstance().tokenBaseUrl+"api/channels"+token+"/access_token",new TokenCallback(PlayerFragment.this,token));

                            break;
                        case 6:
                            // The WebView is never attached to a layout here. It runs with
                            // JavaScript enabled, and StreamWebViewClient receives both this
                            // fragment and the WebView.
                            WebView webView = new WebView(requireContext());
                            webView.setWebChromeClient(new WebChromeClient());
                            webView.getSettings().setJavaScriptEnabled(true);
                            webView.loadUrl(channel.getUrl());
                            webView.setWebViewClient(new StreamWebViewClient(PlayerFragment.this,webView));
                            break;
                        default:
                            showContent();
                            break;
                    }

            }

            @Override
            public void onError(int errorCode2) {
                if(errorCode2 == 1 || errorCode2 == 2){
                    if(channelRequest.debugMode){
                    channelRequest.debugMode = false;
                    channelRequest.fetchChannel(errorCode2, slug);
                    }
                    else {
                        channelRequest.debugMode = true;
                        if(MainActivity.instance != null) MainActivity.instance.openPlayer(PlayerFragment.this.slug,errorCode2,errorCode2);
                    }
                }
                else {
                    if(MainActivity.instance != null)
                    MainActivity.instance.openPlayer(PlayerFragment.this.slug,errorCode2,errorCode2);
                }
            }
        });
        // The request starts only after the callback above is attached.
        channelRequest.fetchChannel(sourceType,slug);
    }
    /**
     * Cast values 0 and 1 hide or show the cast button; any other value leaves it as it was. The
     * old player is released before the new one is built, so two players never exist at once.
     */
    public final void showContent(){
        if(channel.getCast() == 0) castButton.setVisibility(View.GONE);
        else if(channel.getCast() == 1) castButton.setVisibility(View.VISIBLE);

        videoUri = Uri.parse(channel.getUrl());
        releasePlayer();
        ((ProgressBar) binding.progressBar).setVisibility(View.GONE);
        ((RelativeLayout)contentsBinding.root).setVisibility(View.VISIBLE);
        initializePlayer();
        loaded = true;
    }
    /**
     * A user exit forces portrait and hides the controls three seconds later. Every exit clears
     * the immersive flags, hides the swipe overlays, makes the strips unfocusable and restores the
     * saved height.
     */
    public void exitFullscreen(boolean fromUser) {
        App.getInstance().debugMode = false;
        if (fromUser) {
            requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            handler.postDelayed(hideControlsRunnable, 3000);
        }
        requireActivity().getWindow().getDecorView().setSystemUiVisibility(0);
        volumeBrightnessLayout.setVisibility(View.GONE);
        overlayFrame.setVisibility(View.GONE);
        volumeLayout.setFocusable(false);
        volumeLayout.setFocusableInTouchMode(false);
        brightnessLayout.setFocusable(false);
        brightnessLayout.setFocusableInTouchMode(false);
        motionController.layout.mHeight = savedOrientation;
        fullScreenButton.setImageResource(R.drawable.exo_controls_fullscreen_enter);
        App.getInstance().debugMode = false;

        isFullscreen = false;
    }
    /**
     * Builds a new HTTP factory, track selector and player on each call, so quality choices made
     * in the dialog do not survive a re-initialisation. Nothing is built while MainActivity
     * reports it was paused by going to the background.
     */
    public void initializePlayer() {
        final AdaptiveTrackSelection.Factory trackSelectionFactory;

        if (MainActivity.instance.pausedByBackground) {
            return;
        }

        retryLayout.setVisibility(View.GONE);
        shutterView.setVisibility(View.GONE);

        hasError = false;

        if (channel.getType() != 6) {
            DefaultHttpDataSource.Factory factory = new DefaultHttpDataSource.Factory();
            // Allows redirects that switch between http and https.
            factory.setAllowCrossProtocolRedirects(true);
            httpFactory = factory;
        }

        // No transfer listener is passed; the HTTP factory carries the network requests.
        dataSourceFactory = new DefaultDataSourceFactory(requireContext(), null, httpFactory);

        final DefaultTrackSelector.Parameters parameters = new DefaultTrackSelector.ParametersBuilder(requireContext()).build();

        trackSelectionFactory = new AdaptiveTrackSelection.Factory();

         trackSelector =
                new DefaultTrackSelector( requireContext(), trackSelectionFactory);
        trackSelector.setParameters(parameters);

   player = new SimpleExoPlayer.Builder(requireContext())
                .setTrackSelector(trackSelector)
                .build();

        player.addListener(new PlayerEventListener());

        // The true argument lets ExoPlayer request and respond to audio focus.
        player.setAudioAttributes(AudioAttributes.DEFAULT, true);

        // EventLogger writes player and track events to logcat.
        player.addAnalyticsListener(new EventLogger(trackSelector));

        // Bind the player to the view.
        ((PlayerView) binding.displayView).setPlayer(player);

        Log.d("ConstraintLayoutStates", "initializePlayer: " + channel.getUrl());

        // videoUri is set by showContent; when it is null the whole fragment is closed instead of
        // playing. The sources themselves are always built from channel.getUrl().
        if (videoUri != null) {

            MediaSource mediaSource = buildMediaSource(Uri.parse(channel.getUrl()));
            player.setMediaSource(mediaSource);
            // Type 3 channels are wrapped in a ConcatenatingMediaSource, stored in concatSource
            // for the 403 retry, and looped with REPEAT_MODE_ALL.
            if(channel.getType() == 3) {
                MediaSource mediaSource2 = buildMediaSource(Uri.parse(channel.getUrl()));

                concatSource = new ConcatenatingMediaSource(mediaSource2);

                player.setMediaSource(concatSource);
            }else{
                player.setMediaSource(buildMediaSource(Uri.parse(channel.getUrl())));
            }
            player.prepare();
            player.setPlayWhenReady(true);

            if(channel.getType() == 3)  {
                player.setRepeatMode(Player.REPEAT_MODE_ALL);
            }

            // The controller is shown straight away only when the motion layout is fully expanded.
            if (motionLayout.getProgress() == 1.0) {
                ((PlayerView) binding.displayView).showController();
            }

        } else {
            closePlayer();
        }
    }
    /**
     * remove reads the static instance before it is set to null, so that order must stay. The
     * transaction is committed only after brightness and bottom padding have been restored.
     */
    public void closePlayer() {
        releasePlayer();
        androidx.fragment.app.FragmentManager transaction = requireActivity().getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction fragmentTransaction = transaction.beginTransaction();
        fragmentTransaction.remove(PlayerFragment.instance);
        MainActivity.instance.motionLayout.setProgress(0);
        instance = null;

        // Reset the brightness to the original level
        WindowManager.LayoutParams layoutParams = requireActivity().getWindow().getAttributes();
        layoutParams.screenBrightness = originalBrightness;
        requireActivity().getWindow().setAttributes(layoutParams);

        MainActivity.instance.setBottomPadding(false);

        fragmentTransaction.commit();
    }
    /**
     * Only tablets switch to fullscreen. The height is set to -1, the value of MATCH_PARENT, and
     * immersive sticky flags hide the status and navigation bars. Each call builds new gesture
     * detectors for the volume strip (mode 0) and the brightness strip (mode 1).
     */
    public void enterFullscreen(boolean fromUser) {
       if(isTablet){
        if (fromUser) {
            requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        motionController.layout.mHeight = -1;
        requireActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        volumeBrightnessLayout.setVisibility(View.VISIBLE);
        overlayFrame.setVisibility(View.VISIBLE);

        LinearLayout linearLayout = volumeLayout;
        Context context = getContext();
        GestureDetector gestureDetector = new GestureDetector(context, new VolumeGestureListener());
        linearLayout.setFocusable(true);
        linearLayout.setFocusableInTouchMode(true);
        linearLayout.setOnTouchListener(new GestureTouchListener(this,gestureDetector,0));

        // Set touch listener for brightness layout
        LinearLayout linearLayout1 = brightnessLayout;
        Context context1 = getContext();
        GestureDetector gestureDetector1 = new GestureDetector(context1, new BrightnessGestureListener());
        linearLayout1.setFocusable(true);
        linearLayout1.setFocusableInTouchMode(true);
        linearLayout1.setOnTouchListener(new GestureTouchListener(this,gestureDetector1,1));

        fullScreenButton.setImageResource(R.drawable.exo_controls_fullscreen_exit);

        isFullscreen = true;
       }
    }
    /**
     * Releasing first can show the retry layout when hasError is set, so the retry layout is
     * hidden afterwards before loading starts again.
     */
    public void reloadChannel(String slug,int sourceType) {
        releasePlayer();
        ((RelativeLayout) this.contentsBinding.root).setVisibility(View.GONE);
        ((ProgressBar) this.binding.progressBar).setVisibility(View.VISIBLE);
        retryLayout.setVisibility(View.GONE);

        loadChannel(slug, sourceType);
    }
    /**
     * Resetting both start values to -1 makes the next swipe measure from the current volume and
     * brightness rather than from the end of the last gesture.
     */
    public final void resetOverlays() {
        startVolume = -1;
        brightnessLevel = -1;
        if (volumeBox.getVisibility() == View.VISIBLE)
            handler.postDelayed(hideVolumeRunnable, 1000);
        if (brightnessBox.getVisibility() == View.VISIBLE)
            handler.postDelayed(hideBrightnessRunnable, 1000);
    }
    /**
     * Does nothing when no player exists, so repeated calls are harmless. After release the
     * shutter covers the last frame, and the retry layout appears only if hasError was set
     * beforehand.
     */
    public void releasePlayer() {
        if (player != null) {
            player.setPlayWhenReady(false);
            player.release();
            player = null;
            ((PlayerView) binding.displayView).hideController();
            shutterView.setVisibility(View.VISIBLE);
            if (hasError) {
                retryLayout.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Each top-level key maps to its value as a string, and org.json turns numbers or nested
     * objects into their text form. Malformed input prints a stack trace and returns an empty map.
     */
    public final Map<String, String> parseJsonMap(String jsonString) {
        Map<String, String> map = new HashMap<>();

        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            Iterator<String> keys = jsonObject.keys();

            while (keys.hasNext()) {
                String key = keys.next();
                String value = jsonObject.getString(key);
                map.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("ConstraintLayoutStates", "data: " + map.toString());



        return map;
    }
    /**
     * The start volume is read once per gesture and the swipe is added in whole steps, then
     * clamped to 0 to max. For example, start 6 with max 15 and a 0.25 swipe gives int(3.75) + 6 =
     * 9, shown as 60%. A volume of 0 shows the muted icon and empty text.
     */
    public static void adjustVolume(PlayerFragment self, float touchDistanceY) {
        AudioManager audioManager = self.audioManager;
        if (self.startVolume == -1) {
            self.startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (self.startVolume < 0) {
                self.startVolume = 0;
            }
        }
        int maxVolume = self.maxVolume;
        int volumeDeltaSteps = (int) (touchDistanceY * maxVolume) + self.startVolume;
        int volume = volumeDeltaSteps <= maxVolume ? (volumeDeltaSteps < 0 ? 0 : volumeDeltaSteps) : maxVolume;

        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        int volumePercentage = (int) ((double) volume / self.maxVolume * 100);

        ImageView imageView = self.volumeIcon;
        int icon = volumePercentage == 0 ? R.drawable.ic_volume : R.drawable.ic_volume_up;
        imageView.setImageResource(icon);

        self.volumeText.setText(volumePercentage != 0 ? volumePercentage + "%" : "" );
    }
    /**
     * The start brightness is read once per gesture. A window value of 0 or less, including -1 for
     * the system setting, starts at 0.5. The result is clamped to 0.01 to 1; for example, start
     * 0.5 plus 0.25 gives 0.75, shown as 75%. At exactly 0.01 the off icon stays and the text is
     * empty.
     */
    public static void adjustBrightness(PlayerFragment self, float touchDistanceY) {
        Window window = self.requireActivity().getWindow();

        if (self.brightnessLevel < 0) {
            self.brightnessLevel = window.getAttributes().screenBrightness;

            if (self.brightnessLevel <= 0) {
                self.brightnessLevel = 0.5F;
            } else if (self.brightnessLevel < 0.01F) {
                self.brightnessLevel = 0.01F;
            }
        }

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.screenBrightness = self.brightnessLevel + touchDistanceY;

        if (layoutParams.screenBrightness > 1) {
            layoutParams.screenBrightness = 1;
        } else if (layoutParams.screenBrightness < 0.01F) {
            layoutParams.screenBrightness = 0.01F;
            self.brightnessIcon.setImageResource(R.drawable.ic_brightness_off);
        }

        ImageView brightnessImage = self.brightnessIcon;
        int brightnessPercentage = 0;
        String brightnessText = "";

        if (layoutParams.screenBrightness > 0.01F) {
            brightnessImage.setImageResource(R.drawable.ic_brightness);
            brightnessPercentage = (int) (layoutParams.screenBrightness * 100);
            brightnessText = brightnessPercentage + "%";
        }

        self.brightnessText.setText(brightnessText);

        window.setAttributes(layoutParams);
    }
    /**
     * For type 1, a default Json object is serialised with Gson and sent Base64-encoded as the
     * data field. Other types take their body from the Base64-decoded channel body, parsed as a
     * JSON map. Headers always come from the decoded channel header, and SourceCallback handles
     * the reply.
     */
    private void postSourceRequest(ApiService apiClient){
        Log.d("ConstraintLayoutStates", "specialCase: " );

        Map<String, String> body;
        if (channel.getType() == 1) {
            String json = new Gson().toJson(new Json());
            body = new HashMap<>();
            body.put("data", new String(Base64.encode(json.getBytes(), Base64.DEFAULT)));
            Log.d("player", "x: " + body.toString());
        } else {
            body = parseJsonMap(App.getInstance().decodeBase64(channel.getBody()));
        }

        apiClient.post(channel.getUrl1(),
                body,
                parseJsonMap(App.getInstance().decodeBase64(channel.getHeader())),
                new SourceCallback(this));
    }
    /**
     * Tracks playback state for the spinner and play icon, loops ended streams, and decides how to
     * recover from errors.
     */
    public class PlayerEventListener implements Player.EventListener {
        @Override
        public void onPlaybackStateChanged(int playbackState) {

            // The spinner follows buffering only on tablets.
            if (playbackState == Player.STATE_BUFFERING) {
                buffering = true;
                if(isTablet)  progressBar.setVisibility(View.VISIBLE);
            } else if (playbackState == Player.STATE_READY) {
                if (firstLoad && (slug != null)) {
                    firstLoad = false;
                }
                buffering = false;
                if(isTablet)  progressBar.setVisibility(View.GONE);

            } else if (playbackState == Player.STATE_ENDED) {
                    // Restart the current item when playback ends
                    player.seekTo(player.getCurrentWindowIndex(), 0);
                    player.setPlayWhenReady(true);
            }
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            if (playWhenReady) {
                ((ImageView) binding.playPauseButton).setImageResource(R.drawable.ic_pause);
            } else {
                ((ImageView) binding.playPauseButton).setImageResource(R.drawable.ic_play);
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {

            boolean shouldReinitialize = false;

            if (error.type == ExoPlaybackException.TYPE_SOURCE) {
                for (Throwable throwable = error.getSourceException(); throwable != null; throwable = throwable.getCause()) {
                    if (throwable instanceof BehindLiveWindowException) {
                        shouldReinitialize = true;
                        break;
                    }
                }
            }
            if (shouldReinitialize) {
                releasePlayer();
                initializePlayer();
            } else if (error.getCause() != null && error.getCause().getCause() != null
                    && error.getCause().getCause().getMessage() != null
                    && error.getCause().getCause().getMessage().contains("Trust anchor for certification path not found.")
                    && MainActivity.instance != null) {
                releasePlayer();
                MainActivity.instance.openPlayer(PlayerFragment.this.slug,3,PlayerFragment.this.sourceType);
            }else if(channel.getType() == 3 && error.getMessage() != null && error.getMessage().contains("403")){
                player.setMediaSource(concatSource);
                player.prepare();
                player.setPlayWhenReady(true);
            } else {
                if(!isTablet) motionLayout.transitionToEnd();
                // Must be set before releasePlayer so the retry layout is shown.
                hasError = true;
                releasePlayer();
                ((ImageView) binding.playPauseButton).setImageResource(R.drawable.ic_retry);
            }
        }
    }

    /**
     * Type 1 and type 2 channels send data, a comma-joined source list and a type tag; type 2
     * inserts a fixed 38 segment. Other types post empty params. The form is posted to get.php on
     * the default URL, and LinkCallback handles the reply.
     */
    public static void sendToServer(PlayerFragment playerFragment, String data) {

        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> headers = new HashMap<>();

        if (playerFragment.channel.getType() == 1) {
            params.put("data", data);
            params.put("source", playerFragment.channel.getUrl1() + "," + playerFragment.channel.getUrl());
            params.put("type", "swt");
        } else if (playerFragment.channel.getType() == 2) {
            params.put("data", data);
            params.put("source", playerFragment.channel.getUrl1() + "," + "38" +","+ playerFragment.channel.getUrl());
            params.put("type", "rb");
        }

        headers.put("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");

        if (playerFragment.apiClient == null) {
            playerFragment.apiClient = new ApiService(playerFragment.getContext());
        }

        playerFragment.apiClient.post(App.getInstance().defaultUrl + "get.php",params,headers, new LinkCallback(playerFragment));
    }
    /**
     * The type field is swt for type 1, rb for type 2, and the number as text otherwise, for
     * example 7 for type 7.
     */
    public static void fetchStreamUrl(PlayerFragment playerFragment, String data) {
        HashMap<String, String> params = new HashMap<>();

        params.put("token", data);
        params.put("link", playerFragment.channel.getUrl());

        if (playerFragment.channel.getType() == 1) {
            params.put("type", "swt");
        } else if (playerFragment.channel.getType() == 2) {
            params.put("type", "rb");
        } else {
            params.put("type", String.valueOf(playerFragment.channel.getType()));
        }

        // This ApiClient is not kept in channelRequest, so onDestroy does not cancel it.
        ApiClient apiClient = new ApiClient(playerFragment.requireContext(), "ab.php", params, new StatusCallback(playerFragment));

            apiClient.fetchUrl();
    }
}
