/*
 * Runs deferred work for a PlayerFragment, chosen by type. Type 0 does the player screen's setup,
 * 1 resets the requested orientation when isTablet is set, 2 hides the volume box and any other
 * value hides the brightness box. Type 0 dereferences binding, motionLayout and retryButton, so
 * all three must be assigned before it runs.
 */
package app.main;

import android.view.GestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.eldatec.streamz.R;
import com.eldatec.streamz.SingleViewTouchableMotionLayout;
import com.google.android.exoplayer2.ui.PlayerView;

public final class PlayerSetupRunnable implements Runnable {
    public final int type;
    public final PlayerFragment fragment;

    // Primary constructor
    public PlayerSetupRunnable(PlayerFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ((RelativeLayout) fragment.binding.touchLayout).setOnTouchListener(new PlayerTouchListener(fragment, 0));
                SingleViewTouchableMotionLayout motionLayout = fragment.motionLayout;
                // targetView is replaced only when viewBackground exists inside the motion layout;
                // otherwise it keeps its previous value.
                View viewBackground = motionLayout.findViewById(R.id.viewBackground);
                if (viewBackground != null) {
                    motionLayout.targetView = motionLayout.findViewById(R.id.viewBackground);
                }
                fragment.motionLayout.transitionToEnd();
                // isTablet becomes true on every type 0 run, which changes which branches
                // PlayerTouchListener and PlayerClickListener take.
                fragment.isTablet = true;
                fragment.motionController = fragment.motionLayout.getConstraintSet(R.id.expanded).getConstraint(R.id.videoView);
                // savedOrientation receives the videoView height from the expanded constraint set.
                fragment.savedOrientation = fragment.motionController.layout.mHeight;
                ((ImageView) fragment.binding.closeButton).setOnClickListener(new PlayerClickListener(fragment, 1));
                // Play/pause toggle
                ((ImageView) fragment.binding.playPauseButton).setOnClickListener(new PlayerClickListener(fragment, 2));
                // Retry after an error
                fragment.retryButton.setOnClickListener(new PlayerClickListener(fragment, 3));
                ((PlayerView) fragment.binding.displayView).setControllerShowTimeoutMs(3000);
                ((PlayerView) fragment.binding.displayView).setFocusableInTouchMode(false);
                ((PlayerView) fragment.binding.displayView).setFocusable(true);
                // The detector must exist before the display view's touch listener is attached,
                // because PlayerTouchListener type 1 reads fragment.gestureDetector on each touch.
                fragment.gestureDetector = new GestureDetector(
                        fragment.getContext(),
                        new PlayerFragment.SingleTapListener()
                );
                ((PlayerView) fragment.binding.displayView).setOnTouchListener(new PlayerTouchListener(fragment, 1));
                fragment.motionLayout.setTransitionListener(new MotionListener(fragment));
                // requireArguments throws if the fragment was created without arguments; the slug
                // and channelType entries go to loadChannel.
                fragment.loadChannel(
                        fragment.requireArguments().getString("slug"),
                        fragment.requireArguments().getInt("channelType")
                );
                break;
            case 1:
                if (fragment.isTablet) {
                    fragment.requireActivity().setRequestedOrientation(-1);
                }
                break;
            case 2:
                fragment.volumeBox.setVisibility(View.GONE);
                break;
            default:
                fragment.brightnessBox.setVisibility(View.GONE);
                break;
        }
    }

}
