/*
 * Decides which player touches the fragment consumes, by type. Type 0 expands the root motion
 * layout when a finger lifts and consumes every event. Type 1 shares events on the display view
 * between a tap detector, the motion layout and the PlayerView.
 */
package app.main;

import android.view.MotionEvent;
import android.view.View;

import com.eldatec.streamz.SingleViewTouchableMotionLayout;
import com.google.android.exoplayer2.ui.PlayerView;

public final class PlayerTouchListener implements View.OnTouchListener {
    public final int type;
    public final PlayerFragment fragment;

    // Primary constructor
    public PlayerTouchListener(PlayerFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public final boolean onTouch(View ignored, MotionEvent event) {
        if (type == 0) {
            int action = event.getAction();
            if (action != MotionEvent.ACTION_DOWN && action == MotionEvent.ACTION_UP) {
                ((SingleViewTouchableMotionLayout) fragment.binding.root).transitionToEnd();
            }
            return true;
        } else {
            boolean gestureConsumed = true;
            if (fragment.isTablet) {
                // The detector sees the event only when progress is exactly 1.0, because && stops
                // before onTouchEvent otherwise.
                if (fragment.motionLayout.getProgress() == 1.0 && fragment.gestureDetector.onTouchEvent(event)) {
                    // A tap toggles the player controls
                    if (fragment.controlView.isVisible())
                        ((PlayerView) fragment.binding.displayView).hideController();
                    else
                        ((PlayerView) fragment.binding.displayView).showController();
                } else if (!fragment.isFullscreen && fragment.loaded) {
                    // Let the motion layout handle the event
                    fragment.motionLayout.onTouchEvent(event);
                } else {
                    // Example: with isTablet true, loaded true and fullscreen on, this returns
                    // false and the PlayerView handles the event itself; before loading, it
                    // returns true.
                    gestureConsumed = !fragment.loaded;
                }
            } else {
                gestureConsumed = fragment.hasError;
            }
            return gestureConsumed;
        }
    }
}
