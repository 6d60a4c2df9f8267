/*
 * Handles clicks on player controls for a PlayerFragment, with type choosing the action. Type 0
 * shares the app through App, 1 closes the player, 2 toggles playback or retries after an error,
 * and any other value retries. PlayerSetupRunnable attaches types 1, 2 and 3 to the close,
 * play/pause and retry buttons.
 */
package app.main;

import android.view.View;
import android.widget.ImageView;

import com.eldatec.streamz.App;
import com.eldatec.streamz.R;

public final class PlayerClickListener implements View.OnClickListener {
    public final int type;
    public final PlayerFragment fragment;

    // Primary constructor
    public PlayerClickListener(PlayerFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View ignored) {
        switch (this.type) {
            case 0:
                App.getInstance().shareApk(fragment.requireContext());
                break;
            case 1:
                fragment.closePlayer();
                break;
            case 2:
                // Toggle playback, or retry when the player failed to start
                if (fragment.player != null) {
                    // The icon switches even if setPlayWhenReady throws, since that exception is
                    // swallowed; pausing shows the play icon and resuming shows the pause icon.
                    if (fragment.player.getPlayWhenReady()) {
                        try {
                            if (fragment.player != null) {
                                fragment.player.setPlayWhenReady(false);
                            }
                        } catch (Exception ignored1) {
                        }
                        ((ImageView) fragment.binding.playPauseButton).setImageResource(R.drawable.exo_icon_play);
                    } else {
                        try {
                            if (fragment.player != null) {
                                fragment.player.setPlayWhenReady(true);
                            }
                        } catch (Exception ignored2) {
                        }
                        ((ImageView) fragment.binding.playPauseButton).setImageResource(R.drawable.ic_pause);
                    }
                } else if (fragment.hasError) {
                    // When isTablet is false, the motion layout goes back to its start state
                    // before the retry layout is hidden and the player is rebuilt. With no player
                    // and no error, the click does nothing.
                    if (!fragment.isTablet) {
                        fragment.motionLayout.transitionToStart();
                    }
                    fragment.retryLayout.setVisibility(View.GONE);
                    fragment.initializePlayer();
                }
                break;
            default:
                // Retry button
                fragment.retryLayout.setVisibility(View.GONE);
                // Unlike type 2, this retry does not touch the motion layout.
                fragment.initializePlayer();
                break;
        }
    }
}
