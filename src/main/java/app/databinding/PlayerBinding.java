package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.eldatec.streamz.SingleViewTouchableMotionLayout;
import com.google.android.exoplayer2.ui.PlayerView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Views of the player screen (layout fragment_player) and of its contents (layout player_contents),
 * one binding class for both. Callers cast the View fields to the type they use.
 */
public final class PlayerBinding implements ViewBinding {
    /** The motion layout of the player, or the contents' RelativeLayout. */
    public final View root;
    /** The PlayerView of the player, or the channel image of the contents. */
    public final View displayView;
    /** The channel name in the mini player, or the category in the contents. */
    public final TextView textView;

    // fragment_player
    public View content, fullScreenContainer, closeButton, playPauseButton, touchLayout, progressBar, videoView, background;
    public Object contents;

    // player_contents
    public View adPlayer, description, adLayout, relatedList, titleView, live, liveText, related, relatedView, shareButton;

    public PlayerBinding(SingleViewTouchableMotionLayout root, ConstraintLayout content, FrameLayout fullScreenContainer,
                         ImageView closeButton, ImageView playPauseButton, RelativeLayout touchLayout,
                         PlayerBinding contents, ProgressBar progressBar, PlayerView playerView, TextView channelName,
                         SingleViewTouchableMotionLayout motionLayout, FrameLayout videoView, View background) {
        this.root = root;
        this.content = content;
        this.fullScreenContainer = fullScreenContainer;
        this.closeButton = closeButton;
        this.playPauseButton = playPauseButton;
        this.touchLayout = touchLayout;
        this.contents = contents;
        this.progressBar = progressBar;
        this.displayView = playerView;
        this.textView = channelName;
        this.videoView = videoView;
        this.background = background;
    }

    public PlayerBinding(RelativeLayout root, LinearLayout adPlayer, LinearLayout description, LinearLayout adLayout,
                         CircleImageView channelImage, TextView category, RecyclerView relatedList, TextView title,
                         LinearLayout live, TextView liveText, TextView related, LinearLayout relatedView,
                         ImageButton shareButton) {
        this.root = root;
        this.adPlayer = adPlayer;
        this.description = description;
        this.adLayout = adLayout;
        this.displayView = channelImage;
        this.textView = category;
        this.relatedList = relatedList;
        this.titleView = title;
        this.live = live;
        this.liveText = liveText;
        this.related = related;
        this.relatedView = relatedView;
        this.shareButton = shareButton;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
